/*
 * One class serves four requests of the new-suggestion page, told apart by the kind given at
 * construction. The TYPES reply fills fragment.types and the spinner in the same order, so the
 * spinner position indexes types when the suggestion is submitted. An UPLOADED reply leads to the
 * addSuggest request, and its ADDED reply ends the submit.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The new-suggestion page's answers: the types ([{id, name}]), the explanation (data{content}),
 * the pictures uploaded (their URLs, with which the suggestion is added; a failed upload ends the
 * submit), or the suggestion added (back to my suggestions, reloaded).
 */
final class CreateSuggestCallback extends OnSimpleJsonRequestListener {

	/**
	 * The values are ordered so that the two submit steps, ADDED and UPLOADED, are exactly the
	 * kinds that onFail's kind >= ADDED test catches.
	 */
	static final int TYPES = 0;
	static final int EXPLAIN = 1;
	static final int ADDED = 2;
	static final int UPLOADED = 3;

	private GsdCreateSuggestFragment fragment;
	private int kind;

	CreateSuggestCallback(GsdCreateSuggestFragment fragment, Context context, int kind) {
		super(context);
		this.fragment = fragment;
		this.kind = kind;
	}

	@Override
	public void onSuccess(JSONObject res) throws JSONException {
		if (kind == TYPES) {
			JSONArray list = res.optJSONArray("data");
			List<String> names = new ArrayList<String>();
			// Clearing first keeps types and the spinner names aligned if the types are loaded
			// again.
			fragment.types.clear();
			for (int i = 0; list != null && i < list.length(); i++) {
				fragment.types.add(list.optJSONObject(i));
				names.add(list.optJSONObject(i).optString("name"));
			}
			fragment.typeSpinner.setAdapter(new ArrayAdapter<String>(mContext,
					android.R.layout.simple_spinner_dropdown_item, names));
		} else if (kind == EXPLAIN) {
			JSONObject data = res.optJSONObject("data");
			fragment.explainText.setText(data == null ? "" : data.optString("content"));
		} else if (kind == UPLOADED) {
			// Unlike the other branches, getJSONArray and getString throw JSONException when data
			// is missing or an entry is not a string, and the exception leaves onSuccess.
			JSONArray urls = res.getJSONArray("data");
			List<String> images = new ArrayList<String>();
			for (int i = 0; i < urls.length(); i++) {
				images.add(urls.getString(i));
			}
			fragment.addSuggest(images);
		} else {
			// This else branch handles ADDED: the submit ends, the page closes, and the opener's
			// list is refreshed.
			fragment.hideLoading();
			fragment.submitting = false;
			ToastUtil.ToastShort(mContext, MR.getStringByName(mContext, "gsd_submmit_success"));
			fragment.goBack();
			// listFragment is set by whoever opened this page; when it is null, no list is
			// reloaded.
			if (fragment.listFragment != null) {
				fragment.listFragment.reloadFirstPage();
			}
		}
	}

	@Override
	public void onFail(int code, String msg) {
		if (kind == UPLOADED) {
			ToastUtil.ToastShort(mContext, MR.getStringByName(mContext, "gsd_submit_failed"));
		}
		// TYPES and EXPLAIN failures are silent and leave the spinner or the explanation
		// unchanged.
		if (kind >= ADDED) {
			fragment.hideLoading();
			fragment.submitting = false;
		}
	}
}
