package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the adapters over a given list: the subclass builds the rows.
 */
public abstract class GsdBaseAdapter extends BaseAdapter {

	protected Context context;
	protected List datas;

	public GsdBaseAdapter(Context context, List datas) {
		this.context = context;
		// Keeps the caller's list itself, not a copy.
		this.datas = datas;
	}

	@Override
	public int getCount() {
		// A null list counts as empty. getItem would throw on it, but with a count of 0 the list
		// never asks.
		return datas == null ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
