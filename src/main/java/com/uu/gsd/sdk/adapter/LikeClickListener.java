/*
 * Forwards a click on the suggestion's like view to the adapter's action listener as onLike,
 * passing the clicked view; with no listener nothing happens.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class LikeClickListener implements View.OnClickListener{
    
    private SuggestDetailAdapter adapter;
    
    LikeClickListener(SuggestDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.actionListener != null) {
            adapter.actionListener.onLike(v);
        }
    }
}
