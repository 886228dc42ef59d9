package com.tencent.upload.common;

import android.content.Context;

/**
 * Stand-in for the cloud upload library's global state: the application context, set by the first
 * UploadManager or NetworkChannel.
 */
public final class Global {
	public static Context context;
}
