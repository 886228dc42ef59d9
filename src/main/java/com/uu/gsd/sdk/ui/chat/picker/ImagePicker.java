package com.uu.gsd.sdk.ui.chat.picker;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's image picker: the images picked so far, until the main screen closes. Its screens are
 * the chat issue's.
 */
public class ImagePicker {

	private static ImagePicker instance;

	private final List<String> mSelectedImages = new ArrayList<String>();

	public static synchronized ImagePicker getInstance() {
		if (instance == null) {
			instance = new ImagePicker();
		}
		return instance;
	}

	/** Forgets the picked images. */
	public void release() {
		mSelectedImages.clear();
	}
}
