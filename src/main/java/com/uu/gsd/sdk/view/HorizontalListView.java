/*
 * Keeps a horizontal LinearLayout inside the scroll view in step with a ListAdapter. setAdapter
 * moves the data observer from the old adapter to the new one. Every data change, adapter swap or
 * new empty view calls fill, which rebuilds all child views from scratch.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of an adapter's views that scrolls sideways (a few items, so every view is made); the
 * empty view shows while the adapter has none.
 */
public class HorizontalListView extends HorizontalScrollView {

	private final LinearLayout mRow;
	private ListAdapter mAdapter;
	private View mEmptyView;
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRow = new LinearLayout(context);
		mRow.setOrientation(LinearLayout.HORIZONTAL);
		addView(mRow);
	}

	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(mObserver);
		}
		fill();
	}

	public ListAdapter getAdapter() {
		return mAdapter;
	}

	public void setEmptyView(View emptyView) {
		mEmptyView = emptyView;
		fill();
	}

	private void fill() {
		mRow.removeAllViews();
		// A null adapter counts as empty, so the empty view shows.
		int count = mAdapter == null ? 0 : mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			// Passing null as convertView means no views are reused; each refresh makes count new
			// views.
			mRow.addView(mAdapter.getView(i, null, mRow));
		}
		if (mEmptyView != null) {
			mEmptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
		}
	}
}
