/*
 * A tap on a grid cell takes the packet at that position from the fragment's adapter and passes it
 * to the fragment's showDetail.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.RedEnvelopParser;

final class RedPacketClickListener implements AdapterView.OnItemClickListener {

	private RedEnvelopFragment fragment;

	RedPacketClickListener(RedEnvelopFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// showDetail marks the packet opened and redraws the grid before its detail is requested.
		fragment.showDetail((RedEnvelopParser) fragment.adapter.getItem(position));
	}
}
