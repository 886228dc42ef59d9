/*
 * Replaces the letter screen's list with the server's letters, toggles the empty hint, and asks
 * the main screen to recount its unread items.
 */
package com.uu.gsd.sdk.ui.chat;

import android.view.View;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.data.LetterMessage;
import com.uu.gsd.sdk.utils.ToastUtil;

import org.json.JSONObject;

/** The letters came (data[]): the list shows them, and the main screen's red points refresh. */
final class LetterListCallback implements ApiCallback {

	private GsdLetterFragment fragment;

	LetterListCallback(GsdLetterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onDataFinish(JSONObject result) {
		fragment.letters.clear();
		// Clearing first makes a reload replace the rows; handling of the array, including a
		// missing one, is left to LetterMessage.parseList.
		fragment.letters.addAll(LetterMessage.parseList(result.optJSONArray("data")));
		fragment.adapter.notifyDataSetChanged();
		fragment.noData.setVisibility(fragment.letters.isEmpty() ? View.VISIBLE : View.GONE);
		// Sent only on success, after the letters are shown.
		ChatEventCenter.refreshRedPoints(fragment.context);
	}

	@Override
	public final void onError(int code, String msg) {
		ToastUtil.ToastShort(fragment.context, MR.getStringByName(fragment.context, "gsd_sdk_network_hint"));
	}
}
