package com.uu.gsd.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Base of the SDK's own screens: keeps the context and root view for the subclass and shows a
 * blocking progress dialog while a request runs.
 */
public class BaseActivity extends Activity {

	public Context mContext;
	public View mRootView;
	private ProgressDialog mProgressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		GsdSdkPlatform.getInstance().setApplicationContext(this);
	}

	public void showProcee() {
		if (isFinishing()) {
			return;
		}
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setCanceledOnTouchOutside(false);
		}
		if (!mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	public void dismissProcess() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		dismissProcess();
		super.onDestroy();
	}
}
