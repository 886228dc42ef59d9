package com.uu.gsd.sdk.data;

/**
 * A row of the conversation list: the peer (title, head), the last message, its time and 1 in
 * unread when there are unread messages. friend is the peer to open the chat with.
 */
public class MessageItem {

	public String title;
	public String content;
	public String time;
	public String avatarUrl;
	public int unread;
	/**
	 * Holds the peer's IM identifier, which the chat opens with.
	 */
	public GsdChatFriend friend;
}
