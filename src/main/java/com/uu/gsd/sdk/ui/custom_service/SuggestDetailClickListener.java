package com.uu.gsd.sdk.ui.custom_service;

import android.os.Bundle;
import android.view.View;

import com.uu.gsd.sdk.ui.GsdSdkMainActivity;
import com.uu.gsd.sdk.ui.personal_center.GsdPersonalListFragment;
import com.uu.gsd.sdk.view.GsdNetworkImageView;
import com.uu.gsd.sdk.view.HeadImageView;
import com.uu.gsd.sdk.view.PhotoPreviewDialog;

/**
 * The suggestion detail's taps: a picture (its url in the tag) is enlarged, a head (the player's
 * uid in the tag) opens that player's page, the strip of likers' heads opens the list of likers.
 */
final class SuggestDetailClickListener implements View.OnClickListener {

	private GsdSuggestDetailFragment fragment;

	SuggestDetailClickListener(GsdSuggestDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Each branch casts the tag to String, so the views that reach here must carry a String
		// tag.
		if (v instanceof GsdNetworkImageView) {
			new PhotoPreviewDialog(fragment.mContext, (String) v.getTag()).show();
		} else if (v instanceof HeadImageView) {
			((GsdSdkMainActivity) fragment.getActivity()).goToPlayerInfoCenter((String) v.getTag());
		} else {
			// Any other tapped view counts as the likers' strip.
			GsdPersonalListFragment likers = new GsdPersonalListFragment();
			Bundle args = new Bundle();
			args.putInt("type", GsdPersonalListFragment.TYPE_LIKERS);
			args.putString("sid", fragment.suggestId);
			likers.setArguments(args);
			fragment.showFragment(likers);
		}
	}
}
