package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.uu.gsd.sdk.data.MyQuestionItem;

/**
 * "002" (my questions shown again) reloads the first page; "003" (a question rated on its detail
 * page) marks the row at action_has_evaluation as rated.
 */
final class QuestionUpdateReceiver extends BroadcastReceiver {

	private GsdLandQResolvedFragment fragment;

	QuestionUpdateReceiver(GsdLandQResolvedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("003".equals(intent.getAction())) {
			// -1 stands for a missing extra and fails the range check below, as does a position
			// past the list's end.
			int position = intent.getIntExtra("action_has_evaluation", -1);
			if (position >= 0 && position < fragment.questions.size()) {
				EvaluationCallback.markRated((MyQuestionItem) fragment.questions.get(position));
				fragment.adapter.notifyDataSetChanged();
			}
		} else {
			GsdLandQResolvedFragment.reloadQuestions(fragment, GsdLandQResolvedFragment.resetPage(fragment, 1), false);
		}
	}
}
