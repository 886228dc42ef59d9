/*
 * Passes a tap on the send control to the suggestion detail fragment's sendComment.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;

final class SuggestCommentClickListener implements View.OnClickListener {

	private GsdSuggestDetailFragment fragment;

	SuggestCommentClickListener(GsdSuggestDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.sendComment();
	}
}
