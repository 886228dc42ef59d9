/*
 * Click handler for the add cell; it forwards to the adapter's callback and does nothing when none
 * is set.
 */
package com.uu.gsd.sdk.ui.gallery;

import android.view.View;

final class GalleryAddClickListener implements View.OnClickListener {
	private GalleryAdapter adapter;

	GalleryAddClickListener(GalleryAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		if (adapter.mCallback != null) {
			adapter.mCallback.onAddClick();
		}
	}
}
