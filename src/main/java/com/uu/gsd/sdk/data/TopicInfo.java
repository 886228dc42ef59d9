package com.uu.gsd.sdk.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A forum topic as the list and the detail show it: its first post (pid, which likes go to), its
 * author, text, attachments (images, a video, a voice clip), counts and an optional poll.
 */
public class TopicInfo {

	public String tid;
	public String pid;
	public String uid;
	public String author;
	public String avatarUrl;
	public String pendantUrl;
	public String subject;
	public String content;
	public String time;
	public int replyNum;
	public int likeNum;
	public boolean isLiked;
	/**
	 * Lists start empty, never null, so views can iterate them without checks.
	 */
	public List<String> images = new ArrayList<String>();
	public String videoId;
	public String videoUrl;
	public String voiceUrl;
	public List<PollOption> pollOptions = new ArrayList<PollOption>();
	public boolean voted;
	/** As a grid cell (TopicItemAdapter): 1 the icon, 2 the icon with a "new" badge, 3 the image. */
	public int showType;
	public String iconUrl;
	public String imageUrl;
	public String name;

	/** A dateline in seconds as the list and the detail show it. */
	public static String formatTime(long seconds) {
		// Seconds become milliseconds (1500000000 → 1500000000000) in the device's time zone;
		// Locale.US keeps Latin digits; a new formatter each call avoids sharing a
		// SimpleDateFormat, which is not thread-safe.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(seconds * 1000L));
	}

	/**
	 * obj must not be null; showType, iconUrl, imageUrl and name are not read here.
	 */
	public static TopicInfo parse(JSONObject obj) {
		TopicInfo t = new TopicInfo();
		t.tid = obj.optString("tid");
		t.pid = obj.optString("pid");
		t.uid = obj.optString("uid");
		t.author = obj.optString("author");
		t.avatarUrl = obj.optString("avatar_url");
		t.pendantUrl = obj.optString("pendant_url");
		t.subject = obj.optString("subject");
		t.content = obj.optString("content");
		// A missing dateline formats as the epoch, not as an empty string.
		t.time = formatTime(obj.optLong("dateline"));
		t.replyNum = obj.optInt("reply_num");
		t.likeNum = obj.optInt("like_num");
		t.isLiked = obj.optInt("is_liked") == 1;
		JSONArray images = obj.optJSONArray("images");
		for (int i = 0; images != null && i < images.length(); i++) {
			t.images.add(images.optString(i));
		}
		t.videoId = obj.optString("video_id");
		t.videoUrl = obj.optString("video_url");
		t.voiceUrl = obj.optString("voice_url");
		JSONObject poll = obj.optJSONObject("poll");
		// Without a poll object, voted stays false and pollOptions stays empty.
		if (poll != null) {
			t.voted = poll.optInt("voted") == 1;
			JSONArray options = poll.optJSONArray("options");
			for (int i = 0; options != null && i < options.length(); i++) {
				t.pollOptions.add(PollOption.parse(options.optJSONObject(i)));
			}
		}
		return t;
	}

	public static List<TopicInfo> parseList(JSONArray array) {
		List<TopicInfo> list = new ArrayList<TopicInfo>();
		for (int i = 0; array != null && i < array.length(); i++) {
			list.add(parse(array.optJSONObject(i)));
		}
		return list;
	}
}
