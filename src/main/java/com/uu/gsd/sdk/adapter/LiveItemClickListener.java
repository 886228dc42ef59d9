/*
 * Handles a click on the left video of a live row: reports 77 through ActionReporter.ViewHolder,
 * then passes the video's liveList index to onVideoLiveItemClickListener if a listener is set.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class LiveItemClickListener implements View.OnClickListener {
    private HomePageAdapter.ItemHolder holder;

    private int position;

    LiveItemClickListener(HomePageAdapter.ItemHolder holderObj, int pos) {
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
