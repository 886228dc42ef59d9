/*
 * Builds a popup from the gsd_popup_area layout. Its list gsd_lv_area shows each string of the
 * array as one simple row, and a tapped row goes to the given listener, which in the profile
 * editor is AreaItemClickListener.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.uu.gsd.sdk.MR;

/** The areas to choose from (the array gsd_profile_areas), at the bottom of the profile editor. */
final class AreaPopupWindow extends PopupWindow {

	AreaPopupWindow(Context context, int width, AdapterView.OnItemClickListener listener) {
		// The height is half the screen's pixel height, for example 960 on a 1920-pixel-high
		// display. The width comes from the caller.
		super(LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, "gsd_popup_area"), null),
				width, context.getResources().getDisplayMetrics().heightPixels / 2);
		// A non-null background lets a touch outside close the popup on older Android. Transparent
		// keeps the layout's own look.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		ListView list = (ListView) MR.getViewByIdName(context, getContentView(), "gsd_lv_area");
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				context.getResources().getStringArray(MR.getIdByArrayName(context, "gsd_profile_areas"))));
		list.setOnItemClickListener(listener);
	}
}
