/*
 * Builds a full-width popup that lists the names of the given charge-way JSON objects. Names are
 * added in list order, so the position the caller's item listener receives is also the index into
 * the same ways list.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The charge ways of the server's setting list ({id, name} each), to pick one from.
 */
public class ChargeSelector extends PopupWindow {

	public ChargeSelector(Context context, List ways, AdapterView.OnItemClickListener listener) {
		// The content is a new ListView, and the final true makes the popup focusable so it takes
		// key input such as back.
		super(new ListView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		List<String> names = new ArrayList<String>();
		for (Object way : ways) {
			// Every element must be a JSONObject or the cast throws; a way with no name shows as
			// an empty row, because optString returns an empty string.
			names.add(((JSONObject) way).optString("name"));
		}
		ListView listView = (ListView) getContentView();
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(listener);
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}
}
