/*
 * Shows one forum topic in a list header, with one of two paged lists under it in the same
 * RefreshListView: the replies or the users who liked the topic. loadData shows the loader and
 * calls load(1). load picks the request from mShowPraises and gives it a listener that holds this
 * fragment. showPage, bindTopic and bindLike are the package-visible steps that fill the list and
 * the header. Package classes also read fields directly, such as mTopicId in DeleteConfirmListener
 * and mPraiseAdapter in FollowResultListener. When the view is torn down, voice playback stops,
 * and the close listener is told if the fragment is being removed.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.adapter.TopicReplyAdapter;
import com.uu.gsd.sdk.adapter.UserPraiseAdapter;
import com.uu.gsd.sdk.client.ForumApi;
import com.uu.gsd.sdk.data.PollOption;
import com.uu.gsd.sdk.data.PraiseUser;
import com.uu.gsd.sdk.data.TopicInfo;
import com.uu.gsd.sdk.data.TopicReply;
import com.uu.gsd.sdk.view.GsdNetworkImageView;
import com.uu.gsd.sdk.view.HeadImageView;
import com.uu.gsd.sdk.view.RefreshListView;
import com.uu.gsd.sdk.view.VoicePlayWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A topic (argument "topicId"): its author, text, images, video, voice clip and poll, with a like
 * button; under it either its replies (newest first, each with a like button; one's own is deleted
 * by a long press) or the users who liked it (with follow buttons). A reply is written at the
 * bottom; one's own topic is deleted from the title bar.
 */
public class GsdTopicDetailFragment extends BaseFragment implements View.OnClickListener {

	/** Hears that the page was closed (popped off the back stack). */
	public interface OnDetailCloseListener {
		/**
		 * Called from onDestroyView only while the fragment is being removed. It is not called
		 * when only the view is torn down while the fragment stays on the back stack.
		 */
		void onDetailClose();
	}

	/**
	 * Holds one listener, which setListener replaces. While it is null, nobody is told of the
	 * close.
	 */
	private OnDetailCloseListener mListener;

	String mTopicId;
	/**
	 * Stays null until bindTopic runs. The like branch of onClick checks for that.
	 */
	TopicInfo mTopic;
	/**
	 * Both lists are final and changed in place, because each adapter is built on its list and
	 * must keep seeing it.
	 */
	final List<TopicReply> mReplies = new ArrayList<TopicReply>();
	final List<PraiseUser> mPraises = new ArrayList<PraiseUser>();
	TopicReplyAdapter mReplyAdapter;
	UserPraiseAdapter mPraiseAdapter;
	/**
	 * False shows the replies and true shows the likers. load reads it to choose which request to
	 * send.
	 */
	boolean mShowPraises;
	/**
	 * The last page asked for, set by load before the answer comes. For example, after load(3) the
	 * footer asks for page 4.
	 */
	int mPage = 1;
	RefreshListView mListView;
	private View mHeader;
	EditText mReplyEdit;
	private View mSendButton;
	private View mDeleteButton;
	private TextView mLikeButton;
	private TextView mRepliesTab;
	private TextView mPraisesTab;
	private VoicePlayWidget mVoice;

	/** The topic's page, with its id as the argument "topicId". */
	public static GsdTopicDetailFragment newInstance(String topicId) {
		GsdTopicDetailFragment fragment = new GsdTopicDetailFragment();
		Bundle args = new Bundle();
		args.putString("topicId", topicId);
		fragment.setArguments(args);
		return fragment;
	}

	public void setListener(OnDetailCloseListener listener) {
		mListener = listener;
	}

	@Override
	protected String getLayoutName() {
		return "gsd_frg_topic_detail";
	}

	@Override
	protected void initViews() {
		// Only newInstance sets this argument, so a fragment made any other way has no arguments
		// and fails here.
		mTopicId = getArguments().getString("topicId");
		((TextView) findViewByName("title_bar_title")).setText(MR.getStringByName(context, "gsd_topic_detail_title"));
		// The back button has no branch of its own in onClick. It reaches the final else, which
		// closes the page.
		findViewByName("backbtn").setOnClickListener(this);
		// Shown or hidden in bindTopic, depending on whether the current user wrote the topic.
		mDeleteButton = findViewByName("title_bar_right_iv");
		((TextView) findViewByName("tv_right")).setText(MR.getStringByName(context, "gsd_bbs_delete"));
		mDeleteButton.setOnClickListener(this);
		mReplyEdit = (EditText) findViewByName("gsd_et_reply");
		mSendButton = findViewByName("gsd_btn_reply_send");
		mSendButton.setOnClickListener(this);
		mHeader = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, "gsd_topic_detail_header"), null);
		mLikeButton = (TextView) MR.getViewByIdName(context, mHeader, "gsd_topic_like");
		mRepliesTab = (TextView) MR.getViewByIdName(context, mHeader, "gsd_tab_replies");
		mPraisesTab = (TextView) MR.getViewByIdName(context, mHeader, "gsd_tab_praises");
		mLikeButton.setOnClickListener(this);
		mRepliesTab.setOnClickListener(this);
		mPraisesTab.setOnClickListener(this);
		mListView = (RefreshListView) findViewByName("gsd_lv_topic_detail");
		// The header is added before the first setAdapter, which older Android versions require.
		// It scrolls with the list, cannot be selected, and stays when showTab swaps adapters.
		mListView.addHeaderView(mHeader, null, false);
		mReplyAdapter = new TopicReplyAdapter(context, mReplies);
		mReplyAdapter.setListener(new ReplyLikeListener(this));
		mPraiseAdapter = new UserPraiseAdapter(context, mPraises);
		mPraiseAdapter.setAddListener(new PraiseFollowListener(this, true));
		mPraiseAdapter.setAttentionListener(new PraiseFollowListener(this, false));
		mPraiseAdapter.setAlreadyAddedListener(new PraiseFollowListener(this, false));
		mListView.setAdapter(mReplyAdapter);
		// One listener class serves both gestures: pulling reloads page 1, and the footer loads
		// mPage + 1.
		mListView.setOnRefreshListener(new DetailRefreshListener(this, false));
		mListView.setOnFooterLoadListener(new DetailRefreshListener(this, true));
		mListView.setOnItemLongClickListener(new ReplyLongClickListener(this));
	}

	@Override
	protected void loadData() {
		// Only this first load shows the loading indicator; load itself never shows it.
		showLoading();
		load(1);
	}

	/** A page of the replies (with the topic) or of the users who liked it, whichever shows. */
	final void load(int page) {
		mPage = page;
		if (page == 1) {
			// Page 1 clears the list's end-of-data state, so the footer can load more again after
			// a refresh or a tab switch.
			mListView.setLoadFirstPage();
		}
		ForumApi api = ForumApi.getInstance(context);
		if (mShowPraises) {
			api.getPraisedList(this, mTopicId, String.valueOf(page), new PraiseListListener(this, context, page));
		} else {
			api.viewThread(this, false, mTopicId, String.valueOf(page), "1", new TopicLoadListener(this, context, page));
		}
	}

	/** A page of the list that shows: page 1 replaces what it held; an empty page is the end. */
	final void showPage(List shown, List items, int page, BaseAdapter adapter) {
		// Page 1 replaces the list and later pages append to it. For example, 10 items on page 1
		// show 10 rows, and an empty page 2 adds none and marks the last page. The shown list must
		// be the one backing the adapter passed in.
		if (page == 1) {
			shown.clear();
		}
		shown.addAll(items);
		adapter.notifyDataSetChanged();
		// Ends the pull or footer indicator whether or not the page held items.
		mListView.stopRefresh();
		if (items.isEmpty()) {
			mListView.setLoadLastPage();
		}
	}

	static boolean isMine(String uid) {
		// A null uid never belongs to the current user.
		return uid != null && uid.equals(SdkConfig.getInstance().getCurrentUser().uid);
	}

	/** Shows the topic in the list's header. */
	final void bindTopic(TopicInfo topic) {
		mTopic = topic;
		mDeleteButton.setVisibility(isMine(topic.uid) ? View.VISIBLE : View.GONE);
		((HeadImageView) MR.getViewByIdName(context, mHeader, "gsd_topic_head")).setHeadAndPendant(topic.avatarUrl,
				topic.pendantUrl, true, 5, true);
		((TextView) MR.getViewByIdName(context, mHeader, "gsd_topic_author")).setText(topic.author);
		((TextView) MR.getViewByIdName(context, mHeader, "gsd_topic_time")).setText(topic.time);
		((TextView) MR.getViewByIdName(context, mHeader, "gsd_topic_subject")).setText(topic.subject);
		((TextView) MR.getViewByIdName(context, mHeader, "gsd_topic_text")).setText(topic.content);
		LinearLayout images = (LinearLayout) MR.getViewByIdName(context, mHeader, "gsd_topic_images");
		// Images and poll rows are cleared first, so binding the topic again does not stack new
		// views on the old ones.
		images.removeAllViews();
		for (String url : topic.images) {
			GsdNetworkImageView image = new GsdNetworkImageView(context);
			// Keeps each image's aspect ratio when the view scales it to fit.
			image.setAdjustViewBounds(true);
			image.setTopicDetailImageUrl(url);
			images.addView(image);
		}
		View video = MR.getViewByIdName(context, mHeader, "gsd_topic_video");
		video.setVisibility(TextUtils.isEmpty(topic.videoUrl) ? View.GONE : View.VISIBLE);
		// The video's click listener is set only here, so its branch in onClick always has mTopic.
		video.setOnClickListener(this);
		mVoice = (VoicePlayWidget) MR.getViewByIdName(context, mHeader, "gsd_topic_voice");
		mVoice.setVisibility(TextUtils.isEmpty(topic.voiceUrl) ? View.GONE : View.VISIBLE);
		mVoice.setPath(topic.voiceUrl);
		LinearLayout poll = (LinearLayout) MR.getViewByIdName(context, mHeader, "gsd_topic_poll");
		poll.removeAllViews();
		for (PollOption option : topic.pollOptions) {
			TextView row = new TextView(context);
			// setPadding takes raw pixels, not dp.
			row.setPadding(0, 8, 0, 8);
			row.setText(String.format(MR.getStringByName(context, "gsd_bbs_poll_option"), option.text, option.votes));
			// Options are disabled once the user has voted, so this page offers no second vote.
			row.setEnabled(!topic.voted);
			row.setOnClickListener(new PollOptionClickListener(this, option));
			poll.addView(row);
		}
		bindLike();
	}

	final void bindLike() {
		// Called again after the like count or liked state changes. The likers tab shows the same
		// likeNum as the button.
		mLikeButton.setText(String.format(MR.getStringByName(context, "gsd_bbs_like"), mTopic.likeNum));
		mLikeButton.setEnabled(!mTopic.isLiked);
		mRepliesTab.setText(String.format(MR.getStringByName(context, "gsd_bbs_tab_replies"), mTopic.replyNum));
		mPraisesTab.setText(String.format(MR.getStringByName(context, "gsd_bbs_tab_praises"), mTopic.likeNum));
	}

	final void showTab(boolean praises) {
		mShowPraises = praises;
		mRepliesTab.setSelected(!praises);
		mPraisesTab.setSelected(praises);
		// Swapping the adapter does not clear the other list. Its old rows stay in its backing
		// list until its next page 1.
		mListView.setAdapter(praises ? mPraiseAdapter : mReplyAdapter);
		load(1);
	}

	final void vote(PollOption option) {
		// Each vote sends exactly one option id.
		ForumApi.getInstance(context).votePoll(this, mTopicId, Collections.singletonList(option.id),
				new PollVoteListener(this, context));
	}

	/** Asks before deleting the topic (reply null) or the reply. */
	final void confirmDelete(TopicReply reply) {
		// A null negative listener makes the cancel button only dismiss the dialog.
		new AlertDialog.Builder(context).setMessage(MR.getStringByName(context,
				reply == null ? "gsd_bbs_delete_topic_confirm" : "gsd_bbs_delete_reply_confirm"))
				.setPositiveButton(MR.getStringByName(context, "gsd_bbs_delete"), new DeleteConfirmListener(this, reply))
				.setNegativeButton(MR.getStringByName(context, "gsd_bbs_cancel"), null).show();
	}

	@Override
	public void onClick(View v) {
		ForumApi api = ForumApi.getInstance(context);
		// Branches are matched by view identity, in order. The final else closes the page for the
		// back button and for any other view without its own branch, so a new clickable view needs
		// a branch before it.
		if (v == mSendButton) {
			String content = mReplyEdit.getText().toString().trim();
			// A reply that is empty after trimming is ignored, and no message is shown.
			if (content.length() > 0) {
				showLoading();
				api.replyThread(this, content, null, mTopicId, null, new ReplySendListener(this, context));
			}
		} else if (v == mLikeButton && mTopic != null) {
			// The like goes to the topic's pid and can be sent only after the topic has been
			// bound.
			api.praisePost(this, mTopic.pid, new TopicPraiseListener(this, context, null));
		} else if (v == mRepliesTab || v == mPraisesTab) {
			showTab(v == mPraisesTab);
		} else if (v == mDeleteButton) {
			confirmDelete(null);
		} else if (v.getId() == MR.getIdByIdName(context, "gsd_topic_video")) {
			startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(mTopic.videoUrl), "video/*"));
		} else {
			closeFragment();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// mVoice is null if the topic never loaded, because bindTopic assigns it.
		if (mVoice != null) {
			mVoice.stop();
		}
		// isRemoving separates a real close from the view being destroyed while the fragment stays
		// on the back stack, so the listener hears only a real close.
		if (isRemoving() && mListener != null) {
			mListener.onDetailClose();
		}
	}
}
