package com.pubsky.android.noui.bean;

/**
 * Stand-in for the PubSky sign-in SDK's Account bean: the signed-in account, which holds its player.
 */
public class Account {

	public Player player;
}
