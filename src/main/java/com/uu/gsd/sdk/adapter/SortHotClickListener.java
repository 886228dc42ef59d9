/*
 * Switches the home list to hot sort, but only when hot is not already selected: it swaps the two
 * sort views' selection, updates the shared static flags read on rebinding, and calls
 * onVideoSortListener(true).
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class SortHotClickListener implements View.OnClickListener {
    private HomePageAdapter.ItemHolder holder;

    SortHotClickListener(HomePageAdapter.ItemHolder holderObj) {
        holder = holderObj;
    }

    public void onClick(View v) {
        if (!holder.sortHotView.isSelected()) {
            holder.sortTimeView.setSelected(false);
            holder.sortHotView.setSelected(true);
            HomePageAdapter.sortTime = false;
            HomePageAdapter.sortHot = true;
            holder.homePageAdapter.listener.onVideoSortListener(true);
        }
    }
}
