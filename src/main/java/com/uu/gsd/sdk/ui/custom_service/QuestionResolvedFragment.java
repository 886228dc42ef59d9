package com.uu.gsd.sdk.ui.custom_service;

/**
 * My answered questions (issuelist type 1): the same list as the questions in progress.
 */
public class QuestionResolvedFragment extends QuestionNotResolveFragment {

	/**
	 * Only the type and the count key differ from the questions in progress.
	 */
	@Override
	int getType() {
		return 1;
	}

	@Override
	String getCountKey() {
		return "red_point_unread_resolved";
	}
}
