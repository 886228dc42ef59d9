package com.fitfun.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.fitfun.service.GiftCodeService;
import com.fitfun.utils.Utils;
import com.uu.gsd.sdk.MR;

/**
 * The code-exchange (CDKEY) popup: the player types a code, the game's gift-code service exchanges
 * it, and the popup shows the answer.
 */
public class PopupWindowCDKEY {

	Activity mActivity;
	PopupWindow mPopupWindow;
	EditText mCodeEdit;

	public PopupWindowCDKEY() {
	}

	public void showPopupWindowCDKEY(Activity activity) {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			return;
		}
		mActivity = activity;
		View view = activity.getLayoutInflater().inflate(
				MR.getIdByLayoutName(activity, "fitfun_popup_cdkey"), null);
		mCodeEdit = (EditText) MR.getViewByIdName(activity, view, "fitfun_cdkey_edit");
		MR.getViewByIdName(activity, view, "fitfun_cdkey_exchange").setOnClickListener(new CdkeyExchangeClickListener(this));
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		MR.getViewByIdName(activity, view, "fitfun_cdkey_close").setOnClickListener(new PopupCloseClickListener(mPopupWindow));
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	void exchange() {
		String code = mCodeEdit.getText().toString().trim();
		if (code.length() == 0) {
			Utils.showToast(MR.getStringByName(mActivity, "fitfun_cdkey_empty"), mActivity);
		} else {
			GiftCodeService.exchange(code, new CdkeyExchangeCallback(this));
		}
	}

	void showAnswer(String stringName, String detail) {
		Utils.showToast(mActivity.getString(MR.getIdByStringName(mActivity, stringName), detail), mActivity);
	}
}

class CdkeyExchangeClickListener implements View.OnClickListener {

	private final PopupWindowCDKEY mOwner;

	CdkeyExchangeClickListener(PopupWindowCDKEY owner) {
		mOwner = owner;
	}

	@Override
	public void onClick(View v) {
		mOwner.exchange();
	}
}

class CdkeyExchangeCallback implements GiftCodeService.Callback {

	private final PopupWindowCDKEY mOwner;

	CdkeyExchangeCallback(PopupWindowCDKEY owner) {
		mOwner = owner;
	}

	@Override
	public void onExchanged(String gift) {
		mOwner.showAnswer("fitfun_cdkey_exchanged", gift);
	}

	@Override
	public void onRefused(String reason) {
		mOwner.showAnswer("fitfun_cdkey_refused", reason);
	}
}
