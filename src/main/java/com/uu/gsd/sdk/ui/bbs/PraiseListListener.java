package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.PraiseUser;

import org.json.JSONObject;

/** A page of the users who liked the topic: page 1 replaces them; an empty page is the end. */
final class PraiseListListener extends OnSimpleJsonRequestListener {
	private GsdTopicDetailFragment fragment;
	private int page;

	PraiseListListener(GsdTopicDetailFragment f, Context context, int page) {
		super(context);
		this.fragment = f;
		this.page = page;
	}

	@Override
	public final void onSuccess(JSONObject res) {
		// Here "data" is itself the array of users.
		fragment.showPage(fragment.mPraises, PraiseUser.parseList(res.optJSONArray("data")), page,
				fragment.mPraiseAdapter);
	}

	@Override
	public final void onFail(int code, String msg) {
		if (page > 1) {
			fragment.mPage = page - 1; // the footer asks for this page again
		}
		// The spinner stops on failure too, so the pull or the footer can try again.
		fragment.mListView.stopRefresh();
	}
}
