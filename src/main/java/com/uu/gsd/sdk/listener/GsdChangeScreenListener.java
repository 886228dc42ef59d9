package com.uu.gsd.sdk.listener;

/**
 * Told by the main screen when Back should leave the full-screen video.
 */
public interface GsdChangeScreenListener {

	/**
	 * Implementers switch the video back out of full screen.
	 */
	void onChangeScreen();
}
