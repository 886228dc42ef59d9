/*
 * Binds PointRecord rows in a list whose row handling lives in ActionReporter. Each row shows the
 * name, the time, and a signed point value coloured by direction.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.PointRecord;

public final class PointLogAdapter extends ActionReporter {
	
	private int positiveColor;
	private int negativeColor;
	
	
	public PointLogAdapter(Context context, int resource) {
		super(context, resource);
		
		// Both colours are resolved once here rather than on every bind.
		positiveColor = Color.parseColor("#ffad00");
		negativeColor = MR.getColorByName(context, "gsd_new_c9");
	}

	@Override
	public void bindItem(ActionReporter.ViewHolder holder, Object item, int position) {
		PointRecord point = (PointRecord) item;
		
		TextView nameView = (TextView) holder.getView(
				MR.getIdByIdName(context, "tv_name"));
		TextView timeView = (TextView) holder.getView(
				MR.getIdByIdName(context, "tv_time"));
		TextView pointView = (TextView) holder.getView(
				MR.getIdByIdName(context, "tv_point"));
		
		if (point != null) {
			nameView.setText(point.name);
			timeView.setText(point.time);
			if (point.isAdd) {
				// %.0f rounds to a whole number, so an added 12.6 shows as +13 and a deducted 5.0
				// as -5; the sign comes from isAdd, not from the value.
				pointView.setText(String.format("+%.0f", point.point));
			} else {
				pointView.setText(String.format("-%.0f", point.point));
			}
			
			if (point.isAdd) {
				pointView.setTextColor(positiveColor);
			} else {
				pointView.setTextColor(negativeColor);
			}
		}
	}


}
