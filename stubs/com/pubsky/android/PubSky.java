package com.pubsky.android;

/**
 * Stand-in for the PubSky sign-in SDK's PubSky class: only the callback type that the community's
 * password screens implement. An empty message means success.
 */
public class PubSky {

	public interface IdskyCallback {
		void onReslut(int code, String msg);
	}
}
