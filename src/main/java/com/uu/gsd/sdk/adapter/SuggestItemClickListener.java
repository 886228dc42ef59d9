/*
 * On a click of the suggestion's avatar, tags the clicked view with the creator's uid and passes
 * it to the adapter's item click listener, when one is set.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class SuggestItemClickListener implements View.OnClickListener{
    
    private SuggestDetailAdapter adapter;
    
    SuggestItemClickListener(SuggestDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            v.setTag(adapter.suggest.creatorUid);
            adapter.itemClickListener.onClick(v);
        }
    }
}
