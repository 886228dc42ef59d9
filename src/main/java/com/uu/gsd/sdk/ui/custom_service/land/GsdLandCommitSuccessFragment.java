package com.uu.gsd.sdk.ui.custom_service.land;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uu.gsd.sdk.ui.custom_service.GsdCommitSuccessFragment;

/**
 * The landscape success page: the portrait one, whose "view progress" opens the landscape detail
 * of the question just submitted.
 */
public class GsdLandCommitSuccessFragment extends GsdCommitSuccessFragment {

	public static GsdLandCommitSuccessFragment newInstance(String bugId) {
		Bundle args = new Bundle();
		// CommitProgressClickListener reads the bug id back under this key.
		args.putString("bundle_param", bugId);
		GsdLandCommitSuccessFragment f = new GsdLandCommitSuccessFragment();
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		// After super, so this listener replaces the portrait page's one.
		findView("gsd_view_progress").setOnClickListener(new CommitProgressClickListener(this));
		return root;
	}
}
