/*
 * Builds the avatar popup from gsd_popup_avatar and wires all three of its text rows to one
 * AvatarPopupListener. Set-avatar and delete carry the SET_AVATAR and DELETE tags, while cancel
 * has no tag, and that is how the listener recognises it.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.uu.gsd.sdk.MR;

/** What to do with the photo shown in the browser: make it the avatar, delete it, or cancel. */
final class AvatarPopupWindow extends PopupWindow {

	/**
	 * The listener compares these with equals and tests only SET_AVATAR, so any other non-null tag
	 * leads to a delete.
	 */
	static final String SET_AVATAR = "avatar";
	static final String DELETE = "delete";

	AvatarPopupWindow(Context context, int width, int height, AvatarPopupListener listener) {
		super(LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, "gsd_popup_avatar"), null),
				width, height);
		// A transparent background is set so the layout keeps its own look while the popup can
		// still close on a touch outside.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		View root = getContentView();
		View avatar = MR.getViewByIdName(context, root, "tv_set_avatar");
		avatar.setTag(SET_AVATAR);
		avatar.setOnClickListener(listener);
		View delete = MR.getViewByIdName(context, root, "tv_delete_photo");
		delete.setTag(DELETE);
		delete.setOnClickListener(listener);
		MR.getViewByIdName(context, root, "tv_cancel").setOnClickListener(listener);
	}
}
