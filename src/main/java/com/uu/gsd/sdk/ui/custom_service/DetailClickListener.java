/*
 * One listener serves the question detail's image views, its satisfied button and any other view
 * it is set on; the rating dialog also reports back through it. Taps are told apart first by view
 * type, then by comparing the view with satisfiedButton.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.app.Dialog;
import android.view.View;

import com.uu.gsd.sdk.listener.GsdOnDialogClickListener;
import com.uu.gsd.sdk.ui.custom_service.land.EvaluateDialog;
import com.uu.gsd.sdk.view.GsdNetworkImageView;
import com.uu.gsd.sdk.view.PhotoPreviewDialog;

/**
 * The question detail's taps: a screenshot is enlarged, satisfied rates at once, not satisfied
 * opens the rating dialog, whose submit comes back here.
 */
final class DetailClickListener implements View.OnClickListener, GsdOnDialogClickListener {

	private MyQuestionDetailFragment fragment;

	DetailClickListener(MyQuestionDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (v instanceof GsdNetworkImageView) {
			// The image view's tag must hold the picture's address as a String; any other type
			// fails the cast.
			new PhotoPreviewDialog(fragment.mContext, (String) v.getTag()).show();
		} else if (v == fragment.satisfiedButton) {
			// 1 is the satisfied value and comes with no dialog or ratings; the dialog path passes
			// -1 together with the dialog and its three ratings.
			fragment.submitRating(1, null, null, null, null);
		} else {
			EvaluateDialog dialog = new EvaluateDialog(fragment.mContext);
			dialog.setEvaluationListener(this);
			dialog.show();
		}
	}

	@Override
	public void onSubmitEvalution(Dialog dialog, String satisfaction, String service, String efficiency, int position) {
		// The dialog's position argument is not passed on.
		fragment.submitRating(-1, dialog, satisfaction, service, efficiency);
	}
}
