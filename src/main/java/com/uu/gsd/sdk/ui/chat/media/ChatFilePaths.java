/*
 * Static storage paths for chat media, resolved once when the class loads from the external
 * storage root, plus a substring test on names.
 */
package com.uu.gsd.sdk.ui.chat.media;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public final class ChatFilePaths {
    /**
     * A relative segment with a separator on each side, so it can be appended to another directory
     * path.
     */
    public static String thumbnailDir = File.separator + "TH_IMG" + File.separator;
    public static String fileDir = Environment.getExternalStorageDirectory() + "/tencent/IMSDK_DEMO/FILE/";
    public static String imageDir = Environment.getExternalStorageDirectory() + "/tencent/IMSDK_DEMO/IMG/";

    static {
        // video directory path is built but never stored
        new StringBuilder().append(Environment.getExternalStorageDirectory()).append("/tencent/IMSDK_DEMO/VEDIO/");
    }

    /**
     * Null or empty names return false before any contains check, so a null name never throws
     * here.
     */
    public static boolean isAdminOrWeplayName(String name) {
        return !TextUtils.isEmpty(name) && (name.contains("admin") || name.contains("weplay_"));
    }
}
