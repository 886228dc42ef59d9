/*
 * Passes a click on a friend request's agree button to the NewFriendAdapter's action listener with
 * the row position captured at bind; without a listener the click is dropped.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

final class AgreeClickListener implements View.OnClickListener{
    
    private NewFriendAdapter adapter;
    private int position;
    
    AgreeClickListener(NewFriendAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
    
    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onAgree(position);
        }
    }
}
