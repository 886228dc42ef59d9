package com.uu.gsd.sdk.ui.chat.picker;

/**
 * The chat's image picker, which the main screen releases when it closes. The chat picks its
 * images through the system's picker (ChatDetailFragment), so nothing is kept here to forget.
 */
public class ImagePicker {

	private static ImagePicker instance;

	public static synchronized ImagePicker getInstance() {
		if (instance == null) {
			instance = new ImagePicker();
		}
		return instance;
	}

	/**
	 * This does nothing, as the picker holds no state.
	 */
	public void release() {
	}
}
