package com.uu.gsd.sdk.adapter;

import android.view.View;
import android.widget.AdapterView;

/** Hands a tap on a row's view to one of AttentionListAdapter's listeners, with the row's position. */
final class AttentionRowClickListener implements View.OnClickListener {
	private final AdapterView.OnItemClickListener mListener;
	private final int mPosition;

	AttentionRowClickListener(AdapterView.OnItemClickListener listener, int position) {
		mListener = listener;
		mPosition = position;
	}

	@Override
	public void onClick(View v) {
		if (mListener != null) {
			// The parent is null, so a listener must not use the AdapterView. The id equals the
			// position.
			mListener.onItemClick(null, v, mPosition, mPosition);
		}
	}
}
