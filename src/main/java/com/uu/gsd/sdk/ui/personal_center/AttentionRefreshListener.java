/*
 * Pull-to-refresh handler for the attention/fans grid: it resets the fragment's page to 1 and
 * reloads that first page.
 */
package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.view.RefreshGridView;

final class AttentionRefreshListener implements RefreshGridView.OnRefreshListener
{
    private GsdAttentionAndFunsFragment fragment;

    AttentionRefreshListener(GsdAttentionAndFunsFragment f)
    {
        this.fragment = f;
    }

    @Override
    public final void onRefresh()
    {
        fragment.page = 1;
        // Type 0 reloads attentions and type 1 reloads fans; any other type only resets the page.
        switch (fragment.type)
        {
        case 0:
            fragment.loadAttentions(fragment.page);
            break;
        case 1:
            fragment.loadFuns(fragment.page);
            break;
        }
    }
}
