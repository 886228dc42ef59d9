/*
 * Shows the follow list (type 0) or the fan list (type 1), chosen by the "type" argument, in a
 * pull-to-refresh list with footer paging. initViews reads the type, sets the title and wires the
 * adapter and the list listeners, each built with this fragment. loadData then shows the loading
 * state and requests the page held in page. The static helpers take the fragment as an argument:
 * they reset paging, toggle the no-data label, open a player's page and, after a confirm dialog,
 * cancel a follow.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.AttentionListAdapter;
import com.uu.gsd.sdk.adapter.EventTracker;
import com.uu.gsd.sdk.client.ApiClient;
import com.uu.gsd.sdk.data.AttentionUser;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class GsdAttentionAndFunsFragment extends BaseFragment {

	int type = 0;
	/**
	 * Row data handed to the adapter in initViews.
	 */
	List items = new ArrayList();

	/**
	 * Page number sent with the next list request; it starts at 1 and resetPage sets it back to 1.
	 */
	int page = 1;

	AttentionListAdapter adapter;
	RefreshListView refreshListView;

	/**
	 * Records event 134, shows loading, then asks the server to drop the follow of user.userId;
	 * the result goes to a RelationRequestListener built with this fragment and that user.
	 */
	static void cancelAttention(GsdAttentionAndFunsFragment fragment, AttentionUser user) {
		EventTracker.instance.onEvent(134, null);
		fragment.showLoading();
		ApiClient.getInstance(fragment.context).cancelAttention(fragment, user.userId,
				new RelationRequestListener(fragment, fragment.context, user));
	}

	/**
	 * Does nothing when user or its userId is null. Otherwise it asks the hosting
	 * GsdSdkMainActivity to open that player's page and, if a fragment comes back, casts it to
	 * GsdOthersCenterListViewFragment and hands it the listener.
	 */
	static void goToPlayerCenter(GsdAttentionAndFunsFragment fragment, AttentionUser user,
			GsdOthersCenterListViewFragment.OnAttentionStateListener listener) {
		if (user != null && user.userId != null) {
			Fragment playerFragment = ((GsdSdkMainActivity) fragment.getActivity())
					.goToPlayerInfoCenter(user.userId);
			if (playerFragment != null) {
				((GsdOthersCenterListViewFragment) playerFragment).setListener(listener);
			}
		}
	}

	/**
	 * Records event 133 and opens a confirm dialog; confirming goes to an
	 * AttentionUnfollowClickListener holding this fragment and user.
	 */
	static void showRemoveAttentionDialog(GsdAttentionAndFunsFragment fragment, AttentionUser user) {
		EventTracker.instance.onEvent(133, null);
		GsdCommonDialog dialog = new GsdCommonDialog(
				MR.getStringByName(fragment.context, "gsd_remove_attention_msg"), fragment.context);
		dialog.setConfirmListener(new AttentionUnfollowClickListener(fragment, user));
		dialog.show();
	}

	// Always goes back to the first page, whatever value is passed
	static int resetPage(GsdAttentionAndFunsFragment fragment, int page) {
		fragment.page = 1;
		return 1;
	}

	/**
	 * Requests one page of the follow list, with the page number sent as a string and the list
	 * kind as 3; the callback gets the same page number.
	 */
	final void loadAttentions(int page) {
		ApiClient.getInstance(context).getAttentionList(this, null,
				page + "", 3, new AttentionListCallback(this, context, page));
	}

	/**
	 * Same request as loadAttentions, but with list kind 2 for the fan list.
	 */
	final void loadFuns(int page) {
		ApiClient
				.getInstance(context)
				.getAttentionList(this, null, page + "", 2,
						new AttentionListCallback(this, context, page));
	}

	/**
	 * Shows tv_no_data when the adapter holds no rows and hides it otherwise; adapter is created
	 * in initViews, so this must run after that.
	 */
	static void updateEmptyView(GsdAttentionAndFunsFragment fragment) {
		if (fragment.adapter.getCount() == 0) {
			fragment.findView("tv_no_data").setVisibility(View.VISIBLE);
		} else {
			fragment.findView("tv_no_data").setVisibility(View.GONE);
		}
	}

	@Override
	protected final String getLayoutName() {
		return "gsd_comm_frg_titlebar_and_list_only";
	}

	@Override
	protected final void initViews() {
		super.initViews();
		// Without arguments, type stays 0 and the follow list is shown.
		Bundle args = getArguments();
		if (args != null) {
			type = args.getInt("type");
		}

		String title = "";
		// A type other than 0 or 1 leaves the title empty, and loadData then sends no request.
		switch (type) {
		case 0:
			title = MR.getStringByName(context, "gsd_my_attention");
			break;
		case 1:
			title = MR.getStringByName(context, "gsd_my_funs");
			break;
		}
		((TextView) findView("title_bar_title")).setText(title);

		findView("backbtn").setOnClickListener(new AttentionBackClickListener(this));

		refreshListView = (RefreshListView) findView("listview");

		adapter = new AttentionListAdapter(items, context, type);
		refreshListView.setAdapter(adapter);
		adapter.setOnItemClickListener(new AttentionItemClickListener(this));
		adapter.setOnItemDeleteListener(new AttentionItemDeleteListener(this));
		adapter.setOnItemRemoveListener(new AttentionItemRemoveListener(this));
		refreshListView.setOnFooterLoadListener(new AttentionFooterLoadListener(this));
		refreshListView.setOnRefreshListener(new AttentionRefreshListener(this));
		refreshListView.setOnItemClickListener(new AttentionRowClickListener(this));
	}

	@Override
	protected final void loadData() {
		super.loadData();
		// Shows the loading state, then requests the current page for the chosen type.
		showLoading();
		switch (type) {
		case 0:
			loadAttentions(page);
			break;
		case 1:
			loadFuns(page);
			break;
		}
	}
}
