/*
 * Handles a click on the right video of a live row: reports the same 77 as the left side, then
 * passes the right video's liveList index to onVideoLiveItemClickListener when a listener is set.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class RightLiveItemClickListener implements View.OnClickListener {
    private HomePageAdapter.ItemHolder holder;

    private int position;

    RightLiveItemClickListener(HomePageAdapter.ItemHolder holderObj, int pos) {
        holder = holderObj;
        position = pos;
    }

    public void onClick(View v) {
        ActionReporter.ViewHolder.report(77, null);
        if (null != holder.homePageAdapter.listener) {
            holder.homePageAdapter.listener.onVideoLiveItemClickListener(position);
        }
    }
}
