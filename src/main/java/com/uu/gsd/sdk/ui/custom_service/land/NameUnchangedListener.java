package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.DialogInterface;

/**
 * Keeps the sign-in name as it is: the page closes, the phone already unbound.
 */
final class NameUnchangedListener implements DialogInterface.OnClickListener {

	private GsdLandUnbindMobileFragment fragment;

	NameUnchangedListener(GsdLandUnbindMobileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The opener is told to reload first, since the phone was unbound and the list has
		// changed.
		if (fragment.refreshListener != null) {
			fragment.refreshListener.onNeedRefresh();
		}
		fragment.goBack();
	}
}
