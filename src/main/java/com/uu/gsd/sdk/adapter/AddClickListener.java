/*
 * Relays a click on a praise row's add button to the adapter's add listener as an item click
 * carrying the row position captured at bind time.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class AddClickListener implements View.OnClickListener{
    
    private UserPraiseAdapter adapter;
    private int position;
    
    AddClickListener(UserPraiseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        if (adapter.addListener != null) {
            adapter.addListener.onItemClick(null, null, position, 0);
        }
    }
}
