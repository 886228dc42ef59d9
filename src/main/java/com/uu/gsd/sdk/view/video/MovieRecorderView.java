package com.uu.gsd.sdk.view.video;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.File;
import java.io.IOException;

/**
 * Records a small video (at most 10 s) from the back camera and the microphone into an .mp4 in
 * the cache, with the camera's preview. Progress (the length of this view's width that the time
 * so far takes) is told every 0.1 s; the end of the recording (stopped or at 10 s) is told once.
 */
public class MovieRecorderView extends FrameLayout implements Runnable {

	public interface OnRecordProgressListener {
		void onRecordProgress(int drawLength);
	}

	public interface OnRecordStateListener {
		void onRecordStateChanged();
	}

	/**
	 * Recording stops at the first tick at or past this mark.
	 */
	static final long MAX_TIME = 10000L;
	private static final long TICK = 100L;

	private SurfaceView mSurfaceView;
	private Camera mCamera;
	private MediaRecorder mRecorder;
	private File mRecordFile;
	private long mStartTime;
	private OnRecordStateListener mStateListener;
	private OnRecordProgressListener mProgressListener;

	public MovieRecorderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mSurfaceView = new SurfaceView(context);
		addView(mSurfaceView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void record(OnRecordStateListener stateListener, OnRecordProgressListener progressListener)
			throws IOException {
		mStateListener = stateListener;
		mProgressListener = progressListener;
		// The name carries the current millis, so each recording gets its own file.
		mRecordFile = new File(getContext().getCacheDir(), "small_video_" + System.currentTimeMillis() + ".mp4");
		// Opens the first back-facing camera. It throws a RuntimeException when the camera is
		// busy.
		mCamera = Camera.open();
		mCamera.setDisplayOrientation(90);
		// Unlocking lets MediaRecorder take the camera. It must come before setCamera.
		mCamera.unlock();
		mRecorder = new MediaRecorder();
		mRecorder.setCamera(mCamera);
		// MediaRecorder needs this order: sources, then output format, then encoders and output
		// file. Another order throws IllegalStateException.
		mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
		mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
		// Marks the file as rotated 90 degrees, matching the portrait preview.
		mRecorder.setOrientationHint(90);
		mRecorder.setPreviewDisplay(mSurfaceView.getHolder().getSurface());
		mRecorder.setOutputFile(mRecordFile.getAbsolutePath());
		// If prepare or start throws an IOException, the recorder and camera are released before
		// it is rethrown.
		try {
			mRecorder.prepare();
			mRecorder.start();
		} catch (IOException e) {
			release();
			throw e;
		}
		// Uptime, unaffected by changes to the wall clock.
		mStartTime = SystemClock.uptimeMillis();
		postDelayed(this, TICK);
	}

	@Override
	public void run() {
		// Computed in long before dividing. Width 720 at 2500 ms gives 720 * 2500 / 10000 = 180.
		long elapsed = SystemClock.uptimeMillis() - mStartTime;
		// At 10 s the recording ends instead of reporting more progress.
		if (elapsed >= MAX_TIME) {
			stop();
			return;
		}
		// Needs a non-null progress listener.
		mProgressListener.onRecordProgress((int) (getWidth() * elapsed / MAX_TIME));
		postDelayed(this, TICK);
	}

	public boolean isRecording() {
		return mRecorder != null;
	}

	/** Ends the recording; the file is then complete (null when nothing was recorded). */
	public void stop() {
		// A second stop does nothing, so the state listener is told only once.
		if (mRecorder == null) {
			return;
		}
		try {
			// MediaRecorder.stop throws a RuntimeException when no data was recorded.
			mRecorder.stop();
		} catch (RuntimeException e) {
			// stopped before anything was recorded: no file
			mRecordFile.delete();
			mRecordFile = null;
		}
		// Released before the listener hears, so isRecording() is already false in the callback.
		release();
		mStateListener.onRecordStateChanged();
	}

	private void release() {
		// Ends the tick loop.
		removeCallbacks(this);
		mRecorder.release();
		mRecorder = null;
		// Locked again before release, undoing the unlock in record().
		mCamera.lock();
		mCamera.release();
		mCamera = null;
	}

	/**
	 * Null before the first recording, and after a stop that recorded nothing.
	 */
	public File getRecordFile() {
		return mRecordFile;
	}
}
