/*
 * Reads a whole file into memory and returns it as one line of base64 text, the form in which
 * images are uploaded.
 */
package com.uu.gsd.sdk.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageEncoder {

	/** The file's bytes in base64, as the server takes an uploaded image. */
	public static String encode(String filepath) throws IOException {
		File file = new File(filepath);
		byte[] data = new byte[(int) file.length()];
		FileInputStream in = new FileInputStream(file);
		try {
			int off = 0;
			// read may return fewer bytes than asked, so it loops until the buffer is full; if the
			// stream ends first, the rest of the buffer stays zero.
			while (off < data.length) {
				int n = in.read(data, off, data.length - off);
				if (n < 0) {
					break;
				}
				off += n;
			}
		} finally {
			in.close();
		}
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
