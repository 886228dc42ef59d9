/*
 * Creates one network image view per banner when the pager asks for that page and removes it when
 * the pager drops it. The view itself is the page's key, so isViewFromObject compares by identity.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.HomePageItem;
import com.uu.gsd.sdk.view.GsdNetworkImageView;

import java.util.ArrayList;

/** The video tab's banner pages: each shows its banner's picture and reports a tap by position. */
public final class GsdVideoBannerAdapter extends PagerAdapter {

	private Context context;
	private ArrayList banners;
	AdapterView.OnItemClickListener itemClickListener;

	public GsdVideoBannerAdapter(Context context, ArrayList banners) {
		this.context = context;
		this.banners = banners;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}

	@Override
	public int getCount() {
		// The count is read from the banners list at each call, so the list must not be null.
		return banners.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		GsdNetworkImageView page = new GsdNetworkImageView(context);
		page.setTopicListImageUrl(((HomePageItem) banners.get(position)).imageUrl);
		// The page's click listener is given this adapter and the page's position.
		page.setOnClickListener(new VideoBannerClickListener(this, position));
		container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object page) {
		// Removes the same view that instantiateItem added and returned as the key.
		container.removeView((View) page);
	}

	@Override
	public boolean isViewFromObject(View view, Object page) {
		return view == page;
	}
}
