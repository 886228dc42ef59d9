/*
 * Opens the detail page of the tapped suggestion, keyed by its id.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.SuggestInfo;

/**
 * Opens the tapped suggestion's detail.
 */
final class SuggestItemClickListener implements AdapterView.OnItemClickListener {

	private GsdMySuggestFragment fragment;

	SuggestItemClickListener(GsdMySuggestFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Any item that is not a SuggestInfo, null included, is ignored, so no detail page opens
		// for it.
		if (item instanceof SuggestInfo) {
			fragment.showFragment(GsdSuggestDetailFragment.newInstance(((SuggestInfo) item).id));
		}
	}
}
