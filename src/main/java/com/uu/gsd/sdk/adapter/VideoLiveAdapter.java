/*
 * Binds GsdVideoLiveInfo entries into live-video cells showing a cover image, a subject and an
 * online viewer count. Each cell's root gets a fixed height, computed once in the constructor from
 * the screen width.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.data.GsdVideoLiveInfo;
import com.uu.gsd.sdk.util.DensityUtil;
import com.uu.gsd.sdk.view.XCRoundRectImageView;

public final class VideoLiveAdapter extends ActionReporter {
    private int imageWidth;
    private int imageHeight;

    public VideoLiveAdapter(Context context, int layoutId) {
        super(context, layoutId);

        int screenWidth = SdkConfig.getInstance().getScreenWidth();

        // Width is the screen width minus 50dp, and height is that width times 0.5538462. For
        // example, a 1080px screen where 50dp is 150px gives a width of 930 and a height of 515.
        imageWidth = screenWidth - DensityUtil.dip2px(context, 50.0F);
        imageHeight = (int) (imageWidth * 0.5538462f);
    }

    @Override
    public final void bindView(ViewHolder holder, Object data, int position) {

        GsdVideoLiveInfo videoLive = (GsdVideoLiveInfo) data;
        TextView tvViewNum = (TextView) holder
                .getView(MR.getIdByIdName(context, "tv_view_num"));
        TextView tvSubjectname = (TextView) holder
                .getView(MR.getIdByIdName(context, "tv_subject_name"));
        XCRoundRectImageView imgMain = (XCRoundRectImageView) holder
                .getView(MR.getIdByIdName(context, "img_main"));
        View rootView = holder.getView(MR.getIdByIdName(context, "lay_rootView"));

        // Width fills the parent; only the computed height is applied to the cell.
        rootView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
                imageHeight));

        imgMain.setTopicDetailImageUrl(videoLive.coverUrl);
        // The online count is the format argument of the gsd_how_many_online_watch string.
        tvViewNum.setText(String.format(
                MR.getStringByName(context, "gsd_how_many_online_watch"),
                videoLive.onlineCount));
        tvSubjectname.setText(videoLive.subject);
    }
}
