package com.uu.gsd.sdk.ui.custom_service;

import com.uu.gsd.sdk.view.RefreshGridView;

/**
 * Pull to refresh reloads the first page; the footer (more) asks for the next one.
 */
final class QuestionRefreshListener implements RefreshGridView.OnRefreshListener {

	private QuestionNotResolveFragment fragment;
	private boolean more;

	QuestionRefreshListener(QuestionNotResolveFragment fragment, boolean more) {
		this.fragment = fragment;
		this.more = more;
	}

	@Override
	public void onRefresh() {
		// "More" asks for pageIndex + 1; pull to refresh starts again at page 1.
		fragment.loadQuestions(more ? fragment.pageIndex + 1 : 1);
	}
}
