/*
 * Fills each inbox message row passed to bindItem: content, title, time and avatar come from the
 * MessageItem, and a red point marks unread messages. Views are found in the holder by resource
 * ids resolved from names through MR on every bind.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.MessageItem;
import com.uu.gsd.sdk.view.XCRoundRectImageView;

public final class InboxMessageAdapter extends ActionReporter{

    public InboxMessageAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public final void bindItem(ViewHolder holder, Object item, int position) {
        MessageItem message = (MessageItem) item;
        TextView content = (TextView) holder.getView(MR.getIdByIdName(context, "gsd_msgbox_item_content"));
        TextView titleView = (TextView) holder.getView(MR.getIdByIdName(context, "title_inbox"));
        TextView timeView = (TextView) holder.getView(MR.getIdByIdName(context, "gsd_adapter_item_time"));
        View redPoint = holder.getView(MR.getIdByIdName(context, "iv_red_point"));
        XCRoundRectImageView headView = (XCRoundRectImageView) holder.getView(MR.getIdByIdName(context, "gsd_topic_item_creator_head"));

        if (message != null) {
            content.setText(message.content);
            titleView.setText(message.title);
            timeView.setText(message.time);
            headView.setHeadImageUrl(message.avatarUrl);
            // Only unread == 1 shows the red point; every other value hides it, so a recycled row
            // never keeps the point from an earlier message.
            if (message.unread == 1) {
                redPoint.setVisibility(View.VISIBLE);
            } else {
                redPoint.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     * Each row's id is its position.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
