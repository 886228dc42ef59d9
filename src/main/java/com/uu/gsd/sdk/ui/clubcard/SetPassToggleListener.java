/*
 * Show-password toggle for the set-password field: when checked, it uses the visible-password
 * input type; when unchecked, it goes back to masked text input.
 */
package com.uu.gsd.sdk.ui.clubcard;

import android.text.InputType;
import android.widget.CompoundButton;

final class SetPassToggleListener implements CompoundButton.OnCheckedChangeListener {
	private GsdModifyPassFragment fragment;

	SetPassToggleListener(GsdModifyPassFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		fragment.setPassEdit.setInputType(checked ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
				: InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}
}
