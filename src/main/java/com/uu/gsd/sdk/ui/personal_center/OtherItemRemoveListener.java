/*
 * Turns a tap on a row's followed button into a confirm dialog for that row's user.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.AttentionUser;

/** A row's "followed" button: asks to confirm unfollowing that player. */
class OtherItemRemoveListener implements AdapterView.OnItemClickListener {
	private GsdOtherAttentionAndFunsFragment fragment;

	OtherItemRemoveListener(GsdOtherAttentionAndFunsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is used directly as an index into the fragment's items, so it must count rows
		// of that list and not list headers.
		GsdOtherAttentionAndFunsFragment.showRemoveAttentionDialog(fragment,
				(AttentionUser) fragment.items.get(position));
	}
}
