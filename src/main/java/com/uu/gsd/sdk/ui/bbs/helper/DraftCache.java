package com.uu.gsd.sdk.ui.bbs.helper;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.client.ForumApi;
import com.uu.gsd.sdk.ui.gallery.GalleryData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The topic being sent: its title, text, picked images and voice clip. uploadImages sends the
 * images and the clip one by one (forum/uploadImageAttach), then the topic with their attachment
 * ids; the end is told by the local broadcast "010" (extra "success", and "msg" on failure). A
 * failed draft stays for a resend.
 */
public class DraftCache {

	public static final String ACTION_UPLOAD_END = "010";

	/**
	 * Only one draft exists at a time, shared by every caller.
	 */
	private static DraftCache instance;

	public String title;
	public String content;
	public String voicePath;
	private final List<File> mPending = new ArrayList<File>();
	private final List<String> mAttachIds = new ArrayList<String>();

	public static synchronized DraftCache getInstance() {
		if (instance == null) {
			instance = new DraftCache();
		}
		return instance;
	}

	/** A new topic (not a resend) starts from an empty draft. */
	public void setResend(boolean resend) {
		if (!resend) {
			title = null;
			content = null;
			voicePath = null;
			GalleryData.getInstance().clear();
		}
	}

	public void uploadImages() {
		// Both lists are rebuilt on every send. A resend therefore uploads every attachment again,
		// and no ids from a failed try are kept.
		mPending.clear();
		mAttachIds.clear();
		for (String path : GalleryData.getInstance().getList()) {
			mPending.add(new File(path));
		}
		// The voice clip goes last, after all images, and only if its file still exists.
		if (voicePath != null && new File(voicePath).isFile()) {
			mPending.add(new File(voicePath));
		}
		next();
	}

	/**
	 * Each call starts at most one request, and the next waits for that request's listener.
	 * Attachments thus go one at a time and their ids keep the picking order. With nothing
	 * pending, the topic is created with an empty id list.
	 */
	final void next() {
		ForumApi api = ForumApi.getInstance(context());
		if (mPending.isEmpty()) {
			api.createThread(this, title, content, mAttachIds, new DraftThreadListener(this));
		} else {
			api.uploadImageAttach(mPending.remove(0), new AttachUploadListener(this));
		}
	}

	final void onAttachUploaded(String aid) {
		mAttachIds.add(aid);
		next();
	}

	/** The draft's end: a posted draft is emptied, a failed one kept for a resend. */
	final void finish(boolean success, String msg) {
		if (success) {
			// The draft is emptied before the broadcast, so a receiver already sees it cleared.
			setResend(false);
		}
		notifyPosted(success, msg);
	}

	public static void notifyPosted(boolean success, String msg) {
		Intent intent = new Intent(ACTION_UPLOAD_END);
		intent.putExtra("success", success);
		// msg is put even when it is null. Receivers tell the outcome by "success".
		intent.putExtra("msg", msg);
		LocalBroadcastManager.getInstance(context()).sendBroadcast(intent);
	}

	private static Context context() {
		return GsdSdkPlatform.getInstance().getApplicationContext();
	}
}
