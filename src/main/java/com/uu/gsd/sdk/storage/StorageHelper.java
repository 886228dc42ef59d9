package com.uu.gsd.sdk.storage;

import android.app.Activity;

import com.uu.gsd.sdk.ui.chat.media.ChatFilePaths;

import java.io.File;

/**
 * Sets up the SDK's folders on the shared storage once the storage permission is granted.
 */
public class StorageHelper {

	public static void init(Activity activity) {
		// mkdirs leaves existing folders as they are, so init may run more than once.
		new File(ChatFilePaths.imageDir).mkdirs();
		new File(ChatFilePaths.fileDir).mkdirs();
	}

	/** Nothing is held between init and release. */
	public static void release() {
	}
}
