/*
 * Routes the photo preview's two buttons by view id: the send id calls send(), which sets the
 * result itself, and any other view cancels with RESULT_CANCELED.
 */
package com.uu.gsd.sdk.ui.chat;

import android.view.View;

import com.uu.gsd.sdk.MR;

/** The photo preview's buttons: send, or cancel (nothing is sent). */
final class PreviewClickListener implements View.OnClickListener {

	private PhotoPreviewActivity activity;

	PreviewClickListener(PhotoPreviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (v.getId() == MR.getIdByIdName(activity, "btn_preview_send")) {
			activity.send();
		} else {
			activity.setResult(PhotoPreviewActivity.RESULT_CANCELED);
			activity.finish();
		}
	}
}
