/*
 * Handles a click on the right video of a static row: reports the same 78 as the left side, then
 * passes the right video's staticList index to onVideoStaticItemClickListener when a listener is
 * set.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class RightStaticItemClickListener implements View.OnClickListener {
    private HomePageAdapter.ItemHolder holder;

    private int position;

    RightStaticItemClickListener(HomePageAdapter.ItemHolder holderObj, int pos) {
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
