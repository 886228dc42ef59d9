/*
 * Shows game achievements and play statistics: the own page when no "uid" argument is given,
 * another user's page otherwise. initViews binds the four statistic labels and the achievement
 * grid, and picks the title from uid. loadData then shows loading and requests the achievements
 * for that uid through AchievementsCallback. updateAchievement starts a separate request that
 * draws one achievement and hands the dialog and the achievement to its callback.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.GridView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.TopicItemAdapter;
import com.uu.gsd.sdk.client.AchievementClient;
import com.uu.gsd.sdk.data.GsdAchievement;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc:游戏成就
 */

public class GsdMyAchieveFragment extends BaseFragment {

	private GridView achieveGrid;
	TopicItemAdapter adapter;
	TextView gameTimeText;//时长
	TextView friendNumText;//朋友数
	TextView openTimesText;//打开次数
	TextView playedGameNumText;//玩过游戏数
	/**
	 * Null or empty on the own page; the same value is sent to getAchievements.
	 */
	String uid;
	List items;

	String ownerName;


	public GsdMyAchieveFragment() {
		items = new ArrayList();
	}


	/**
	 * Shows loading and asks the server to draw achievement.id; AchievementUpdateCallback receives
	 * the fragment, the dialog and the achievement.
	 */
	static void updateAchievement(GsdMyAchieveFragment fragment, GsdAchievement achievement, Dialog dialog) {
		fragment.showLoading();
		AchievementClient.getInstance(fragment.context).drawAchievement(fragment, achievement.id,
				new AchievementUpdateCallback(fragment, fragment.context, dialog, achievement));
	}

	@Override
	protected final String getLayoutName() {
		return "gsd_frg_achievement";
	}

	@Override
	protected final void initViews() {
		super.initViews();
		gameTimeText = (TextView) findView("tv_game_time");
		friendNumText = (TextView) findView("tv_game_frients_num");
		openTimesText = (TextView) findView("tv_game_open_times");
		playedGameNumText = (TextView) findView("tv_played_game_num");
		achieveGrid = (GridView) findView("gv_monument");
		if (getArguments() != null) {
			// getString with a null default leaves uid null when the key is missing.
			uid = getArguments().getString("uid", null);
		}

		String title = "";
		// TextUtils.isEmpty treats null and an empty string alike, so either one gives the
		// own-page title.
		if (!TextUtils.isEmpty(uid)) {
			title = MR.getStringByName(context, "gsd_others_game_achieve");
		}else{
			title = MR.getStringByName(context, "gsd_my_game_achieve");
		}

		((TextView) findView("title_bar_title")).setText(title);

		findView("backbtn").setOnClickListener(new AchieveBackClickListener(this));

		// The adapter is built with the gsd_item_monument cell layout and no data list.
		adapter = new TopicItemAdapter(context, MR.getIdByLayoutName(context, "gsd_item_monument"));
		achieveGrid.setAdapter(adapter);
		achieveGrid.setOnItemClickListener(new AchieveItemClickListener(this));
	}

	@Override
	protected final void loadData() {
		super.loadData();
		// Sends uid as it is, null included.
		showLoading();
		AchievementClient.getInstance(context).getAchievements(this, uid, new AchievementsCallback(this, context));
	}

}
