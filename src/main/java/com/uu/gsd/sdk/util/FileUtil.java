package com.uu.gsd.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class FileUtil {

	/**
	 * One instance for the whole process, created on first use.
	 */
	private static FileUtil instance;

	private final Context mContext;

	private FileUtil(Context context) {
		mContext = context;
	}

	public static synchronized FileUtil getInstance(Context context) {
		if (instance == null) {
			// Keeps the application context, so the singleton never holds an activity.
			instance = new FileUtil(context.getApplicationContext());
		}
		return instance;
	}

	/** The folder for the user's photos, ending with a separator. */
	public String getPhotoDir() {
		File dir = mContext.getExternalFilesDir("photo");
		// getExternalFilesDir gives null when external storage is unavailable; the internal files
		// folder is used then.
		if (dir == null) {
			dir = new File(mContext.getFilesDir(), "photo");
		}
		// An existing folder is fine here; the result of mkdirs is not checked.
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}

	/** Deletes the file, or the folder with all it holds. */
	public static void deleteFile(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		// listFiles gives null for a plain file, so only folders recurse. Children go first, since
		// a folder must be empty before it can be deleted.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				deleteFile(child);
			}
		}
		file.delete();
	}

	/** The file path behind a picked content or file uri, or null when there is none. */
	public static String getPathFromUri(Activity activity, Uri uri) {
		// File uris carry their path; any other uri is looked up in the media store's DATA column.
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String[] projection = {MediaStore.Images.Media.DATA};
		Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			// An empty cursor gives null. The cursor is closed on every path.
			return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
		} finally {
			cursor.close();
		}
	}

	public static String getFilePath(Activity activity, Uri uri) {
		return getPathFromUri(activity, uri);
	}
}
