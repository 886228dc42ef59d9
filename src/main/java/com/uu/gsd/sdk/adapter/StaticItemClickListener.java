/*
 * Handles a click on the left video of a static row: reports 78 through ActionReporter.ViewHolder,
 * then passes the video's staticList index to onVideoStaticItemClickListener if a listener is set.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class StaticItemClickListener implements View.OnClickListener {
    private HomePageAdapter.ItemHolder holder;

    private int position;

    StaticItemClickListener(HomePageAdapter.ItemHolder holderObj, int pos) {
        holder = holderObj;
        position = pos;
    }

    public void onClick(View v) {
        ActionReporter.ViewHolder.report(78, null);
        if (null != holder.homePageAdapter.listener) {
            holder.homePageAdapter.listener.onVideoStaticItemClickListener(position);
        }
    }
}
