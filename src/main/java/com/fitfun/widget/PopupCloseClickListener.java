package com.fitfun.widget;

import android.view.View;
import android.widget.PopupWindow;

/** A popup's close button: dismisses the popup. */
class PopupCloseClickListener implements View.OnClickListener {

	private final PopupWindow mPopupWindow;

	PopupCloseClickListener(PopupWindow popupWindow) {
		mPopupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		mPopupWindow.dismiss();
	}
}
