package com.uu.gsd.sdk.ui.bbs;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseTabFragment;
import com.uu.gsd.sdk.adapter.ActionReporter;
import com.uu.gsd.sdk.client.ForumApi;
import com.uu.gsd.sdk.data.TopicInfo;
import com.uu.gsd.sdk.ui.bbs.helper.DraftCache;
import com.uu.gsd.sdk.view.RefreshListView;

/**
 * The forum tab: the forum's numbers (forum/home), the topics newest first (forum/forumlist,
 * pull to refresh, more at the footer), buttons to post a topic or a video topic, and a tapped
 * topic opens its detail. The list reloads each time the tab shows and when a draft was posted.
 */
public class GsdBbsFragment extends BaseTabFragment implements View.OnClickListener {

	RefreshListView mListView;
	ForumTopicAdapter mAdapter;
	TextView mStatsText;
	View mEmptyView;
	/**
	 * Starts at 1. refresh() resets it, and the footer raises it.
	 */
	int mPage = 1;
	private View mPostButton;
	private View mVideoButton;
	/**
	 * Created with the fragment, registered in initViews and unregistered in onDestroy.
	 */
	private BroadcastReceiver mUploadReceiver = new DraftPostedReceiver(this);
	RedEnvelopView mRedEnvelop;

	@Override
	protected String getLayoutName() {
		return "gsd_frg_bbs";
	}

	@Override
	protected void initViews() {
		mStatsText = (TextView) findViewByName("gsd_bbs_stats");
		mEmptyView = findViewByName("gsd_bbs_empty");
		mPostButton = findViewByName("gsd_bbs_post");
		mVideoButton = findViewByName("gsd_bbs_post_video");
		mPostButton.setOnClickListener(this);
		mVideoButton.setOnClickListener(this);
		mListView = (RefreshListView) findViewByName("gsd_bbs_list");
		mAdapter = new ForumTopicAdapter(context);
		mListView.setAdapter(mAdapter);
		mListView.setOnRefreshListener(new BbsRefreshListener(this));
		mListView.setOnFooterLoadListener(new BbsFooterLoadListener(this));
		mListView.setOnItemClickListener(new BbsTopicClickListener(this));
		ActionReporter.ViewHolder.register(mUploadReceiver, new IntentFilter(DraftCache.ACTION_UPLOAD_END));
		mRedEnvelop = BbsRedEnvelop.create(this);
	}

	@Override
	public void onFragmentResume() {
		// Each showing of the tab reloads from page 1.
		refresh();
	}

	/** The forum's numbers and the first page again. */
	final void refresh() {
		// The numbers request runs alongside the list load and does not wait for it.
		ForumApi.getInstance(context).getForumHome(this, new ForumHomeListener(this, context));
		// The page is reset before loadPage, which reads mPage.
		mPage = 1;
		mListView.setLoadFirstPage();
		loadPage();
	}

	final void loadPage() {
		// The page goes to the listener too, so the answer is handled as that page.
		ForumApi.getInstance(context).getForumList(this, String.valueOf(mPage), null,
				new TopicListListener(this, context, mPage));
	}

	final void openTopic(TopicInfo topic) {
		showFragment(GsdTopicDetailFragment.newInstance(topic.tid));
	}

	@Override
	public void onClick(View v) {
		// Any view other than the video button counts as the ordinary post button. False here
		// differs from the failed-draft path, which passes true.
		showFragment(GsdTopicAddFragment.newInstance(v == mVideoButton ? GsdTopicAddFragment.TOPIC_VIDEO
				: GsdTopicAddFragment.TOPIC_ORDINARY, false));
	}

	@Override
	public void onDestroy() {
		// The receiver registered in initViews is removed and the envelope stopped before super.
		ActionReporter.ViewHolder.unregister(mUploadReceiver);
		mRedEnvelop.stop();
		super.onDestroy();
	}
}
