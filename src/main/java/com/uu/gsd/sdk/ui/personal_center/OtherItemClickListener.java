package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/** A row of the list (the list's position, after its headers): opens that player's page. */
final class OtherItemClickListener extends OtherAttentionItemClickListener {

	OtherItemClickListener(GsdOtherAttentionAndFunsFragment fragment) {
		super(fragment);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Subtracting the list's headers turns the position into an index into items. The parent
		// class checks the range.
		super.onItemClick(parent, view, position - ((ListView) parent).getHeaderViewsCount(), id);
	}
}
