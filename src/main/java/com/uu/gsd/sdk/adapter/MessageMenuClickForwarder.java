/*
 * Passes a menu entry tap to the adapter's current click listener, read at click time; it does
 * nothing while that listener is null.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class  MessageMenuClickForwarder implements View.OnClickListener {
	
	private MessageAdapter adapter;
	MessageMenuClickForwarder(MessageAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		if (adapter.itemClickListener != null) {
			adapter.itemClickListener.onClick(v);
		}
	}
}
