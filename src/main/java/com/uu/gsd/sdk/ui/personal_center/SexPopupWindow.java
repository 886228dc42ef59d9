/*
 * Inflates gsd_popup_sex at the given width and height and wires its three text views to one
 * SexPopupListener, which tells them apart only by their tags.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.uu.gsd.sdk.MR;

/** The sex choices (male, female, cancel) at the bottom of the profile editor. */
final class SexPopupWindow extends PopupWindow {

	SexPopupWindow(Context context, int width, int height, SexPopupListener listener) {
		super(LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, "gsd_popup_sex"), null),
				width, height);
		// A transparent drawable gives the window a background while showing only the inflated
		// layout's own look.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View root = getContentView();
		View male = MR.getViewByIdName(context, root, "tv_male");
		male.setTag("1");
		male.setOnClickListener(listener);
		View female = MR.getViewByIdName(context, root, "tv_female");
		female.setTag("2");
		female.setOnClickListener(listener);
		// Cancel gets no tag, so for it the listener only dismisses the popup and sends nothing.
		MR.getViewByIdName(context, root, "tv_cancel").setOnClickListener(listener);
	}
}
