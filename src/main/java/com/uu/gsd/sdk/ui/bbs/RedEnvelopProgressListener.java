/*
 * Mirrors a progress indicator onto the RedEnvelopView held by its RedEnvelopRequestListener,
 * showing the view's loading state on onShow and hiding it on onDismiss.
 */
package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.listener.GsdShowProgressListener;

final class RedEnvelopProgressListener implements GsdShowProgressListener {

    private RedEnvelopRequestListener listener;

    RedEnvelopProgressListener(RedEnvelopRequestListener l) {
        this.listener = l;
    }

    @Override
    public final void onDismiss() {
        listener.view.hideLoading();
    }

    @Override
    public final void onShow() {
        listener.view.showLoading();
    }
}
