/*
 * Switches the home list to time sort, but only when time is not already selected: it swaps the
 * two sort views' selection, updates the shared static flags read on rebinding, and calls
 * onVideoSortListener(false).
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class SortTimeClickListener implements View.OnClickListener {
    private HomePageAdapter.ItemHolder holder;

    SortTimeClickListener(HomePageAdapter.ItemHolder holderObj) {
        holder = holderObj;
    }

    public void onClick(View v) {
        if (!holder.sortTimeView.isSelected()) {
            holder.sortTimeView.setSelected(true);
            holder.sortHotView.setSelected(false);
            HomePageAdapter.sortHot = false;
            HomePageAdapter.sortTime = true;
            holder.homePageAdapter.listener.onVideoSortListener(false);
        }
    }
}
