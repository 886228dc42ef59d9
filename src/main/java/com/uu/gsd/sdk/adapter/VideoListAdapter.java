/*
 * Binds GsdVideoInfo rows in a list whose row handling lives in ActionReporter. Each row shows the
 * thumbnail, description and creation time, plus a status text and colour chosen for status 0, 1
 * or 2.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.GsdVideoInfo;
import com.uu.gsd.sdk.view.GsdNetworkImageView;

public final class VideoListAdapter extends ActionReporter {

	public VideoListAdapter(Context context, String resource) {
		super(context, resource);
	}

	@Override
	public void bindItem(ActionReporter.ViewHolder holder, Object item, int position) {
		GsdVideoInfo video = (GsdVideoInfo) item;
		// Views are looked up by name through the holder on each bind.
		GsdNetworkImageView thumbnailView = (GsdNetworkImageView) holder
				.findViewByName("iv_thumbnail");
		TextView descView = (TextView) holder.findViewByName("tv_desc");
		TextView statusView = (TextView) holder.findViewByName("tv_status");
		TextView createView = (TextView) holder.findViewByName("tv_create");
		if (video != null) {
			thumbnailView.setTopicListImageUrl(video.thumbnailUrl);
			descView.setText(video.description);
			String statusText;
			switch (video.status) {
			case 0:
				statusText = MR.getStringByName(context, "gsd_video_my_status_checking");
				break;
			case 1:
				statusText = MR.getStringByName(context, "gsd_video_my_status_pass");
				break;
			case 2:
				statusText = MR.getStringByName(context, "gsd_video_my_status_fail");
				break;
			default:
				// Any other status shows empty text.
				statusText = "";
				break;
			}
			// Status strings go through Html.fromHtml, so markup in them is rendered.
			statusView.setText(Html.fromHtml(statusText));
			// Other statuses keep colour value 0, since this switch has no default.
			int color = 0;
			switch (video.status) {
			case 0:
				color = 0xFF757575;
				break;
			case 1:
				color = 0xFF51D02F;
				break;
			case 2:
			    color = 0xFFF4223E;
			    break;
			}
			statusView.setTextColor(color);
			createView.setText(video.createTime);

		}

	}

}
