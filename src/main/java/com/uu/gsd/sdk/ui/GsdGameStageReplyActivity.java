/*
 * Screen for the replies to one game stage. onCreate reads the stage number from the intent, sizes
 * the root view for landscape or portrait, wires the views to listener classes, shows progress and
 * asks ForumApi for the stage's thread id through StageThreadCallback. Replies are then fetched
 * page by page with loadReplies and posted with sendReply, each answer going to its own callback
 * class. Most fields are package-private and are handed, with the activity itself, to those
 * listener and callback classes. initVideoHead and initAdapter build their part only once, behind
 * a null check, so repeated calls are harmless.
 */
package com.uu.gsd.sdk.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.uu.gsd.sdk.BaseActivity;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.adapter.ActionReporter;
import com.uu.gsd.sdk.adapter.GameStageReplyAdapter;
import com.uu.gsd.sdk.client.ForumApi;
import com.uu.gsd.sdk.client.TopicApi;
import com.uu.gsd.sdk.data.GameStage;
import com.uu.gsd.sdk.util.DensityUtil;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;
import com.uu.gsd.sdk.view.EmojSelectView;
import com.uu.gsd.sdk.view.GsdNetworkImageView;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏里程碑回复详情界面
 */
public class GsdGameStageReplyActivity extends BaseActivity {

	RefreshListView listView;

	/**
	 * Stays -1 when the intent is null or lacks the game_stage extra; the title and the video head
	 * then show -1.
	 */
	int gameStage = -1;
	/**
	 * Created empty in onCreate; initVideoHead reads its name, diandianxiaId and topic, so these
	 * must be set before that call.
	 */
	GameStage stage;
	/**
	 * Set just after the thread-id request is issued in onCreate.
	 */
	long startTime;
	int loadState = 0;
	GameStageReplyAdapter adapter = null;
	/**
	 * Raw list given to the adapter when initAdapter first builds it.
	 */
	List replies = new ArrayList();
	View playButton;
	GsdNetworkImageView videoImage;
	TextView stageNumView, nameView;
	TextView diandianxiaIdView;
	/**
	 * Null until initVideoHead first runs; its non-null value is what stops the head from being
	 * added to the list twice.
	 */
	View replyHeadView;

	private ImageButton sendButton = null;
	EditText replyEdit = null;
	private TextView titleView = null;
	ToggleButton emojToggle;
	// 除表情键盘外的布局
	View allButEmojLayout;
	/**
	 * Layout params of allButEmojLayout, read once after inflation.
	 */
	RelativeLayout.LayoutParams allButEmojParams;
	private EmojSelectView emojSelectView;

	// 动画放大
	ValueAnimator showAnimator;
	// 动画缩小
	ValueAnimator hideAnimator;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mRootView = LayoutInflater.from(this).inflate(MR.getIdByLayoutName(this, "gsd_activity_stage_reply"), null);

		this.setContentView(mRootView);
		stage = new GameStage();
		Intent i = getIntent();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		if(i != null) {
			gameStage = i.getIntExtra("game_stage", -1);
		}

		// Landscape: the root is 93% of the screen height tall and 1.696 times that wide, capped
		// at the screen width; on a 1920x1080 screen that gives 1004 by 1702, so no cap applies.
		// The content size stored in SdkConfig is that box minus 63 dp of width and 17 dp of
		// height.
		if (SdkConfig.getInstance().isLandscape()) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dm.widthPixels);
			params.height = (int) (0.93 * dm.heightPixels);
			params.width = (int) (params.height * 1.696);
			if (params.width > dm.widthPixels) {
				params.width = dm.widthPixels;
			}
			SdkConfig.getInstance().setContentWidth(params.width - DensityUtil.dip2px(this, 63.0F));
			SdkConfig.getInstance().setContentHeight(params.height - DensityUtil.dip2px(this, 17.0F));
			mRootView.setLayoutParams(params);
		} else {
			// Portrait: the root fills the screen, and the stored content size is the screen width
			// minus 20 dp and the screen height minus 30 dp.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, dm.heightPixels);
			params.width = dm.widthPixels;
			SdkConfig.getInstance().setContentWidth(params.width - DensityUtil.dip2px(this, 20.0F));
			SdkConfig.getInstance().setContentHeight(params.height - DensityUtil.dip2px(this, 30.0F));

			params.width = dm.widthPixels;
			params.height = dm.heightPixels;
			mRootView.setLayoutParams(params);
		}

		sendButton = (ImageButton) MR.getViewByIdName(this, mRootView, "gsd_game_stage_reply_bt");
		replyEdit = (EditText) MR.getViewByIdName(this, mRootView, "gsd_game_stage_reply_edit");
		titleView = (TextView) MR.getViewByIdName(this, mRootView, "gsd_game_stage_title");
		String title = String.format(MR.getStringByName(this, "gsd_game_stage_reply_title_xliff"), gameStage);
		titleView.setText(title);

		// The list is found by its tag, not by an id.
		listView = (RefreshListView) mRootView.findViewWithTag("gsd_game_stage_reply_list");
		emojToggle = (ToggleButton) mRootView.findViewById(MR.getIdByIdName(mContext, "emoj_topggle_btn"));
		allButEmojLayout = mRootView.findViewById(MR.getIdByIdName(mContext, "lay_all_but_emoj"));
		emojSelectView = (EmojSelectView) mRootView.findViewById(MR.getIdByIdName(mContext, "emoji_keyboard"));
		// The emoji selector is bound to the reply box.
		emojSelectView.setNeedShowEmojEdt(replyEdit);
		allButEmojParams = (RelativeLayout.LayoutParams) allButEmojLayout.getLayoutParams();

		// The two animators cover the same range in opposite directions, 0 to 1 and 1 to 0; their
		// update listeners get the value for each frame.
		showAnimator = ValueAnimator.ofFloat(0, 1);
		showAnimator.addUpdateListener(new StageReplyShowUpdateListener(this));

		hideAnimator = ValueAnimator.ofFloat(1, 0);
		hideAnimator.addUpdateListener(new StageReplyHideUpdateListener(this));
		listView.setOnRefreshListener(new StageReplyRefreshListener(this));
		listView.setOnFooterLoadListener(new StageReplyFooterLoadListener(this));
		
		this.findViewById(MR.getIdByIdName(this, "gsd_close_dialog")).setOnClickListener(new StageReplyCloseClickListener(this));
		this.sendButton.setOnClickListener(new StageReplySendClickListener(this));
		this.emojToggle.setOnCheckedChangeListener(new StageReplyEmojToggleListener(this));
		this.replyEdit.setOnEditorActionListener(new StageReplyEditorActionListener(this));
		this.listView.setOnTouchListener(new StageReplyListTouchListener(this));
		
		// Progress is shown before the asynchronous thread-id request, whose answer goes to
		// StageThreadCallback.
		showProcee();
		ForumApi.getInstance(this).getThreadIdMap(this,gameStage, new StageThreadCallback(this, this));
		startTime = System.currentTimeMillis();
	}

	public final void loadReplies(String currentNum, final String threadId) {
		// currentNum must be a decimal integer string, or Integer.valueOf throws
		// NumberFormatException. Page 1 first resets the list view to its first-page state, and
		// the parsed page index travels with the request to StageRepliesCallback.
		final int pindex = Integer.valueOf(currentNum);
		if (pindex == 1) {
			listView.setLoadFirstPage();
		}
		LogUtil.d("GameStageReplyActivity", "---mCurrentNum----" + currentNum + "----" + threadId);
		ForumApi.getInstance(this).viewThread(this, false, threadId, currentNum, "1", new StageRepliesCallback(this, this, pindex));

	}

	// 上报后，两项内容都不为空时才提交回复
	static void sendReply(GsdGameStageReplyActivity activity, Context context, String threadId, String content) {
		// The action is reported on every call, even when nothing is sent.
		ActionReporter.ViewHolder.report(198, null);
		// With an empty thread id or empty content nothing is posted and no progress is shown;
		// otherwise progress is shown and StageReplySendCallback handles the answer.
		if (!TextUtils.isEmpty(threadId) && !TextUtils.isEmpty(content)) {
			activity.showProcee();
			ForumApi.getInstance(context).replyThread(activity, content, null, threadId, null, new StageReplySendCallback(activity, context));
		}
	}

	// 只在第一次时创建视频头部并加入列表
	static void initVideoHead(GsdGameStageReplyActivity activity) {
		// Everything below runs only on the first call: it inflates the head, adds it to the list,
		// looks up its views and fills them from stage.
		if (activity.replyHeadView == null) {
			activity.replyHeadView = LayoutInflater.from(activity.mContext)
					.inflate(MR.getIdByLayoutName(activity.mContext, "gsd_layout_stage_reply_video_head"), null);
			activity.listView.addHeaderView(activity.replyHeadView);
			activity.playButton = activity.replyHeadView.findViewById(MR.getIdByIdName(activity.mContext, "play_btn"));
			activity.stageNumView = (TextView) MR.getViewByIdName(activity.mContext, activity.replyHeadView, "tv_stage_num");
			activity.nameView = (TextView) MR.getViewByIdName(activity.mContext, activity.replyHeadView, "tv_name");
			activity.diandianxiaIdView = (TextView) MR.getViewByIdName(activity.mContext, activity.replyHeadView, "tv_diandianxia_id");
			activity.videoImage = (GsdNetworkImageView) MR.getViewByIdName(activity.mContext, activity.replyHeadView, "video_img");
			// The head height is the content width scaled by 354/630, and the image is 354/200 of
			// that height wide; a content width of 1000 gives a 561 px head and a 992 px wide
			// image.
			int headHeight = (int) (SdkConfig.getInstance().getContentWidth() * 354 / 630.0F);
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
			params.height = headHeight;
			activity.replyHeadView.setLayoutParams(params);
			RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) activity.videoImage.getLayoutParams();
			imageParams.width = (int) (headHeight * 354 / 200.0F);
			activity.videoImage.setLayoutParams(imageParams);
			activity.stageNumView.setText(String.format(MR.getStringByName(activity.mContext, "gsd_game_stage_reply_title"),
					"" + activity.gameStage));
			activity.nameView.setText(activity.stage.name);
			activity.diandianxiaIdView.setText(activity.stage.diandianxiaId);
			activity.videoImage.setTopicListImageUrl(activity.stage.getTopic().imageUrl);
			activity.playButton.setOnClickListener(new StageVideoPlayClickListener(activity));
			// The topic is requested with a null callback.
			TopicApi.getInstance(activity).requestTopic(activity, activity.stage.getTopic().tid, null);
		}
	}

	static void showNetworkErrorAndFinish(GsdGameStageReplyActivity activity) {
		// Shows the network hint as a short toast, then closes the screen.
		ToastUtil.ToastShort(activity, MR.getStringByName(activity, "gsd_sdk_network_hint"));
		activity.finish();
	}

	static void initAdapter(GsdGameStageReplyActivity activity) {
		// Created and set on the list only once; later calls leave the existing adapter in place.
		if (activity.adapter == null) {
			activity.adapter = new GameStageReplyAdapter(activity, activity.replies);
			activity.listView.setAdapter(activity.adapter);
		}
	}

}
