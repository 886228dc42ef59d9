/*
 * Plays a voice clip when its row is tapped. A clip already held in the adapter's static player is
 * stopped and released first. The clip's bytes are then written to a new temp file in the cache
 * directory, and a fresh MediaPlayer prepares and plays it synchronously.
 */
package com.uu.gsd.sdk.ui.chat;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;

import com.tencent.TIMSoundElem;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;

/** A tap on a voice clip: the clip playing stops, and this one plays from a temporary file. */
final class VoiceClickListener implements View.OnClickListener {

	private Context context;
	private TIMSoundElem elem;

	VoiceClickListener(Context context, TIMSoundElem elem) {
		this.context = context;
		this.elem = elem;
	}

	@Override
	public final void onClick(View v) {
		if (MessageAdapter.player != null) {
			MessageAdapter.player.stop();
			MessageAdapter.player.release();
			MessageAdapter.player = null;
		}
		try {
			File file = File.createTempFile("voice", ".mp4", context.getCacheDir());
			FileOutputStream out = new FileOutputStream(file);
			out.write(elem.getData());
			out.close();
			MediaPlayer player = new MediaPlayer();
			// The player is stored before setup, so the next tap stops and releases it even if
			// setup below throws.
			MessageAdapter.player = player;
			player.setDataSource(file.getAbsolutePath());
			player.prepare();
			player.start();
		} catch (Exception e) {
			LogUtil.e("VoiceClickListener", "play error:" + e.getMessage());
			ToastUtil.ToastShort(context, MR.getStringByName(context, "gsd_chat_play_failed"));
		}
	}
}
