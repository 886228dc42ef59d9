/*
 * Shows the user's suggestions, one recycled row per SuggestInfo with publisher, date, title and a
 * review state. The state column shows either a status text for -1, 0 or 1 or an accept image for
 * 2. Both are reset before each bind.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.SuggestInfo;

import java.util.List;

public final class SuggestListAdapter extends BaseAdapter{
	
	private Context context;
	private List suggests;

	public SuggestListAdapter(Context context, List suggests) {
		this.context = context;
		this.suggests = suggests;
	}
	
	@Override
	public int getCount() {
		return suggests.size();
	}

	@Override
	public Object getItem(int position) {
		return suggests.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		SuggestItemHolder holder;
		if (convertView == null) {
			holder = new SuggestItemHolder();
			convertView = LayoutInflater.from(context).inflate(
					MR.getIdByLayoutName(context, "gsd_item_my_suggest"), null);
			// Views are found by id name through MR once per inflated row and cached in the holder
			// set as the tag.
			holder.playerNameView = (TextView) convertView.findViewById(
					MR.getIdByIdName(context, "tv_player_name"));
			holder.dateView = (TextView) convertView.findViewById(
					MR.getIdByIdName(context, "tv_date"));
			holder.titleView = (TextView) convertView.findViewById(
					MR.getIdByIdName(context, "tv_suggest_title"));
			holder.statusView = (TextView) convertView.findViewById(
					MR.getIdByIdName(context, "tv_status"));
			holder.acceptView = MR.getViewByIdName(context, convertView, "img_accept");
			convertView.setTag(holder);
			
		} else {
			holder = (SuggestItemHolder) convertView.getTag();
		}
		
		// A recycled row may still show the previous row's status or image, so both are hidden and
		// the text cleared before the switch picks one. Any other status value leaves both hidden.
		holder.acceptView.setVisibility(View.GONE);
		holder.statusView.setVisibility(View.GONE);
		holder.statusView.setText("");
		
		SuggestInfo suggest = (SuggestInfo) getItem(position);
		
		// gsd_publisher is used as a format string, with the publisher name as its single
		// argument.
		holder.playerNameView.setText(String.format(MR.getStringByName(context, "gsd_publisher"),
				suggest.publisherName));
		holder.dateView.setText(suggest.date);
		holder.titleView.setText(suggest.title);
		
		holder.titleView.setText(suggest.title);
		switch (suggest.status) {
		case -1:
			holder.statusView.setVisibility(View.VISIBLE);
			// Status strings go through Html.fromHtml, so markup in these resources is rendered.
			holder.statusView.setText(Html.fromHtml(
					MR.getStringByName(context, "gsd_none_approve")));
			break;
		case 0:
			holder.statusView.setVisibility(View.VISIBLE);
			holder.statusView.setText(Html.fromHtml(
					MR.getStringByName(context, "gsd_waiting")));
			break;
		case 1:
			holder.statusView.setVisibility(View.VISIBLE);
			holder.statusView.setText(Html.fromHtml(
					MR.getStringByName(context, "gsd_approve")));
			break;
		// Status 2 shows only the accept image, with no text.
		case 2:
			holder.acceptView.setVisibility(View.VISIBLE);
			break;
		}
		
		return convertView;
	}
	
	final class SuggestItemHolder {
		TextView playerNameView;
		TextView dateView;
		TextView titleView;
		TextView statusView;
		View acceptView;
	}

}
