/*
 * Handles a click on a landscape banner item: reports 76 through ActionReporter.ViewHolder, then
 * passes the item's banner index to onVideoTopPageItemClickListener when the adapter has a
 * listener.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class LandBannerItemClickListener implements View.OnClickListener {
    private HomePageAdapter.LandBannerHolder holder;

    private int position;

    LandBannerItemClickListener(HomePageAdapter.LandBannerHolder holderObj, int pos) {
        holder = holderObj;
        position = pos;
    }

    public void onClick(View v) {
        // report action
        ActionReporter.ViewHolder.report(76, null);
        if (null != holder.homePageAdapter.listener) {
            holder.homePageAdapter.listener.onVideoTopPageItemClickListener(position);
        }
    }
}
