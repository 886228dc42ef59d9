/*
 * Account settings screen with entries for the password, the bound mobile number, password
 * security and real-name authentication. When the activity is created it shows any mobile number
 * passed in the arguments and requests the user info through UserInfoCallback. user, mobileText
 * and securityQuestion are package-visible so the callbacks and click listeners in this package
 * can read and set them. While the fragment is resumed, a local broadcast receiver listens for
 * account changes. Both showMobile and refreshMobileText show mobile numbers masked.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.AccountClient;
import com.uu.gsd.sdk.client.ApiClient;
import com.uu.gsd.sdk.data.GsdUser;
import com.uu.gsd.sdk.ui.clubcard.GsdBoundMobileFragment;
import com.uu.gsd.sdk.ui.clubcard.GsdChangeMobileFragment;
import com.uu.gsd.sdk.ui.clubcard.GsdModifyPassFragment;

public class GsdActSettingFragment extends BaseFragment {

	private TextView titleText;
	private LinearLayout modifyPwdLayout, bindPhoneLayout, pwdSecurityLayout, realAuthLayout;
	TextView mobileText;
	/**
	 * Not assigned in this class; until something else sets it, openMobileBinding and
	 * refreshMobileText do nothing.
	 */
	GsdUser user;
	private BroadcastReceiver accountReceiver = new AccountReceiver(this);
	String securityQuestion;

	/** The account's profile tells whether the password page sets a first one or changes it. */
	static void openModifyPassword(GsdActSettingFragment fragment) {
		fragment.showLoading();
		AccountClient.getInstance(fragment.context).getUserProfile(
				new PasswordModeCallback(fragment, fragment.context));
	}

	/**
	 * Opens the password page directly when the mode is already known, passing it under
	 * "set_password".
	 */
	static void openModifyPassword(GsdActSettingFragment fragment, boolean setPassword) {
		GsdModifyPassFragment modifyFragment = new GsdModifyPassFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("set_password", setPassword);
		modifyFragment.setArguments(bundle);
		fragment.startFragment(modifyFragment);
	}

	/**
	 * Lets classes in this package reach the private showMobile.
	 */
	static void setMobile(GsdActSettingFragment fragment, String mobile) {
		fragment.showMobile(mobile);
	}

	/**
	 * Taps that come before the user info has arrived are ignored. Without a bound number the
	 * binding page opens; otherwise the change page opens and gets the current number under
	 * "mobile".
	 */
	static void openMobileBinding(GsdActSettingFragment fragment) {
		if (fragment.user != null) {
			if (TextUtils.isEmpty(fragment.user.mobile)) {
				GsdBoundMobileFragment boundFragment = new GsdBoundMobileFragment();
				boundFragment.setListener(new BindMobileListener(fragment));
				fragment.startFragment(boundFragment);
			} else {
				GsdChangeMobileFragment changeFragment = new GsdChangeMobileFragment();
				changeFragment.setListener(new ChangeMobileListener(fragment));
				Bundle bundle = new Bundle();
				bundle.putString("mobile", fragment.user.mobile);
				changeFragment.setArguments(bundle);
				fragment.startFragment(changeFragment);
			}
		}
	}

	static void openPwdSecurity(GsdActSettingFragment fragment) {
		GsdPwdSecurityFragment securityFragment = new GsdPwdSecurityFragment();
		Bundle bundle = new Bundle();
		// The security question is passed under the key "001"; it may be null if it was never set.
		bundle.putString("001", fragment.securityQuestion);
		securityFragment.setArguments(bundle);
		fragment.startFragment(securityFragment);
	}

	static void openRealAuth(GsdActSettingFragment fragment) {
		fragment.startFragment(new GsdRealAuthFragment());
	}

	static void refreshMobileText(GsdActSettingFragment fragment) {
		if (fragment.user != null) {
			if (TextUtils.isEmpty(fragment.user.mobile)) {
				fragment.mobileText.setText(MR.getStringByName(fragment.context, "gsd_un_bind"));
			} else {
				String mobile = fragment.user.mobile;
				// Keeps the first 3 characters and everything from index 7 on, so "12345678901"
				// shows as "123****8901". The number needs at least 7 characters, or substring
				// throws.
				String masked = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
				fragment.mobileText.setText(masked);
			}
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle b = getArguments();
		if(b != null){
			// A mobile number passed under "001" is shown at once, before the user info request
			// returns.
			String mobile = b.getString("001");
			if(!TextUtils.isEmpty(mobile)){
				// onActivityCreated runs after onCreateView, so mobileText is already set when
				// showMobile writes to it.
				showMobile(mobile);
			}
		}
		showLoading();
		ApiClient.getInstance(context).requestUserInfo(this, new UserInfoCallback(this, context), null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(MR.getIdByLayoutName(context,
				"gsd_frg_account_setting"), container,false);
		titleText = (TextView) findView("title_bar_title");
		mobileText = (TextView) findView("tv_bounded_mobile");
		modifyPwdLayout = (LinearLayout) findView("ll_modify_pwd");
		bindPhoneLayout = (LinearLayout) findView("ll_bind_phone");
		pwdSecurityLayout = (LinearLayout) findView("ll_pwd_security");
		realAuthLayout = (LinearLayout) findView("ll_real_auth");
		// Real-name authentication is shown only outside the casual platform; otherwise its
		// visibility is left as the layout sets it.
		if (!GsdSdkPlatform.getInstance().isCasualPlatform()) {
			realAuthLayout.setVisibility(View.VISIBLE);
		}
		titleText.setText(MR.getStringByName(context, "gsd_me_account_setting"));
		findView("backbtn").setOnClickListener(new BackClickListener(this));
		modifyPwdLayout.setOnClickListener(new ModifyPwdClickListener(this));
		bindPhoneLayout.setOnClickListener(new BindPhoneClickListener(this));
		pwdSecurityLayout.setOnClickListener(new PwdSecurityClickListener(this));
		realAuthLayout.setOnClickListener(new RealAuthClickListener(this));
		return rootView;
	}

	private void showMobile(String mobile){
		// Before the user info arrives there is no user yet: the number is only shown.
		if (user != null) {
			user.mobile = mobile;
		}
		// Same masking as refreshMobileText; user keeps the unmasked number.
		mobile = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
		mobileText.setText(mobile);
	}
	@Override
	public void onPause() {
		// Unregisters the receiver that onResume registers, so it is registered once at a time.
		LocalBroadcastManager.getInstance(context).unregisterReceiver(accountReceiver);
		super.onPause();
	}

	@Override
	public void onResume() {
		// Listens for local broadcasts with the action "001" while resumed.
		LocalBroadcastManager.getInstance(context).registerReceiver(accountReceiver, new IntentFilter("001"));
		super.onResume();
	}

}
