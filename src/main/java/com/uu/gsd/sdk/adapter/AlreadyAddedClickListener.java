/*
 * Relays a click on a praise row's already-added button to the adapter's matching listener as an
 * item click with the bound position; the listener is read at click time, so one set later still
 * applies.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class AlreadyAddedClickListener implements View.OnClickListener {
    
    private UserPraiseAdapter adapter;
    private int position;
    
    AlreadyAddedClickListener(UserPraiseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.alreadyAddedListener != null) {
            adapter.alreadyAddedListener.onItemClick(null, null, position, 0);
        }
    }
}
