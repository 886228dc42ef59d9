/*
 * Item click handler for the in-progress questions list that opens the landscape detail page of
 * the tapped question.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.MyQuestionItem;

/**
 * Opens the tapped question's detail, with its place in the list.
 */
final class NotResolvedItemClickListener implements AdapterView.OnItemClickListener {

	private GsdLandQNotResolvedFragment fragment;

	NotResolvedItemClickListener(GsdLandQNotResolvedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// Any item that is not a MyQuestionItem is ignored.
		if (item instanceof MyQuestionItem) {
			// indexOf gives the item's index in the fragment's own list, which is the position the
			// detail page gets back; it is -1 if the item is absent.
			fragment.selectedPosition = fragment.questions.indexOf(item);
			fragment.showFragment(GsdLandMyQDetailFragment.newInstance(((MyQuestionItem) item).evaluationId,
					fragment.selectedPosition));
		}
	}
}
