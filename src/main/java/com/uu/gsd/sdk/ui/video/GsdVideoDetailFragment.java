/*
 * Shows one video: the arguments carry the GsdVideoInfo, initViews builds the player, the title
 * and a VideoDetailAdapter over mReplies, and loadData asks ForumApi for the video's topic with a
 * VideoDetailCallback. The play, full-screen and back buttons share one onClick and are told apart
 * by identity. Full screen is a two-way exchange with GsdSdkMainActivity: setFullScreen(true)
 * registers this fragment as its screen listener, and onChangeScreen undoes it through
 * setFullScreen(false).
 */
package com.uu.gsd.sdk.ui.video;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.adapter.VideoDetailAdapter;
import com.uu.gsd.sdk.client.ApiClient;
import com.uu.gsd.sdk.client.ForumApi;
import com.uu.gsd.sdk.data.GsdVideoInfo;
import com.uu.gsd.sdk.data.GsdVideoLiveInfo;
import com.uu.gsd.sdk.listener.GsdChangeScreenListener;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;
import com.uu.gsd.sdk.ui.GsdWebViewFragment;
import com.uu.gsd.sdk.util.DensityUtil;

import java.util.ArrayList;

/**
 * A video's detail: its player (full screen through the main screen; Back leaves it), the intro
 * with a follow button for its author, and its replies (forum/viewthread on the video's topic).
 */
public class GsdVideoDetailFragment extends BaseFragment implements VideoDetailAdapter.VideoDetailListener,
		GsdChangeScreenListener, View.OnClickListener {

	GsdVideoInfo mVideo;
	VideoDetailAdapter mAdapter;
	/**
	 * Final, so the list handed to the adapter in initViews is the only reply list this fragment
	 * ever has.
	 */
	final ArrayList mReplies = new ArrayList();
	private VideoView mVideoView;
	private View mPlayButton, mFullButton, mTitleBar, mPlayer, mListView;

	/**
	 * The video travels in the arguments bundle as a Serializable, which initViews reads back
	 * under the key "video".
	 */
	static GsdVideoDetailFragment newInstance(GsdVideoInfo video) {
		GsdVideoDetailFragment fragment = new GsdVideoDetailFragment();
		Bundle args = new Bundle();
		args.putSerializable("video", video);
		fragment.setArguments(args);
		return fragment;
	}

	/** Opens a video's detail, or a live's page in the SDK's web page. */
	static void open(BaseFragment host, Object info) {
		// Lives are not played here; they open their liveUrl in GsdWebViewFragment with the live's
		// title. Any other object must be a GsdVideoInfo for the cast.
		if (info instanceof GsdVideoLiveInfo) {
			GsdVideoLiveInfo live = (GsdVideoLiveInfo) info;
			host.showFragment(new GsdWebViewFragment.Builder().setUrl(live.liveUrl).setTitle(live.title).build());
		} else {
			host.showFragment(newInstance((GsdVideoInfo) info));
		}
	}

	@Override
	protected String getLayoutName() {
		return "gsd_frg_video_detail";
	}

	@Override
	protected void initViews() {
		// Needs the bundle set by newInstance; mVideo is read first because the title and the
		// adapter use it.
		mVideo = (GsdVideoInfo) getArguments().getSerializable("video");
		((TextView) findViewByName("title_bar_title")).setText(mVideo.title);
		mTitleBar = findViewByName("gsd_video_title_bar");
		mPlayer = findViewByName("gsd_video_player");
		mVideoView = (VideoView) findViewByName("gsd_video_view");
		mPlayButton = findViewByName("gsd_video_play");
		mFullButton = findViewByName("gsd_video_full");
		mListView = findViewByName("gsd_video_detail_list");
		mAdapter = new VideoDetailAdapter(context, mVideo, mReplies);
		mAdapter.setListener(this);
		((ListView) mListView).setAdapter(mAdapter);
		findViewByName("backbtn").setOnClickListener(this);
		mPlayButton.setOnClickListener(this);
		mFullButton.setOnClickListener(this);
	}

	@Override
	protected void loadData() {
		// Replies come from the forum thread whose tid the video carries; the result goes to a
		// VideoDetailCallback built with this fragment.
		ForumApi.getInstance(context).viewThread(this, false, mVideo.tid, "1", "0", new VideoDetailCallback(this, context));
	}

	@Override
	public void onClick(View v) {
		// Buttons are compared by reference; any other clicked view, here the back button, falls
		// to goBack.
		if (v == mPlayButton) {
			// The play button hides right after starting, so the URI is set and playback started
			// from it once.
			mVideoView.setVideoURI(Uri.parse(mVideo.videoUrl));
			mVideoView.start();
			mPlayButton.setVisibility(View.GONE);
		} else if (v == mFullButton) {
			setFullScreen(true);
		} else {
			goBack();
		}
	}

	/** Full screen hides the title and the list and gives the player the main screen's whole display. */
	final void setFullScreen(boolean full) {
		// Casts the host activity, so this fragment works only inside GsdSdkMainActivity.
		GsdSdkMainActivity main = (GsdSdkMainActivity) getActivity();
		if (full) {
			main.initVideoFullScreen(true);
		} else {
			main.restoreNormalScreen(false);
		}
		// Registered only while full, so a Back then reaches onChangeScreen; leaving passes null
		// so later screen changes no longer call this fragment.
		main.setOnScreenChangeListener(full ? this : null);
		mTitleBar.setVisibility(full ? View.GONE : View.VISIBLE);
		mListView.setVisibility(full ? View.GONE : View.VISIBLE);
		mFullButton.setVisibility(full ? View.GONE : View.VISIBLE);
		ViewGroup.LayoutParams params = mPlayer.getLayoutParams();
		// Full screen fills the parent; otherwise the player is 200 dp converted to pixels for the
		// device density.
		params.height = full ? ViewGroup.LayoutParams.MATCH_PARENT : DensityUtil.dip2px(context, 200);
		mPlayer.setLayoutParams(params);
	}

	/** Back in full screen. */
	@Override
	public void onChangeScreen() {
		setFullScreen(false);
	}

	@Override
	public void onAddAttention() {
		// Follow and unfollow both send the video author's uid and reuse VideoDetailCallback for
		// the answer.
		ApiClient.getInstance(context).addAttention(this, mVideo.uid, new VideoDetailCallback(this, context));
	}

	@Override
	public void onRemoveAttention() {
		ApiClient.getInstance(context).cancelAttention(this, mVideo.uid, new VideoDetailCallback(this, context));
	}

	@Override
	public void onUserClick(String uid) {
		((GsdSdkMainActivity) getActivity()).goToPlayerInfoCenter(uid);
	}
}
