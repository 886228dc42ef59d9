package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Base of the adapters that keep their own items and build their own rows.
 */
public abstract class BaseListAdapter extends BaseAdapter {

	protected Context mContext;
	protected List mList;

	public BaseListAdapter(Context context, List list) {
		mContext = context;
		// Keeps the caller's list itself, so changes to it show after notifyDataSetChanged.
		mList = list;
	}
}
