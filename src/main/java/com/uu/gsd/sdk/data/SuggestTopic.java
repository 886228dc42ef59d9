package com.uu.gsd.sdk.data;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A suggestion's detail: its author, text, images, status (2 accepted), the counts, the users who
 * liked it, and what the user chose (likeState "1" liked, "2" unliked, "0" neither).
 */
public class SuggestTopic {

	public String id;
	public String creatorUid;
	public String creatorName;
	public String avatarUrl;
	public String pendantUrl;
	public String time;
	public String title;
	public String detail;
	public int status;
	/**
	 * Starts as "0" so a topic not yet parsed shows neither choice.
	 */
	public String likeState = "0";
	public int likeCount;
	public int unlikeCount;
	public int replyCount;
	/**
	 * The getters hand out these same list objects, so parse refills them instead of replacing
	 * them.
	 */
	private final List images = new ArrayList();
	private final List likeUsers = new ArrayList();

	public List getImages() {
		return images;
	}

	public List getLikeUsers() {
		return likeUsers;
	}

	/** Fills this topic from a suggestdetail answer, keeping the list objects that adapters hold. */
	public void parse(JSONObject obj) {
		id = obj.optString("sid");
		creatorUid = obj.optString("uid");
		creatorName = obj.optString("nickname");
		avatarUrl = obj.optString("avatar_url");
		pendantUrl = obj.optString("pendant_url");
		time = obj.optString("create_time");
		title = obj.optString("title");
		detail = obj.optString("describe");
		status = obj.optInt("status");
		// A missing like_state falls back to "0", not the empty string optString would give.
		likeState = obj.optString("like_state", "0");
		likeCount = obj.optInt("like_num");
		unlikeCount = obj.optInt("unlike_num");
		replyCount = obj.optInt("comment_num");
		// Cleared before filling so that parsing again does not duplicate entries.
		images.clear();
		JSONArray imgs = obj.optJSONArray("img");
		for (int i = 0; imgs != null && i < imgs.length(); i++) {
			images.add(imgs.optString(i));
		}
		likeUsers.clear();
		JSONArray users = obj.optJSONArray("like_users");
		for (int i = 0; users != null && i < users.length(); i++) {
			likeUsers.add(GsdUser.parse(users.optJSONObject(i)));
		}
	}
}
