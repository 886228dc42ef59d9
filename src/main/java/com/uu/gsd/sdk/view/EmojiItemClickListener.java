/*
 * Forwards grid cell taps to the owning EmojSelectView by position; the clicked view and the
 * adapter's id are ignored.
 */
package com.uu.gsd.sdk.view;

import android.view.View;
import android.widget.AdapterView;

final class EmojiItemClickListener implements AdapterView.OnItemClickListener {
	private EmojSelectView view;

	EmojiItemClickListener(EmojSelectView view) {
		this.view = view;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		view.onItemClick(position);
	}
}
