/*
 * Opens the single-line input dialog, titled by gsd_modify_nick_name and prefilled from the
 * editor's nickname view, to change the value under the key nickname.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

/** The nickname line: asks for a new nickname. */
final class NickNameClickListener implements View.OnClickListener {
	private ModifyProfileFragment fragment;

	NickNameClickListener(ModifyProfileFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		ProfileInputListener.show(fragment, "nickname", "gsd_modify_nick_name", fragment.nickNameView);
	}
}
