package com.uu.gsd.sdk.client;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A multipart/form-data POST: every param as a text part, then each file under the one part name.
 * The files may be given as File objects or as paths. The answer comes back as text.
 */
public class StringPostRequest extends Request<String> {

	private static final String LINE_END = "\r\n";

	private Response.Listener<String> mListener;
	/**
	 * The boundary is random for each request so that it is unlikely to occur inside a file's
	 * bytes. getBodyContentType and getBody must use this same value.
	 */
	private String mBoundary = "----gsd" + UUID.randomUUID().toString().replace("-", "");
	private String mFilePartName;
	private List<?> mFiles;
	private Map<?, ?> mParams;

	public StringPostRequest(String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener, String filePartName, List<?> files,
			Map<?, ?> params) {
		super(Method.POST, url, errorListener);
		mListener = listener;
		mFilePartName = filePartName;
		mFiles = files;
		mParams = params;
	}

	@Override
	public String getBodyContentType() {
		return "multipart/form-data; boundary=" + mBoundary;
	}

	@Override
	public byte[] getBody() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			if (mParams != null) {
				for (Map.Entry<?, ?> e : mParams.entrySet()) {
					// A param with a null value is left out, not sent as the text "null".
					if (e.getValue() == null) {
						continue;
					}
					write(out, "--" + mBoundary + LINE_END);
					write(out, "Content-Disposition: form-data; name=\"" + e.getKey() + "\"" + LINE_END);
					write(out, "Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END);
					write(out, e.getValue() + LINE_END);
				}
			}
			if (mFiles != null) {
				for (Object item : mFiles) {
					// Any item that is not a File is read as a path through String.valueOf.
					File file = item instanceof File ? (File) item : new File(String.valueOf(item));
					write(out, "--" + mBoundary + LINE_END);
					write(out, "Content-Disposition: form-data; name=\"" + mFilePartName
							+ "\"; filename=\"" + file.getName() + "\"" + LINE_END);
					write(out, "Content-Type: application/octet-stream" + LINE_END + LINE_END);
					// The whole file is copied into memory, because the body is built as one byte
					// array.
					copy(file, out);
					write(out, LINE_END);
				}
			}
			// The closing delimiter is written even when there are no params or files, so the body
			// is never empty.
			write(out, "--" + mBoundary + "--" + LINE_END);
		} catch (IOException e) {
			// A file that cannot be read fails the request; Volley reports it to the error listener.
			throw new IllegalStateException("cannot read upload: " + e.getMessage(), e);
		}
		return out.toByteArray();
	}

	private static void write(ByteArrayOutputStream out, String text) throws IOException {
		// Headers and text values are written as UTF-8, which matches the charset that each text
		// part declares.
		out.write(text.getBytes("UTF-8"));
	}

	private static void copy(File file, ByteArrayOutputStream out) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			byte[] buf = new byte[8192];
			int n;
			// The loop stops when read returns -1 at the end of the file.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
		} finally {
			in.close();
		}
	}

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		return Response.success(PostRequest.bodyText(response), HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		if (mListener != null) {
			mListener.onResponse(response);
		}
	}
}
