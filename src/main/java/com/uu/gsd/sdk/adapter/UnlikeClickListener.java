/*
 * Forwards a click on the suggestion's unlike view to the adapter's action listener as onUnlike
 * with the clicked view; no listener means no action.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class UnlikeClickListener implements View.OnClickListener{
    
    private SuggestDetailAdapter adapter;
    
    UnlikeClickListener(SuggestDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.actionListener != null) {
            adapter.actionListener.onUnlike(v);
        }
    }
}
