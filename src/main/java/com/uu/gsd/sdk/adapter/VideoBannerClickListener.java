/*
 * Forwards a click on a banner page to the banner adapter's itemClickListener, calling onItemClick
 * with no parent or view, the stored page position and id 0; nothing happens when no listener is
 * set.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

/**
 * listener for banner click.
 *
 */
final class VideoBannerClickListener implements View.OnClickListener {
    /** adapter. */
    private GsdVideoBannerAdapter adapter;

    /** position. */
    private int position;

    /**
     * Creates a new VideoBannerClickListener.
     */
    VideoBannerClickListener(final GsdVideoBannerAdapter adapterObj,
            final int posi) {
        adapter = adapterObj;
        position = posi;
    }

    @Override
    public final void onClick(final View v) {
        if (null != adapter.itemClickListener) {
            adapter.itemClickListener.onItemClick(null, null, position, 0);
        }
    }
}
