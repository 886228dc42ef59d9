package com.uu.gsd.server;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Map;

/**
 * Part of the community server's stand-in: reads a multipart/form-data body into text params and
 * file parts (a part with a filename is a file; several may share one name).
 */
final class Multipart {

	static void parse(byte[] body, String contentType, Map<String, List<String>> params,
			Map<String, List<GsdServer.Upload>> files) throws UnsupportedEncodingException {
		int b = contentType.indexOf("boundary=");
		if (b < 0) {
			return;
		}
		String boundary = contentType.substring(b + 9).trim();
		if (boundary.startsWith("\"")) {
			boundary = boundary.substring(1, boundary.length() - 1);
		}
		byte[] delimiter = ("--" + boundary).getBytes("UTF-8");
		int pos = indexOf(body, delimiter, 0);
		while (pos >= 0) {
			int start = pos + delimiter.length;
			if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
				break;
			}
			start += 2;
			int next = indexOf(body, delimiter, start);
			if (next < 0) {
				break;
			}
			part(body, start, next - 2, params, files);
			pos = next;
		}
	}

	/** One part between start and end (the CRLF before the next delimiter left out). */
	private static void part(byte[] body, int start, int end, Map<String, List<String>> params,
			Map<String, List<GsdServer.Upload>> files) throws UnsupportedEncodingException {
		int headerEnd = indexOf(body, "\r\n\r\n".getBytes("UTF-8"), start);
		if (headerEnd < 0 || headerEnd > end) {
			return;
		}
		String headers = new String(body, start, headerEnd - start, "UTF-8");
		String name = attribute(headers, "name");
		String fileName = attribute(headers, "filename");
		String type = "application/octet-stream";
		for (String line : headers.split("\r\n")) {
			if (line.toLowerCase().startsWith("content-type:")) {
				type = line.substring(13).trim();
			}
		}
		int dataStart = headerEnd + 4;
		byte[] data = new byte[Math.max(0, end - dataStart)];
		System.arraycopy(body, dataStart, data, 0, data.length);
		if (name == null) {
			return;
		}
		if (fileName == null) {
			GsdServer.add(params, name, new String(data, "UTF-8"));
		} else {
			GsdServer.add(files, name, new GsdServer.Upload(fileName, type, data));
		}
	}

	private static String attribute(String headers, String key) {
		String marker = " " + key + "=\"";
		int i = headers.indexOf(marker);
		if (i < 0) {
			marker = ";" + key + "=\"";
			i = headers.indexOf(marker);
		}
		if (i < 0) {
			return null;
		}
		int from = i + marker.length();
		return headers.substring(from, headers.indexOf('"', from));
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
