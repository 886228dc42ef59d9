/*
 * Relays a click on a praise row's mutual-attention button to the adapter's attention listener as
 * an item click with the position captured at bind; the listener is checked when the click
 * happens.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class MutualAttentionClickListener implements View.OnClickListener {
    
    private UserPraiseAdapter adapter;
    private int position;
    
    MutualAttentionClickListener(UserPraiseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.attentionListener != null) {
            adapter.attentionListener.onItemClick(null, null, position, 0);
        }
    }
}
