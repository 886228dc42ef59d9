/*
 * Binds one topic list item: casts the data to TopicInfo and fills the image, the new marker and
 * the name from it, choosing the image URL and the marker's visibility by showType. A null topic
 * leaves all three views unchanged.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.TopicInfo;
import com.uu.gsd.sdk.view.GsdNetworkImageView;

/**
 * adapter for topic list item.
 *
 */
public final class TopicItemAdapter extends ActionReporter {

    /**
     * Creates a new TopicItemAdapter.
     */
    public TopicItemAdapter(final Context context, final int resId) {
        super(context, resId);
    }

    /**
     * set view content.
     */
    @Override
    public void bindView(ViewHolder holder, Object data, int position) {

        TopicInfo topicInfo = (TopicInfo) data;

        GsdNetworkImageView imgIcon = (GsdNetworkImageView) holder.getView
                (MR.getIdByIdName(context, "img_icon"));
        View imgisnew = holder.getView(MR.getIdByIdName(context, "img_isnew"));
        TextView tvName = (TextView) holder.getView(MR.getIdByIdName(context, "tv_name"));
        if (topicInfo != null){

            int display = topicInfo.showType;
            String url;
            // Type 2 shows the new marker and uses iconUrl; type 1 hides it and uses iconUrl; type
            // 3 hides it, then falls through to imageUrl; any other type uses imageUrl and leaves
            // the marker's visibility as it was.
            switch (display) {
                case 0x02:
                    imgisnew.setVisibility(View.VISIBLE);
                    url = topicInfo.iconUrl;
                    break;
                case 0x03:
                    imgisnew.setVisibility(View.GONE);
                    // falls through
                default:
                    url = topicInfo.imageUrl;
                    break;
                case 0x01:
                    imgisnew.setVisibility(View.GONE);
                    url = topicInfo.iconUrl;
                    break;
            }
            imgIcon.setTopicDetailImageUrl(url);
            tvName.setText(topicInfo.name);
        }
    }
}
