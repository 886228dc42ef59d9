package com.fitfun.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fitfun.utils.Utils;
import com.idsky.single.pack.Extend;
import com.idsky.single.pack.Whale;
import com.pubsky.android.noui.bean.Player;
import com.uu.gsd.sdk.MR;

/**
 * The phone-binding popup: shows the signed-in player and the phone bound to it, and binds the
 * phone typed with its verification code through the sign-in SDK.
 */
public class PopupWindowCustomerBinding {

	Player mPlayer;
	Activity mActivity;
	PopupWindow mPopupWindow;
	TextView mPlayerText;
	EditText mPhoneEdit;
	EditText mCodeEdit;

	/** player is null when the popup opens before a sign-in. */
	public PopupWindowCustomerBinding(Player player) {
		mPlayer = player;
	}

	public void showPopupWindowCustomerBinding(Activity activity) {
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			return;
		}
		mActivity = activity;
		View view = activity.getLayoutInflater().inflate(
				MR.getIdByLayoutName(activity, "fitfun_popup_binding"), null);
		mPlayerText = (TextView) MR.getViewByIdName(activity, view, "fitfun_binding_player");
		mPhoneEdit = (EditText) MR.getViewByIdName(activity, view, "fitfun_binding_phone");
		mCodeEdit = (EditText) MR.getViewByIdName(activity, view, "fitfun_binding_code");
		MR.getViewByIdName(activity, view, "fitfun_binding_bind").setOnClickListener(new BindClickListener(this));
		showPlayer();
		mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		MR.getViewByIdName(activity, view, "fitfun_binding_close").setOnClickListener(new PopupCloseClickListener(mPopupWindow));
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	void showPlayer() {
		if (mPlayer == null) {
			mPlayerText.setText(MR.getStringByName(mActivity, "fitfun_binding_not_signed_in"));
		} else {
			String phone = mPlayer.phone == null || mPlayer.phone.length() == 0
					? MR.getStringByName(mActivity, "fitfun_binding_no_phone") : mPlayer.phone;
			mPlayerText.setText(mActivity.getString(MR.getIdByStringName(mActivity, "fitfun_binding_player"),
					mPlayer.nick_name, mPlayer.id, phone));
		}
	}

	void bind() {
		Extend.loginByPhone(mPhoneEdit.getText().toString().trim(), mCodeEdit.getText().toString().trim(),
				new BindPhoneCallBack(this));
	}

	void onBound() {
		Utils.showToast(MR.getStringByName(mActivity, "fitfun_binding_done"), mActivity);
		mPlayer = Extend.getAccount().player;
		showPlayer();
	}

	void onBindFailed(String message) {
		Utils.showToast(mActivity.getString(MR.getIdByStringName(mActivity, "fitfun_binding_failed"), message), mActivity);
	}
}

class BindClickListener implements View.OnClickListener {

	private final PopupWindowCustomerBinding mOwner;

	BindClickListener(PopupWindowCustomerBinding owner) {
		mOwner = owner;
	}

	@Override
	public void onClick(View v) {
		mOwner.bind();
	}
}

class BindPhoneCallBack implements Whale.WhaleCallBack {

	private final PopupWindowCustomerBinding mOwner;

	BindPhoneCallBack(PopupWindowCustomerBinding owner) {
		mOwner = owner;
	}

	@Override
	public void onSucceeded(String message) {
		mOwner.onBound();
	}

	@Override
	public void onFailed(int code, String message) {
		mOwner.onBindFailed(message);
	}
}
