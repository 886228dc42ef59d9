/*
 * One class handles both hot-question replies, told apart by whether an item was given. A null
 * item means the list request, whose reply replaces the adapter's rows. An item means that
 * question's answer request, whose reply opens a dialog titled with the item's title. Failures are
 * ignored in both cases.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.app.AlertDialog;
import android.content.Context;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.QuestionItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot questions ([{id, title, color}]) for the list, or, for a tapped one, its answer
 * (data{title, content}) in a dialog.
 */
final class HotQuestionCallback extends OnSimpleJsonRequestListener {

	private HotQuestionFragment fragment;
	private QuestionItem item;

	HotQuestionCallback(HotQuestionFragment fragment, Context context, QuestionItem item) {
		super(context);
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public void onSuccess(JSONObject res) {
		if (item == null) {
			JSONArray list = res.optJSONArray("data");
			List items = new ArrayList();
			for (int i = 0; list != null && i < list.length(); i++) {
				// Items are numbered from 1 in reply order, so the third entry gets 3.
				items.add(QuestionItem.parse(list.optJSONObject(i), i + 1));
			}
			// Clearing before adding keeps a repeated load from showing duplicate rows.
			fragment.hotAdapter.clear();
			fragment.hotAdapter.addAll(items);
		} else if (fragment.isAdded()) {
			JSONObject data = res.optJSONObject("data");
			new AlertDialog.Builder(fragment.getActivity()).setTitle(item.title)
					.setMessage(data == null ? "" : data.optString("content"))
					.setPositiveButton(MR.getStringByName(mContext, "gsd_close"), null).show();
		}
	}

	@Override
	public void onFail(int code, String msg) {
	}
}
