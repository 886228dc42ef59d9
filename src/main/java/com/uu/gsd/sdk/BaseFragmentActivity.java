package com.uu.gsd.sdk;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;

/**
 * Base of the main screen. Pages shown with showFragment go over the current one into the
 * "container" view and onto the back stack; the subclass hears of each change through
 * onFragmentAdd (the count before the add) and onFragmentRemove (the count after the pop).
 */
public class BaseFragmentActivity extends BaseActivity {

	public FragmentManager mFragmentManager;
	public BaseTabFragment mCurrentPage;
	private int mBackStackCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFragmentManager = getFragmentManager();
		mBackStackCount = mFragmentManager.getBackStackEntryCount();
		mFragmentManager.addOnBackStackChangedListener(new BackStackCountListener(this));
	}

	public View $(String idName) {
		return MR.getViewByIdName(this, mRootView, idName);
	}

	/** Shows the page over the one on top (the newest page, else the current tab). */
	public void showFragment(Fragment fragment) {
		mFragmentManager.executePendingTransactions();
		int count = mFragmentManager.getBackStackEntryCount();
		Fragment top = count > 0
				? mFragmentManager.findFragmentByTag(mFragmentManager.getBackStackEntryAt(count - 1).getName())
				: mCurrentPage;
		String name = "gsd_page_" + count;
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		if (top != null) {
			transaction.hide(top);
		}
		transaction.add(MR.getIdByIdName(this, "container"), fragment, name);
		transaction.addToBackStack(name);
		transaction.commit();
	}

	final void onBackStackChanged() {
		int count = mFragmentManager.getBackStackEntryCount();
		int before = mBackStackCount;
		mBackStackCount = count;
		if (count > before) {
			onFragmentAdd(before);
		} else if (count < before) {
			onFragmentRemove(count);
		}
	}

	protected void onFragmentAdd(int fragmentCount) {
	}

	protected void onFragmentRemove(int fragmentCount) {
	}
}

class BackStackCountListener implements FragmentManager.OnBackStackChangedListener {

	private final BaseFragmentActivity mActivity;

	BackStackCountListener(BaseFragmentActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onBackStackChanged() {
		mActivity.onBackStackChanged();
	}
}
