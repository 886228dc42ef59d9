/*
 * Shows one list of the personal centre in a shared layout with a title bar and a list. initViews
 * reads "type", takes the title from TITLES and picks that type's adapter. Pull-refresh and
 * footer-load both go to PersonalListLoadListener. load(page) sends the request for the chosen
 * list, and each answer comes back through PersonalListCallback. claim asks for a task's points
 * through TaskClaimCallback, and updateEmptyView shows tv_no_data while the adapter has no rows.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.MallProductAdapter;
import com.uu.gsd.sdk.adapter.PlayerRankAdapter;
import com.uu.gsd.sdk.adapter.PointLogAdapter;
import com.uu.gsd.sdk.adapter.TaskAdapter;
import com.uu.gsd.sdk.adapter.UserPraiseAdapter;
import com.uu.gsd.sdk.client.CustomerServiceClient;
import com.uu.gsd.sdk.client.ForumApi;
import com.uu.gsd.sdk.data.TaskInfo;
import com.uu.gsd.sdk.util.ApiUrls;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One of the personal centre's lists (argument "type"): the daily tasks, whose points are
 * claimed here; the points log; the points mall; the sword leaderboard; the players who liked a
 * suggestion (argument "sid"). All but the tasks are paged.
 */
public class GsdPersonalListFragment extends BaseFragment {

	/**
	 * These are the values of the "type" argument. Each one is also the index of its title in
	 * TITLES.
	 */
	public static final int TYPE_TASKS = 0;
	public static final int TYPE_POINTS = 1;
	public static final int TYPE_MALL = 2;
	public static final int TYPE_RANK = 3;
	public static final int TYPE_LIKERS = 4;

	/**
	 * String resource names indexed by type, e.g. TYPE_LIKERS (4) gives "gsd_suggest_likers".
	 */
	private static final String[] TITLES = { "gsd_daily_task", "gsd_point_log", "gsd_points_mall",
			"gsd_sword_rank", "gsd_suggest_likers" };

	int type;
	/**
	 * The page last requested by load. It is 1 until a footer load steps it on.
	 */
	int page = 1;
	RefreshListView listView;
	BaseAdapter adapter;
	/** The rows of the leaderboard or of the likers. */
	ArrayList ranks = new ArrayList();

	@Override
	protected String getLayoutName() {
		return "gsd_comm_frg_titlebar_and_list_only";
	}

	@Override
	protected void initViews() {
		// Without an arguments bundle, type stays 0 and the tasks list shows.
		if (getArguments() != null) {
			type = getArguments().getInt("type");
		}
		((TextView) findView("title_bar_title")).setText(MR.getStringByName(context, TITLES[type]));
		findView("backbtn").setOnClickListener(new BackClickListener(this));
		listView = (RefreshListView) findView("listview");
		switch (type) {
		case TYPE_TASKS:
			TaskAdapter tasks = new TaskAdapter(context, MR.getIdByLayoutName(context, "gsd_item_task"), null);
			// Task rows report taps to TaskItemClickListener, through which points are claimed.
			tasks.setItemClickListener(new TaskItemClickListener(this));
			adapter = tasks;
			break;
		case TYPE_POINTS:
			adapter = new PointLogAdapter(context, MR.getIdByLayoutName(context, "gsd_item_point_log"));
			break;
		case TYPE_MALL:
			adapter = new MallProductAdapter(context, MR.getIdByLayoutName(context, "gsd_item_mall_product"));
			break;
		case TYPE_LIKERS:
			adapter = new UserPraiseAdapter(context, ranks);
			break;
		// TYPE_RANK falls here. Both this adapter and the likers adapter are given the same ranks
		// list object.
		default:
			adapter = new PlayerRankAdapter(context, ranks);
			break;
		}
		listView.setAdapter(adapter);
		// The same class serves both triggers; the flag marks footer loading as true and
		// pull-refresh as false.
		listView.setOnRefreshListener(new PersonalListLoadListener(this, false));
		listView.setOnFooterLoadListener(new PersonalListLoadListener(this, true));
	}

	@Override
	protected void loadData() {
		// The first page is loaded when the page opens, with loading shown.
		showLoading();
		load(1);
	}

	/** The list's page (the tasks are one page). */
	void load(int page) {
		// Stored before the request so the next footer load steps from it. The callback also
		// receives the page it is answering.
		this.page = page;
		PersonalListCallback callback = new PersonalListCallback(this, context, page);
		if (type == TYPE_RANK) {
			ForumApi.getInstance(context).getSwordLeaderBoards(this, page, callback);
			return;
		}
		if (type == TYPE_LIKERS) {
			// sid comes from the arguments, and the page is sent as a string.
			CustomerServiceClient.getInstance(context).getSuggestLikeList(this, getArguments().getString("sid"),
					String.valueOf(page), callback);
			return;
		}
		HashMap<String, String> params = new HashMap<String, String>();
		// The mall goes to API_URL with m=mall; tasks and points go to BASE_URL with m=space. For
		// example, TYPE_POINTS with page 3 becomes space/pointlog with page 3.
		params.put("request_rul", type == TYPE_MALL ? ApiUrls.API_URL : ApiUrls.BASE_URL);
		params.put("m", type == TYPE_MALL ? "mall" : "space");
		params.put("a", type == TYPE_TASKS ? "tasklist" : type == TYPE_POINTS ? "pointlog" : "goodslist");
		params.put("page", String.valueOf(page));
		ForumApi.getInstance(context).requestRaw(params, callback);
	}

	/** A done task's points are claimed (space/drawtask). */
	void claim(TaskInfo task) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("request_rul", ApiUrls.BASE_URL);
		params.put("m", "space");
		params.put("a", "drawtask");
		// The task's id says which task's points are claimed; TaskClaimCallback is given the task
		// itself.
		params.put("id", task.id);
		showLoading();
		ForumApi.getInstance(context).requestRaw(params, new TaskClaimCallback(this, context, task));
	}

	static void updateEmptyView(GsdPersonalListFragment f) {
		// With a count of 0, tv_no_data becomes VISIBLE; with any rows it is GONE.
		f.findView("tv_no_data").setVisibility(f.adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}
}
