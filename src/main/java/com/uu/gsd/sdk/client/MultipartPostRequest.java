package com.uu.gsd.sdk.client;

import com.android.volley.Response;

import java.io.File;
import java.util.Collections;
import java.util.Map;

/**
 * A multipart/form-data POST of one file under the given part name, with the params as text parts.
 */
public class MultipartPostRequest extends StringPostRequest {

	public MultipartPostRequest(String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener, String filePartName, File file,
			Map<String, String> params) {
		// The one file becomes a one-element list, which cannot be changed afterward.
		super(url, listener, errorListener, filePartName, Collections.singletonList(file), params);
	}
}
