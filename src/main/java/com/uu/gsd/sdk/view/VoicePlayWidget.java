/*
 * Lays out three text views in a row: a play/stop button, the clip's length, and a delete button
 * hidden until a delete listener is set. The clip at mPath plays through the static
 * AudioPlayer.player. Each play() first releases whatever that player holds, so starting one
 * widget stops any clip another widget started. A player that has since been replaced is not
 * started when its prepare finishes. Completion or a failed start returns the button to its play
 * text.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.utils.AudioPlayer;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

/**
 * A voice clip (a file or a URL) with its length: play/stop through the one shared player
 * (AudioPlayer), and a delete button when a delete listener is set.
 */
public class VoicePlayWidget extends LinearLayout implements View.OnClickListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

	public interface OnDeleteListener {
		void onDelete();
	}

	private TextView mPlayButton;
	private TextView mTimeText;
	private TextView mDeleteButton;
	private String mPath;
	private OnDeleteListener mDeleteListener;

	public VoicePlayWidget(Context context) {
		super(context);
		init(context);
	}

	public VoicePlayWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		mPlayButton = addText(context, "gsd_voice_play");
		mTimeText = addText(context, null);
		mDeleteButton = addText(context, "gsd_voice_delete");
		// setOnAudioDeleteListener shows this button for a non-null listener.
		mDeleteButton.setVisibility(GONE);
		mPlayButton.setOnClickListener(this);
		mDeleteButton.setOnClickListener(this);
	}

	private TextView addText(Context context, String stringName) {
		TextView text = new TextView(context);
		// 8dp converted to pixels and truncated, used on all four sides.
		int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
		text.setPadding(pad, pad, pad, pad);
		// A null name leaves the view empty, as for the time text that setTvTime fills later.
		if (stringName != null) {
			text.setText(MR.getStringByName(context, stringName));
		}
		addView(text);
		return text;
	}

	public void setPath(String path) {
		mPath = path;
	}

	public String getPath() {
		return mPath;
	}

	public void setTvTime(String time) {
		mTimeText.setText(time);
	}

	public void setOnAudioDeleteListener(OnDeleteListener listener) {
		mDeleteListener = listener;
		mDeleteButton.setVisibility(listener == null ? GONE : VISIBLE);
	}

	public boolean isPlaying() {
		// False while the player is still preparing, so a tap in that window calls play() again,
		// which releases that player and starts over.
		return AudioPlayer.player != null && AudioPlayer.player.isPlaying();
	}

	@Override
	public void onClick(View v) {
		// Playback stops before the listener hears of the delete.
		if (v == mDeleteButton) {
			stop();
			mDeleteListener.onDelete();
		} else if (isPlaying()) {
			stop();
		} else {
			play();
		}
	}

	private void play() {
		stop();
		// A fresh player for each play, because stop() released the previous one.
		MediaPlayer player = new MediaPlayer();
		// Stored before preparing so that onPrepared can tell whether this player is still the
		// current one.
		AudioPlayer.player = player;
		try {
			player.setDataSource(mPath);
			player.setOnCompletionListener(this);
			player.setOnPreparedListener(this);
			// Prepares in the background, so a remote URL does not block the UI thread; playback
			// starts in onPrepared.
			player.prepareAsync();
			mPlayButton.setText(MR.getStringByName(getContext(), "gsd_voice_stop"));
		} catch (Exception e) {
			LogUtil.e("VoicePlayWidget", "cannot play " + mPath + ": " + e);
			ToastUtil.ToastShort(getContext(), MR.getStringByName(getContext(), "gsd_voice_play_error"));
			// Releases the half-set-up player and restores the play text.
			stop();
		}
	}

	/** Stops whatever the shared player plays. */
	public void stop() {
		if (AudioPlayer.player != null) {
			AudioPlayer.player.release();
			AudioPlayer.player = null;
		}
		mPlayButton.setText(MR.getStringByName(getContext(), "gsd_voice_play"));
	}

	/** A URL's clip is fetched first; it plays once ready, unless stopped meanwhile. */
	@Override
	public void onPrepared(MediaPlayer mp) {
		// Only the current shared player starts; one replaced by a later play() or cleared by
		// stop() stays silent.
		if (mp == AudioPlayer.player) {
			mp.start();
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Releases the finished player and shows the play text again.
		stop();
	}
}
