/*
 * One screen for two lists, chosen by the boolean argument from newInstance: true lists lives,
 * false the player's own videos. initViews picks the title and the adapter, loadData the matching
 * VideoApi request, and both requests hand their results to a VideoListCallback built with this
 * fragment. Row clicks reuse GsdVideoDetailFragment.open, so the adapter's items decide whether a
 * row opens a web page or a video detail.
 */
package com.uu.gsd.sdk.ui.video;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.ActionReporter;
import com.uu.gsd.sdk.adapter.VideoListAdapter;
import com.uu.gsd.sdk.adapter.VideoLiveAdapter;
import com.uu.gsd.sdk.client.VideoApi;

/**
 * Every live (behind the video tab's "more", video/live) or the player's own videos with their
 * review state (video/mine). A row opens the live's page or the video's detail.
 */
public class GsdVideoListFragment extends BaseFragment implements AdapterView.OnItemClickListener,
		View.OnClickListener {

	boolean mLive;
	ActionReporter mAdapter;
	View mEmptyView;

	static GsdVideoListFragment newInstance(boolean live) {
		GsdVideoListFragment fragment = new GsdVideoListFragment();
		Bundle args = new Bundle();
		args.putBoolean("live", live);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected String getLayoutName() {
		return "gsd_frg_video_list";
	}

	@Override
	protected void initViews() {
		mLive = getArguments().getBoolean("live");
		((TextView) findViewByName("title_bar_title"))
				.setText(MR.getStringByName(context, mLive ? "gsd_video_live_all" : "gsd_video_my"));
		// Both adapters are held through the ActionReporter type; the live adapter gets a resolved
		// layout id, the video adapter a layout name.
		mAdapter = mLive ? new VideoLiveAdapter(context, MR.getIdByLayoutName(context, "gsd_item_video_live"))
				: new VideoListAdapter(context, "gsd_item_my_video");
		ListView list = (ListView) findViewByName("gsd_video_list");
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(this);
		mEmptyView = findViewByName("gsd_video_empty");
		findViewByName("backbtn").setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		// The same flag as the adapter choice, so the request always matches the adapter that
		// shows it.
		if (mLive) {
			VideoApi.getInstance(context).getLiveList(this, new VideoListCallback(this, context));
		} else {
			VideoApi.getInstance(context).getMyVideos(this, new VideoListCallback(this, context));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is passed as an Object; open treats a GsdVideoLiveInfo as a live and casts
		// anything else to GsdVideoInfo.
		GsdVideoDetailFragment.open(this, mAdapter.getItem(position));
	}

	@Override
	public void onClick(View v) {
		// The back button is the only view given this listener, so any click leaves the screen.
		goBack();
	}
}
