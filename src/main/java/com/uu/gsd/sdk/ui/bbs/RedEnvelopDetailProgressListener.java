/*
 * Mirrors a progress indicator onto the RedEnvelopFragment reached through its
 * RedEnvelopDetailListener: onShow shows the fragment's loading state and onDismiss hides it.
 */
package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.listener.GsdShowProgressListener;

final class RedEnvelopDetailProgressListener implements GsdShowProgressListener {

    private RedEnvelopDetailListener parent;

    RedEnvelopDetailProgressListener(RedEnvelopDetailListener l) {
        this.parent = l;
    }

    @Override
    public final void onDismiss() {
        parent.fragment.hideLoading();
    }

    @Override
    public final void onShow() {
        parent.fragment.showLoading();
    }
}
