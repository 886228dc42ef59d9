package com.uu.gsd.sdk.ui.bbs;

import android.media.MediaRecorder;

import com.uu.gsd.sdk.utils.LogUtil;

import java.io.File;

/**
 * Records one voice clip from the microphone into a new file of the given folder. The callback
 * hears when recording has begun.
 */
public class RecordManager {

	public interface RecordCallback {
		void onRecordStart();
	}

	/**
	 * Called once recording has started; it may be null.
	 */
	public RecordCallback listener;
	private final String mPath;
	private MediaRecorder mRecorder;

	private RecordManager(String path) {
		mPath = path;
	}

	public static RecordManager create(String dir) {
		// The name comes from the current time in milliseconds, so two clips made in the same
		// millisecond would share one file.
		return new RecordManager(dir + File.separator + "voice_" + System.currentTimeMillis() + ".amr");
	}

	public String getPath() {
		return mPath;
	}

	public void start() {
		mRecorder = new MediaRecorder();
		try {
			// MediaRecorder needs its source, then its format, then its encoder, in this order.
			// AMR_NB matches the ".amr" name.
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mRecorder.setOutputFile(mPath);
			mRecorder.prepare();
			mRecorder.start();
		} catch (Exception e) {
			LogUtil.e("RecordManager", "cannot record: " + e);
			// A recorder that failed is released and dropped, and the callback never hears of it.
			mRecorder.release();
			mRecorder = null;
			return;
		}
		if (listener != null) {
			listener.onRecordStart();
		}
	}

	public void stop() {
		if (mRecorder != null) {
			try {
				mRecorder.stop();
			} catch (RuntimeException e) {
				// Stopped right after starting: no data was written.
				LogUtil.e("RecordManager", "stop: " + e);
			}
			// The recorder is released even when stop threw.
			mRecorder.release();
			mRecorder = null;
		}
	}

	/** Stops any recording and drops the clip's file. */
	public void release() {
		stop();
		// The clip's file is deleted, so getPath() no longer leads to a recording.
		new File(mPath).delete();
	}
}
