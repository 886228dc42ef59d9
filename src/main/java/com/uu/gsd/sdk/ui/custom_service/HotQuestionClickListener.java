/*
 * Each tap sends its own answer request and gives the tapped QuestionItem to the callback, so the
 * dialog can show that item's title.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.client.CustomerServiceClient;
import com.uu.gsd.sdk.data.QuestionItem;

/**
 * Asks for the tapped hot question's answer.
 */
final class HotQuestionClickListener implements AdapterView.OnItemClickListener {

	private HotQuestionFragment fragment;

	HotQuestionClickListener(HotQuestionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is taken from the list's adapter, so every row must be a QuestionItem or the
		// cast fails.
		QuestionItem item = (QuestionItem) parent.getItemAtPosition(position);
		CustomerServiceClient.getInstance(fragment.mContext).getHotTopicDetail(fragment, item.id,
				new HotQuestionCallback(fragment, fragment.mContext, item));
	}
}
