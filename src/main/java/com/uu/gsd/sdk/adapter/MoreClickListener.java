/*
 * Handles clicks on the like-header row: the adapter's more listener is reached only when the
 * like-user adapter holds at least one entry, so clicks on an empty like list are ignored.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class MoreClickListener implements View.OnClickListener{
    
    private SuggestDetailAdapter adapter;
    
    MoreClickListener(SuggestDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.likeAdapter.getCount() > 0) {
            if (adapter.moreClickListener != null) {
                adapter.moreClickListener.onClick(v);
            }
        }
    }
}
