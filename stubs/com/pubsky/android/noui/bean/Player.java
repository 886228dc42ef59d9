package com.pubsky.android.noui.bean;

/**
 * Stand-in for the PubSky sign-in SDK's Player bean: the player's id, nickname, bound phone, how
 * the phone was bound, and whether the player is a real-name (authenticated) user (1) or not (0).
 */
public class Player {

	public String id;
	public String nick_name;
	public String phone;
	public String bind_type;
	public int is_auth;
}
