package com.uu.gsd.sdk.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.uu.gsd.sdk.BaseActivity;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.view.video.MovieRecorderView;
import com.uu.gsd.sdk.view.video.RecordProgressView;

import java.io.File;

/**
 * Records a small video: the record button starts and stops it (it stops itself at 10 s) while
 * the bar shows its progress. The file goes back to the opener (data = its file Uri, extra
 * "path"); closing gives RESULT_CANCELED.
 */
public class RecSmallVideoActivity extends BaseActivity implements Handler.Callback {

	public static final String EXTRA_PATH = "path";

	MovieRecorderView recorderView;
	RecordProgressView progressView;
	/**
	 * Created on the main thread with this activity as callback, so messages reach handleMessage
	 * there.
	 */
	Handler handler = new Handler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MR.getIdByLayoutName(this, "gsd_activity_rec_small_video"));
		recorderView = (MovieRecorderView) findViewById(MR.getIdByIdName(this, "gsd_movie_recorder"));
		progressView = (RecordProgressView) findViewById(MR.getIdByIdName(this, "gsd_record_progress"));
		findViewById(MR.getIdByIdName(this, "gsd_close_dialog")).setOnClickListener(new CloseClickListener(this));
		findViewById(MR.getIdByIdName(this, "gsd_record_btn")).setOnClickListener(new RecordStartListener(this));
	}

	/** Message 1: the recording ended, its file goes back. */
	@Override
	public boolean handleMessage(Message msg) {
		// Messages other than 1, or a missing file, are consumed without closing the screen.
		File file = recorderView.getRecordFile();
		if (msg.what == 1 && file != null) {
			// Both the file Uri and the absolute path go back, so callers can use either.
			setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)).putExtra(EXTRA_PATH, file.getAbsolutePath()));
			finish();
		}
		return true;
	}

	/** The camera is not kept in the background: what was recorded so far goes back. */
	@Override
	protected void onPause() {
		recorderView.stop();
		super.onPause();
	}
}
