/*
 * Opens the detail page for the tapped question, using the question's evaluationId as the bug id
 * that MyQuestionDetailFragment loads.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.MyQuestionItem;

/**
 * Opens the tapped question's progress.
 */
final class QuestionItemClickListener implements AdapterView.OnItemClickListener {

	private QuestionNotResolveFragment fragment;

	QuestionItemClickListener(QuestionNotResolveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Any item that is not a MyQuestionItem, null included, is ignored.
		if (item instanceof MyQuestionItem) {
			fragment.showFragment(MyQuestionDetailFragment.newInstance(((MyQuestionItem) item).evaluationId));
		}
	}
}
