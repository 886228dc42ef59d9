package com.uu.gsd.sdk.ui.bbs;

import com.uu.gsd.sdk.BaseFragment;

/**
 * A topic with its replies (argument "topicId"). Its content is the forum issue's.
 */
public class GsdTopicDetailFragment extends BaseFragment {

	/** Hears that the page was closed (popped off the back stack). */
	public interface OnDetailCloseListener {
		void onDetailClose();
	}

	private OnDetailCloseListener mListener;

	public void setListener(OnDetailCloseListener listener) {
		mListener = listener;
	}

	@Override
	protected String getLayoutName() {
		return "gsd_frg_topic_detail";
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (isRemoving() && mListener != null) {
			mListener.onDetailClose();
		}
	}
}
