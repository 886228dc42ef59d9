/*
 * Supplies a horizontal list of user heads, each row drawing a GsdUser's head image and pendant
 * through HeadImageView. getItem returns the position rather than the user, so callers that need
 * the user read it from the list given to the constructor.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.view.HeadImageView;

import java.util.List;

public final class HorizontalHeadAdapter extends BaseAdapter {
	private List heads;
	private Context context;
	/**
	 * Counts getCount calls made while the list is non-null; it is used only in the log line
	 * below.
	 */
	private int callCount = 0;

	public HorizontalHeadAdapter(Context context, List heads) {
		this.context = context;
		this.heads = heads;

	}

	public int getCount() {

		int count = 0;

		if (heads != null) {
			callCount++;
			LogUtil.i("HorizontalHeadViewAdapter", "getCountTime:" + callCount);
			count = heads.size();

		}
		return count;
	}

	public Object getItem(int position) {
		// Returns the position boxed as an Integer, not the GsdUser at that position.
		return position;

	}

	public long getItemId(int position) {
		return position;

	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {

			holder = new ViewHolder();
			convertView = LayoutInflater.from(context)
					.inflate(
							MR.getIdByLayoutName(context,
									"gsd_item_horizontal_head_list"), null);

			holder.headView = (HeadImageView) convertView
					.findViewWithTag("img_list_item");

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (heads != null) {
			GsdUser user = (GsdUser) heads.get(position);
			// A null entry leaves the recycled view's previous head image in place.
			if (user != null) {

				holder.headView.setHeadAndPendant(user.headUrl, user.pendantUrl, true, 5, true);

			}

		}

		return convertView;
	}

	private static final class ViewHolder {

		private HeadImageView headView;

	}

}
