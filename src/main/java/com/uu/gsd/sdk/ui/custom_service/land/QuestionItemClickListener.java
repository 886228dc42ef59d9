package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.MyQuestionItem;

/**
 * Two lists use it: in the security-question popup a tap picks that question; in the answered
 * questions a tap opens the question's detail, with its place in the list.
 */
final class QuestionItemClickListener implements AdapterView.OnItemClickListener {

	private GsdLandProtectFragment protectFragment;
	private GsdLandQResolvedFragment resolvedFragment;

	QuestionItemClickListener(GsdLandProtectFragment fragment) {
		this.protectFragment = fragment;
	}

	QuestionItemClickListener(GsdLandQResolvedFragment fragment) {
		this.resolvedFragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Exactly one of the two fragments is set, by whichever constructor built this listener.
		if (protectFragment != null) {
			// The popup's position indexes protectFragment.questions directly, so the popup must
			// list them in that order.
			protectFragment.questionText.setText((String) protectFragment.questions.get(position));
			protectFragment.questionPopup.dismiss();
			return;
		}
		Object item = parent.getItemAtPosition(position);
		// Rows that are not a MyQuestionItem open nothing.
		if (item instanceof MyQuestionItem) {
			// The detail page gets the row's index in questions; the "003" broadcast uses that
			// index to mark the row rated.
			resolvedFragment.selectedPosition = resolvedFragment.questions.indexOf(item);
			resolvedFragment.showFragment(GsdLandMyQDetailFragment.newInstance(((MyQuestionItem) item).evaluationId,
					resolvedFragment.selectedPosition));
		}
	}
}
