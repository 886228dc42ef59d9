/*
 * Pull to refresh on the envelope grid hides the no result view, then calls the fragment's
 * loadPage(1) and requestList(false) in that order.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

import com.uu.gsd.sdk.view.RefreshGridView;

final class RedEnvelopRefreshListener implements RefreshGridView.OnRefreshListener {
    private RedEnvelopFragment fragment;

    RedEnvelopRefreshListener(RedEnvelopFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onRefresh() {
        fragment.noResultView.setVisibility(View.GONE);
        fragment.loadPage(1);
        fragment.requestList(false);
    }
}
