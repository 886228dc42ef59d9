/*
 * On a long press of a message, opens a small copy popup centred just above it. The popup's button
 * hands the message text to CopyClickListener.
 */
package com.uu.gsd.sdk.adapter;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.LetterMessage;

final class MessageLongClickListener implements View.OnLongClickListener {
	private LetterMessageAdapter adapter;

	private int position;

	MessageLongClickListener(LetterMessageAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		// The text is read at long-press time, using the position fixed when getView attached this
		// listener.
		final String copyText = ((LetterMessage) adapter.messages.get(position)).content;
		View copyView = LayoutInflater.from(adapter.context).inflate(
				MR.getIdByLayoutName(adapter.context, "gsd_copy_popuwindow"),
				null);
		TextView btnCopy = (TextView) copyView.findViewById(MR.getIdByIdName(
				adapter.context, "gsd_btn_copy"));
		PopupWindow popupCopy = new PopupWindow(copyView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		btnCopy.setOnClickListener(new CopyClickListener(adapter, copyText,
				popupCopy));

		// A background drawable is set along with outside touch so that a tap outside the popup
		// can dismiss it.
		popupCopy.setBackgroundDrawable(new ColorDrawable(0));
		popupCopy.setTouchable(true);
		popupCopy.setOutsideTouchable(true);
		// Measuring with unspecified specs gives the popup's natural size before it is shown. For
		// a view at x 100, width 200 and y 500, with an 80 by 40 popup, the popup appears at 160,
		// 460.
		copyView.measure(0, 0);
		int offX = copyView.getMeasuredWidth();
		int offY = copyView.getMeasuredHeight();
		// 计算显示在正中间的坐标
		int[] location = new int[2];
		v.getLocationInWindow(location);
		popupCopy.showAtLocation(v, Gravity.NO_GRAVITY, location[0]
				+ v.getWidth() / 2 - offX / 2, location[1] - offY);

		popupCopy.update();

		// Returning true consumes the long press, so no click follows it.
		return true;

	}
}
