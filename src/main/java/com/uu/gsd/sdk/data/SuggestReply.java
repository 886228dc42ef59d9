/*
 * Copies one comment JSON object of a suggestion into SuggestReply, field by field.
 */
package com.uu.gsd.sdk.data;

import org.json.JSONObject;

/**
 * A comment on a suggestion.
 */
public class SuggestReply {

	public String uid;
	public String nickname;
	public String avatarUrl;
	public String pendantUrl;
	public String time;
	public String content;

	public static SuggestReply parse(JSONObject obj) {
		SuggestReply reply = new SuggestReply();
		reply.uid = obj.optString("uid");
		reply.nickname = obj.optString("nickname");
		reply.avatarUrl = obj.optString("avatar_url");
		reply.pendantUrl = obj.optString("pendant_url");
		// The time stays the server's create_time text as sent; no formatting is applied here.
		reply.time = obj.optString("create_time");
		reply.content = obj.optString("content");
		return reply;
	}
}
