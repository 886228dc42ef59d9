/*
 * Item handler for the question popup's list: the clicked position indexes the fragment's
 * questions list, and that entry becomes the question field's text.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;
import android.widget.AdapterView;

/**
 * The picked question goes into the question field and the list closes.
 */
final class SecurityQuestionClickListener implements AdapterView.OnItemClickListener {
	private GsdPwdSecurityFragment fragment;

	SecurityQuestionClickListener(GsdPwdSecurityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		fragment.questionText.setText((String) fragment.questions.get(position));
		// The popup is dismissed only when the field is set; with a null popup the text still
		// changes.
		if (fragment.questionPopup != null) {
			fragment.questionPopup.dismiss();
		}
	}
}
