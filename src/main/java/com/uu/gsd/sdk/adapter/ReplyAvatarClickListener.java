/*
 * On a click of a reply's avatar, stores that reply's uid as the view's tag and hands the view to
 * the adapter's item click listener, which can read the uid back; without a listener nothing
 * happens.
 */
package com.uu.gsd.sdk.adapter;

import android.view.View;

import com.uu.gsd.sdk.data.SuggestReply;

final class ReplyAvatarClickListener implements View.OnClickListener{
    
    private SuggestDetailAdapter adapter;
    private SuggestReply reply;
    
    ReplyAvatarClickListener(SuggestDetailAdapter adapter, SuggestReply reply) {
        this.adapter = adapter;
        this.reply = reply;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            v.setTag(reply.uid);
            adapter.itemClickListener.onClick(v);
        }
    }
}
