/*
 * Loads the next list page when the grid asks for more. pageIndex goes up first, and
 * RedEnvelopListListener steps it back if that page fails.
 */
package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.view.RefreshGridView;

final class RedEnvelopLoadMoreListener implements RefreshGridView.OnRefreshListener {
    private RedEnvelopFragment fragment;

    RedEnvelopLoadMoreListener(RedEnvelopFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onRefresh() {
        fragment.pageIndex++;
        fragment.requestList(false);
    }
}
