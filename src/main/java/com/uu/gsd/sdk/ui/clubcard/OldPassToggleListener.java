package com.uu.gsd.sdk.ui.clubcard;

import android.widget.CompoundButton;

final class OldPassToggleListener implements CompoundButton.OnCheckedChangeListener {
	private GsdModifyPassFragment fragment;

	OldPassToggleListener(GsdModifyPassFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// 144 shows the password as plain text, 129 masks it
		fragment.oldPassEdit.setInputType(checked ? 144 : 129);
	}
}
