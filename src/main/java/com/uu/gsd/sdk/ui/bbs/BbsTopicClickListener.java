/*
 * Opens the detail page of the tapped forum topic. The row's item comes from the adapter view, and
 * rows whose item is not a TopicInfo are ignored.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.TopicInfo;

final class BbsTopicClickListener implements AdapterView.OnItemClickListener {
	private GsdBbsFragment fragment;

	BbsTopicClickListener(GsdBbsFragment f) {
		this.fragment = f;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof TopicInfo) {
			fragment.openTopic((TopicInfo) item);
		}
	}
}
