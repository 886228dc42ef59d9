package com.uu.gsd.sdk;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Base of the SDK's pages. A page names its layout in getLayoutName (inflated here, then
 * initViews) or inflates it itself in onCreateView; once the activity exists the base runs the
 * page's start hooks. onFragmentResume runs whenever the page comes back on screen.
 * The field and method names come in several spellings that mean the same.
 */
public class BaseFragment extends Fragment {

	public Context context;
	public Context mContext;
	public Context appContext;
	public View rootView;
	public View mRootView;
	public String tag = getClass().getSimpleName();
	public String TAG = tag;
	public String logTag = tag;
	private ProgressDialog mLoadingDialog;
	private boolean mResumedOnce;

	/** onAttach(Activity) runs on every Android version (onAttach(Context) only from 6.0 on). */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;
		mContext = activity;
		appContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		String layoutName = getLayoutName();
		if (layoutName == null) {
			return super.onCreateView(inflater, container, savedInstanceState);
		}
		rootView = inflater.inflate(MR.getIdByLayoutName(context, layoutName), container, false);
		mRootView = rootView;
		initViews();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
		initData();
		loadInitialData();
		loadProfile();
		onReady();
		loadData();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Back from another screen (e.g. a payment app): the page reloads what it shows.
		if (mResumedOnce) {
			refreshContent();
		}
		mResumedOnce = true;
		if (!isHidden()) {
			onFragmentResume();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			refreshAdapter();
			onFragmentResume();
		}
	}

	@Override
	public void onDestroy() {
		dismissLoading();
		super.onDestroy();
	}

	protected String getLayoutName() {
		return null;
	}

	protected void initViews() {
	}

	protected void initView() {
	}

	protected void initData() {
	}

	protected void loadInitialData() {
	}

	protected void loadProfile() {
	}

	protected void onReady() {
	}

	protected void loadData() {
	}

	public void onFragmentResume() {
	}

	public void refreshContent() {
	}

	public void refreshAdapter() {
	}

	public View findView(String idName) {
		return MR.getViewByIdName(context, rootView != null ? rootView : mRootView, idName);
	}

	public View findViewByName(String idName) {
		return findView(idName);
	}

	public View findViewByIdName(String idName) {
		return findView(idName);
	}

	public void showLoading() {
		if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
			return;
		}
		if (mLoadingDialog == null) {
			mLoadingDialog = new ProgressDialog(context);
			mLoadingDialog.setCanceledOnTouchOutside(false);
		}
		if (!mLoadingDialog.isShowing()) {
			mLoadingDialog.show();
		}
	}

	public void dismissLoading() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	public void hideLoading() {
		dismissLoading();
	}

	public void showProgress() {
		showLoading();
	}

	public void dismissProgress() {
		dismissLoading();
	}

	public void hideProgress() {
		dismissLoading();
	}

	public boolean isLoading() {
		return mLoadingDialog != null && mLoadingDialog.isShowing();
	}

	/** Shows the page over this one, on the back stack. */
	public void showFragment(Fragment fragment) {
		if (getActivity() instanceof BaseFragmentActivity) {
			((BaseFragmentActivity) getActivity()).showFragment(fragment);
		} else {
			getFragmentManager().beginTransaction().hide(this).add(getId(), fragment)
					.addToBackStack(null).commit();
		}
	}

	public void startFragment(Fragment fragment) {
		showFragment(fragment);
	}

	/** Leaves this page: the back stack's newest page is popped. */
	public void goBack() {
		if (getFragmentManager() != null) {
			getFragmentManager().popBackStack();
		}
	}

	public void closeFragment() {
		goBack();
	}

	public void popFragment() {
		goBack();
	}

	/** Shows one of this page's child pages in the named container, hiding the other. */
	public void switchFragment(Fragment from, Fragment to, String containerIdName) {
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		if (from != null) {
			transaction.hide(from);
		}
		if (!to.isAdded()) {
			transaction.add(MR.getIdByIdName(context, containerIdName), to, to.getClass().getSimpleName());
		} else {
			transaction.show(to);
		}
		transaction.commit();
	}

	/** Shows the popup at the bottom of the page. */
	public void showPopup(PopupWindow popup) {
		popup.showAtLocation(rootView != null ? rootView : mRootView, Gravity.BOTTOM, 0, 0);
	}
}
