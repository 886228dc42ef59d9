/*
 * Forwards a tap on a friend row's message view to the adapter's item listener, passing the
 * captured position, a null parent and id 0.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class FriendItemClickListener implements View.OnClickListener {
	
	private FriendListAdapter adapter;
	private int position;
	
	FriendItemClickListener(FriendListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.itemClickListener.onItemClick(null, v, position, 0);
	}

}
