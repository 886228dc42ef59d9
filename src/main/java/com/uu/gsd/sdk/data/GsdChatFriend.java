package com.uu.gsd.sdk.data;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A player to chat with: the IM identifier, the name and head (both spellings that the screens
 * read), the pendant, the remark and the community uid (playerId) that opens the player's page.
 */
public class GsdChatFriend implements Serializable {

	public String identifier;
	public String nickname;
	public String nickName;
	public String icon;
	public String headUrl;
	public String pendantUrl;
	public String remark;
	public String playerId;

	/** A friend as the server gives it (space/friend, space/chatUserinfo). */
	public static GsdChatFriend parse(JSONObject obj) {
		GsdChatFriend friend = new GsdChatFriend();
		friend.identifier = obj.optString("identifier");
		friend.nickname = obj.optString("nickname");
		// Both spellings hold the same nickname, so screens that read either one show the same
		// name.
		friend.nickName = friend.nickname;
		friend.icon = obj.optString("icon");
		// headUrl repeats icon for the same reason.
		friend.headUrl = friend.icon;
		friend.pendantUrl = obj.optString("pendant_url");
		friend.remark = obj.optString("remark");
		friend.playerId = obj.optString("player_id");
		return friend;
	}

	/** The player of a community profile. */
	public static GsdChatFriend of(GsdUser user) {
		GsdChatFriend friend = new GsdChatFriend();
		friend.identifier = user.imIdentifier;
		friend.nickname = user.nickname;
		friend.nickName = user.nickname;
		friend.icon = user.avatarUrl;
		friend.headUrl = user.avatarUrl;
		friend.pendantUrl = user.pendantUrl;
		// A profile has no remark, so the nickname is used as the remark.
		friend.remark = user.nickname;
		// The community uid becomes playerId, which opens the player's page.
		friend.playerId = user.uid;
		return friend;
	}
}
