/*
 * Maps a tapped row on another player's page to its entry. Header rows are skipped by subtracting
 * the header count, and only rows holding a UserProfileAdapter.Entry act. Types 0 and 1 open the
 * follows or fans list for the player's uid, type 2 opens his achievements, and any higher type
 * opens his topics.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.uu.gsd.sdk.adapter.UserProfileAdapter;

/**
 * A line of the page (below the list's headers): opens the player's follows or fans, his
 * achievements or his topics.
 */
final class ListItemClickListener implements AdapterView.OnItemClickListener {
	private GsdOthersCenterListViewFragment fragment;

	ListItemClickListener(GsdOthersCenterListViewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// With 2 headers, position 5 is items index 3. A tap on a header gives a negative index
		// and is ignored.
		int index = position - ((ListView) parent).getHeaderViewsCount();
		if (index >= 0 && index < fragment.items.size()
				&& fragment.items.get(index) instanceof UserProfileAdapter.Entry) {
			int type = ((UserProfileAdapter.Entry) fragment.items.get(index)).type;
			// The type is passed on unchanged, so 0 or 1 selects follows or fans in
			// openAttentionList.
			if (type < 2) {
				GsdOthersCenterListViewFragment.openAttentionList(fragment, fragment.user.uid, type);
			} else {
				GsdOthersCenterListViewFragment.openUserPage(fragment,
						type == 2 ? new GsdMyAchieveFragment() : new GsdMainTopicFragment());
			}
		}
	}
}
