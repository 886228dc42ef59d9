package com.uu.gsd.sdk.ui.clubcard;

import android.widget.CompoundButton;

final class SetPassToggleListener implements CompoundButton.OnCheckedChangeListener {
	private GsdModifyPassFragment fragment;

	SetPassToggleListener(GsdModifyPassFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// 144 shows the password as plain text, 129 masks it
		fragment.setPassEdit.setInputType(checked ? 144 : 129);
	}
}
