/*
 * Scrolls the landscape banner's horizontal scroll view to x = pageWidth / 2 + itemSpacing / 2 and
 * y 0, with each half rounded down; getView posts it only when more than two banners are shown.
 */
package com.uu.gsd.sdk.adapter;

final class BannerScrollRunnable implements Runnable {
    private HomePageAdapter.LandBannerHolder holder;

    private int pageWidth;

    private int itemSpacing;

    BannerScrollRunnable(HomePageAdapter.LandBannerHolder holder, int pageWidth, int itemSpacing) {
        this.holder = holder;
        this.pageWidth = pageWidth;
        this.itemSpacing = itemSpacing;
    }

    public void run() {
        int itemWidth = pageWidth / 2;
        int space = itemSpacing / 2;
        holder.scrollView.scrollTo(itemWidth + space, 0);
    }
}
