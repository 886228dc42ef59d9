package com.uu.gsd.sdk.data;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/** An old private letter: the writer's head, the text, the time and "post" when the user wrote it. */
public class LetterMessage {

	public String headUrl;
	public String content;
	public String time;
	public String sendType;

	/** The letters of the server's answer (head_url, content, time, send_type). */
	public static List<LetterMessage> parseList(JSONArray array) {
		List<LetterMessage> list = new ArrayList<LetterMessage>();
		for (int i = 0; array != null && i < array.length(); i++) {
			LetterMessage letter = new LetterMessage();
			letter.headUrl = array.optJSONObject(i).optString("head_url");
			letter.content = array.optJSONObject(i).optString("content");
			// time stays null when it is missing, while the other fields become "".
			letter.time = array.optJSONObject(i).optString("time", null);
			// "post" marks a letter that the user wrote.
			letter.sendType = array.optJSONObject(i).optString("send_type");
			list.add(letter);
		}
		return list;
	}
}
