package com.uu.gsd.sdk.utils;

import android.media.MediaPlayer;

/**
 * The one player of voice clips, so that a page can stop whatever is playing when it closes.
 */
public class AudioPlayer {

	/**
	 * Shared and static; it starts null until something plays.
	 */
	public static MediaPlayer player;
}
