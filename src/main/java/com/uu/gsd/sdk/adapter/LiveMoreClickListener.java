/*
 * Handles the live section's more button: reports 149 through ActionReporter.ViewHolder, then
 * calls onVideoLiveMoreListener when the adapter has a listener set.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class LiveMoreClickListener implements View.OnClickListener {
    private HomePageAdapter.ItemHolder holder;

    LiveMoreClickListener(HomePageAdapter.ItemHolder holderObj) {
        holder = holderObj;
    }

    public void onClick(View v) {
        ActionReporter.ViewHolder.report(149, null);
        if (null != holder.homePageAdapter.listener) {
            holder.homePageAdapter.listener.onVideoLiveMoreListener();
        }
    }
}
