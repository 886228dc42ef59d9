package com.uu.gsd.sdk.data;

import org.json.JSONObject;

/**
 * A reply in a game stage's thread. The stage and stars that the replier reached (guangKaNum,
 * starNum) are shown when known; forum replies carry neither, so they stay null.
 */
public class GameStageReply {

	public String userName;
	public String replyTime;
	public String content;
	public String avatarUrl;
	public String guangKaNum;
	public String starNum;

	public static GameStageReply parse(JSONObject obj) {
		GameStageReply r = new GameStageReply();
		r.userName = obj.optString("author");
		// A missing dateline is read as 0 and passed on to formatTime.
		r.replyTime = TopicInfo.formatTime(obj.optLong("dateline"));
		r.content = obj.optString("content");
		r.avatarUrl = obj.optString("avatar_url");
		// guangKaNum and starNum are not set here, so they stay null.
		return r;
	}
}
