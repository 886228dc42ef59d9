/*
 * Binds one red packet per row in bindItem: the creation date and name fill two text views, the
 * packet type picks the icon and the opened flag drives a red point. Ids are resolved by name
 * through MR on each bind.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.RedEnvelopParser;

public final class RedPacketAdapter extends ActionReporter{

    public RedPacketAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public final void bindItem(ViewHolder holder, Object item, int position) {
        RedEnvelopParser redPacket = (RedEnvelopParser) item;
        ImageView imgType = (ImageView) holder.getView(MR.getIdByIdName(context, "gsd_img_type"));
        View redPoint = holder.getView(MR.getIdByIdName(context, "gsd_iv_red_point"));
        TextView tvDate = (TextView) holder.getView(MR.getIdByIdName(context, "gsd_tv_create_date"));
        TextView tvLevel = (TextView) holder.getView(MR.getIdByIdName(context, "gsd_tv_name"));

        if (redPacket != null) {
            tvDate.setText(redPacket.createDate);
            tvLevel.setText(redPacket.name);
            // Type 3 gets the yellow packet image; any other type falls back to the round red one.
            if (redPacket.type == 3) {
                imgType.setImageResource(MR.getIdByDrawableName(context, "gsd_yellow_packets_img"));
            } else {
                imgType.setImageResource(MR.getIdByDrawableName(context,
                        "gsd_red_packets_img_round"));
            }
            // Both branches set the point, so a recycled row reflects only the current packet;
            // unopened packets show it.
            if (redPacket.opened) {
                redPoint.setVisibility(View.GONE);
            } else {
                redPoint.setVisibility(View.VISIBLE);
            }
        }
    }
}
