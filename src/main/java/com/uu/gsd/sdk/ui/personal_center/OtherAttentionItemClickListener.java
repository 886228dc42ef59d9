package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.AttentionUser;

/**
 * A row's head (the adapter's position): opens that player's page, which tells back a change of
 * the follow state.
 */
class OtherAttentionItemClickListener implements AdapterView.OnItemClickListener {
	GsdOtherAttentionAndFunsFragment fragment;

	OtherAttentionItemClickListener(GsdOtherAttentionAndFunsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Out-of-range positions, such as headers or footers passed through by a subclass, are
		// ignored.
		if (position >= 0 && position < fragment.items.size()) {
			AttentionUser user = (AttentionUser) fragment.items.get(position);
			// The listener holds this row's user, so a change made on the player's page shows on
			// this row.
			GsdOtherAttentionAndFunsFragment.goToPlayerCenter(fragment, user,
					new OtherRelationChangeListener(fragment, user));
		}
	}
}
