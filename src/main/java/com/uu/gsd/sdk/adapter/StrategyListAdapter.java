/*
 * Puts an optional categories row at position 0, present only while the category list is not
 * empty, and shifts every guide down by headCount. The two row kinds are separate view types, so
 * recycling keeps their layouts apart. Taps create StrategyPageClickListeners that call back into
 * openPage.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragmentActivity;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.CategoryParser;
import com.uu.gsd.sdk.data.StrategyItemParser;
import com.uu.gsd.sdk.ui.GsdWebViewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The official site's game guides: a first row with the guide categories (when there are any),
 * then one row per guide with its title and date. A tap on either opens its H5 page.
 */
public class StrategyListAdapter extends BaseAdapter {

	private static final int TYPE_CATEGORIES = 0;
	private static final int TYPE_ITEM = 1;

	private Context mContext;
	private List mCategories = new ArrayList();
	private List mItems = new ArrayList();

	public StrategyListAdapter(Context context) {
		mContext = context;
	}

	public void setCategories(List categories) {
		// Neither setter calls notifyDataSetChanged, so the list shows the new data only after the
		// caller notifies it.
		mCategories = categories;
	}

	public void setItems(List items) {
		mItems = items;
	}

	private int headCount() {
		// Returns 1 when there is a categories row, else 0; every guide position is offset by
		// this.
		return mCategories.isEmpty() ? 0 : 1;
	}

	@Override
	public int getCount() {
		return headCount() + mItems.size();
	}

	@Override
	public Object getItem(int position) {
		// With 2 categories and 5 guides the count is 6: position 0 returns the whole category
		// list and position 3 returns the guide at index 2.
		return position < headCount() ? mCategories : mItems.get(position - headCount());
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position < headCount() ? TYPE_CATEGORIES : TYPE_ITEM;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		if (getItemViewType(position) == TYPE_CATEGORIES) {
			if (convertView == null) {
				convertView = inflater.inflate(MR.getIdByLayoutName(mContext, "gsd_item_strategy_categories"), parent, false);
			}
			LinearLayout tabs = (LinearLayout) MR.getViewByIdName(mContext, convertView, "gsd_ll_categories");
			// A recycled categories row still holds its old tabs, so they are removed first;
			// otherwise the tabs would pile up on each bind.
			tabs.removeAllViews();
			for (Object o : mCategories) {
				CategoryParser category = (CategoryParser) o;
				// Inflated with the strip as parent, so the tab gets its layout params, but not
				// attached; addView below attaches it.
				TextView tab = (TextView) inflater.inflate(MR.getIdByLayoutName(mContext, "gsd_item_strategy_category"), tabs, false);
				tab.setText(category.name);
				tab.setOnClickListener(new StrategyPageClickListener(this, category.url, category.name));
				tabs.addView(tab);
			}
			return convertView;
		}
		if (convertView == null) {
			convertView = inflater.inflate(MR.getIdByLayoutName(mContext, "gsd_item_strategy"), parent, false);
		}
		StrategyItemParser item = (StrategyItemParser) getItem(position);
		((TextView) MR.getViewByIdName(mContext, convertView, "gsd_tv_title")).setText(item.title);
		((TextView) MR.getViewByIdName(mContext, convertView, "gsd_tv_time")).setText(item.time);
		// The click listener is replaced on every bind so a recycled row opens the page of the
		// guide it now shows.
		convertView.setOnClickListener(new StrategyPageClickListener(this, item.url, item.title));
		return convertView;
	}

	/** Opens the page in the SDK's web page, over the current page, as the main screen does. */
	void openPage(String url, String title) {
		// The context is cast to BaseFragmentActivity when the page is shown, so the adapter must
		// be built with such an activity.
		GsdWebViewFragment.Builder viewBuilder = new GsdWebViewFragment.Builder();
		viewBuilder.setUrl(url).setTitle(title);
		((BaseFragmentActivity) mContext).showFragment(viewBuilder.build());
	}
}
