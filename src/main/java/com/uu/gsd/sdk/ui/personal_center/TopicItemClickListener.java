/*
 * Row handler for a player's topic list: it turns the row position into an index into the
 * fragment's items and opens that topic's GsdTopicDetailFragment by tid.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.uu.gsd.sdk.data.TopicInfo;
import com.uu.gsd.sdk.ui.bbs.GsdTopicDetailFragment;

/** A topic row (below the list's headers) opens the topic. */
final class TopicItemClickListener implements AdapterView.OnItemClickListener {
	private GsdMainTopicFragment fragment;

	TopicItemClickListener(GsdMainTopicFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// ListView positions count header rows first; with one header, position 3 becomes index 2.
		int index = position - ((ListView) parent).getHeaderViewsCount();
		// Header taps give a negative index and rows past the items give an index too large, so
		// both are ignored.
		if (index >= 0 && index < fragment.items.size()) {
			fragment.startFragment(GsdTopicDetailFragment.newInstance(((TopicInfo) fragment.items.get(index)).tid));
		}
	}
}
