/*
 * Video tab of the main screen, driven by HomePageAdapter: each resume requests the home page in
 * hot order through VideoApi with a HomePageCallback built with this fragment, showData stores the
 * result in mData and hands it to the adapter, and the adapter's click callbacks look items up in
 * mData. showData must have run before any item click, since positions are resolved against
 * mData's banner, live and video lists. Items open through GsdVideoDetailFragment.open, which
 * sends lives to a web page.
 */
package com.uu.gsd.sdk.ui.video;

import android.view.View;
import android.widget.ListView;

import com.uu.gsd.sdk.BaseTabFragment;
import com.uu.gsd.sdk.adapter.HomePageAdapter;
import com.uu.gsd.sdk.client.VideoApi;
import com.uu.gsd.sdk.data.HomePageData;
import com.uu.gsd.sdk.data.HomePageItem;
import com.uu.gsd.sdk.listener.GsdHomePageAdapterListener;

/**
 * The main screen's video tab: the banners, up to six lives (with "more"), the videos in hot or
 * time order (video/home), and the player's own videos. A video opens its detail, a live its page.
 */
public class GsdVideoHomePageFragment extends BaseTabFragment implements GsdHomePageAdapterListener,
		View.OnClickListener {

	HomePageAdapter mAdapter;
	HomePageData mData;

	@Override
	protected String getLayoutName() {
		return "gsd_frg_video_home";
	}

	@Override
	protected void initViews() {
		mAdapter = new HomePageAdapter(context);
		mAdapter.setListener(this);
		((ListView) findViewByName("gsd_video_home_list")).setAdapter(mAdapter);
		findViewByName("gsd_video_my").setOnClickListener(this);
	}

	@Override
	public void onFragmentResume() {
		// Every resume reloads with the hot sort, so a time-order choice does not survive the tab
		// coming back.
		onVideoSortListener(HomePageAdapter.sortHot);
	}

	final void showData(HomePageData data) {
		mData = data;
		mAdapter.setHomePageData(data);
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onVideoTopPageItemClickListener(int position) {
		// A banner wraps its content; getInfo gives the video or live that open routes.
		GsdVideoDetailFragment.open(this, ((HomePageItem) mData.bannerList.get(position)).getInfo());
	}

	@Override
	public void onVideoLiveItemClickListener(int position) {
		GsdVideoDetailFragment.open(this, mData.liveList.get(position));
	}

	@Override
	public void onVideoStaticItemClickListener(int position) {
		GsdVideoDetailFragment.open(this, mData.videoList.get(position));
	}

	@Override
	public void onVideoLiveMoreListener() {
		showFragment(GsdVideoListFragment.newInstance(true));
	}

	@Override
	public void onVideoSortListener(boolean hot) {
		// Also the sort switch's callback: either sort requests the whole home page again.
		VideoApi.getInstance(context).getHomePage(this, hot, new HomePageCallback(this, context));
	}

	/** "My videos". */
	@Override
	public void onClick(View v) {
		showFragment(GsdVideoListFragment.newInstance(false));
	}
}
