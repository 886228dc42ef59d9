package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.SuggestReply;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The suggestion detail's answers: the suggestion, its comments, or a like / unlike / comment that
 * went in (the page then reloads).
 */
final class SuggestDetailCallback extends OnSimpleJsonRequestListener {

	/**
	 * Which answer a callback handles. CHANGED and COMMENTED both end in a fresh load of the
	 * detail.
	 */
	static final int DETAIL = 0;
	static final int COMMENTS = 1;
	static final int CHANGED = 2;
	static final int COMMENTED = 3;

	private GsdSuggestDetailFragment fragment;
	/**
	 * Fixed at construction, so each request needs its own callback.
	 */
	private int kind;

	SuggestDetailCallback(GsdSuggestDetailFragment fragment, Context context, int kind) {
		super(context);
		this.fragment = fragment;
		this.kind = kind;
	}

	@Override
	public void onSuccess(JSONObject res) {
		switch (kind) {
		case DETAIL:
			JSONObject data = res.optJSONObject("data");
			if (data != null) {
				// With no data object, the suggestion keeps what it had.
				fragment.suggest.parse(data);
			}
			break;
		case COMMENTS:
			// Cleared first so a reload replaces the comments instead of appending them; a missing
			// data or list leaves them empty.
			fragment.replies.clear();
			JSONObject page = res.optJSONObject("data");
			JSONArray list = page == null ? null : page.optJSONArray("list");
			for (int i = 0; list != null && i < list.length(); i++) {
				fragment.replies.add(SuggestReply.parse(list.optJSONObject(i)));
			}
			break;
		// Falls through to default on purpose: clear the box, then reload.
		case COMMENTED:
			fragment.commentEdit.setText("");
			// the comment is in: reload as for a like
		default:
			// Returns instead of breaking: the reload answers with DETAIL and COMMENTS, which
			// refresh the adapter then.
			fragment.loadDetail();
			return;
		}
		fragment.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFail(int code, String msg) {
	}
}
