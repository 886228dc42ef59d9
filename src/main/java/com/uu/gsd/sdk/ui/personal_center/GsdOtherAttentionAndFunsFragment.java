/*
 * Shows another user's follow list (type 0) or fan list (type 1); the type and that user's uid are
 * both read from the arguments. onCreateView reads the arguments, sets the title and wires the
 * adapter and the list listeners. loadData maps type to the list kind sent to the server (0 to 3,
 * 1 to 2) and requests the current page. The static helpers take the fragment as an argument: they
 * reset paging, toggle the no-data label, open a player's page and, after a confirm dialog, cancel
 * a follow.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.AttentionListAdapter;
import com.uu.gsd.sdk.client.ApiClient;
import com.uu.gsd.sdk.data.AttentionUser;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;
import com.uu.gsd.sdk.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class GsdOtherAttentionAndFunsFragment extends BaseFragment {
	private static final String TAG = GsdOtherAttentionAndFunsFragment.class
			.getSimpleName();

	private String uid;
	/**
	 * Set from the arguments in onCreateView; loadData reads it to choose apiType.
	 */
	private int type = 0;
	/**
	 * List kind sent with getUserAttentionList. It is 0 until loadData sets it, and a type other
	 * than 0 or 1 leaves it unchanged.
	 */
	private int apiType;
	List items = new ArrayList();
	int page = 1;
	RefreshListView listView;
	AttentionListAdapter adapter;

	/**
	 * Shows loading and asks the server to drop the follow of user.userId;
	 * OtherCancelAttentionCallback receives this fragment and that user.
	 */
	static void cancelAttention(GsdOtherAttentionAndFunsFragment fragment, AttentionUser user) {
		fragment.showLoading();
		ApiClient.getInstance(fragment.context).cancelAttention(fragment, user.userId,
				new OtherCancelAttentionCallback(fragment, fragment.context, user));
	}

	/**
	 * Skips a null user or userId; otherwise it opens that player's page through the hosting
	 * GsdSdkMainActivity and hands the listener to the returned GsdOthersCenterListViewFragment.
	 */
	static void goToPlayerCenter(GsdOtherAttentionAndFunsFragment fragment, AttentionUser user,
			GsdOthersCenterListViewFragment.OnAttentionStateListener listener) {
		if (user != null && user.userId != null) {
			Fragment playerFragment = ((GsdSdkMainActivity) fragment.getActivity())
					.goToPlayerInfoCenter(user.userId);
			if (playerFragment != null) {
				((GsdOthersCenterListViewFragment) playerFragment).setListener(listener);
			}
		}
	}

	// Always goes back to the first page, whatever value is passed
	static int resetPage(GsdOtherAttentionAndFunsFragment fragment, int page) {
		fragment.page = 1;
		return 1;
	}

	/**
	 * Opens a confirm dialog whose confirm button goes to OtherRemoveAttentionConfirmListener with
	 * this fragment and user.
	 */
	static void showRemoveAttentionDialog(GsdOtherAttentionAndFunsFragment fragment, AttentionUser user) {
		GsdCommonDialog dialog = new GsdCommonDialog(
				MR.getStringByName(fragment.context, "gsd_remove_attention_msg"), fragment.context);
		dialog.setConfirmListener(new OtherRemoveAttentionConfirmListener(fragment, user));
		dialog.show();
	}

	/**
	 * Requests one page of uid's list, with the page sent as a string and apiType as the kind; the
	 * callback gets the page number too.
	 */
	final void loadAttentions(int page) {
		ApiClient
				.getInstance(context)
				.getUserAttentionList(this, uid, null, page + "", apiType,
						new OtherAttentionsCallback(this, context, page));
	}

	/**
	 * Reads adapter, which exists only after onCreateView; it shows tv_no_data for zero rows and
	 * hides it otherwise.
	 */
	static void updateEmptyView(GsdOtherAttentionAndFunsFragment fragment) {
		if (fragment.adapter.getCount() == 0) {
			fragment.findView("tv_no_data").setVisibility(View.VISIBLE);
		} else {
			fragment.findView("tv_no_data").setVisibility(View.GONE);
		}
	}

	@Override
	protected final void loadData() {
		// Example: type 1 sets apiType to 2 and loads the fan list of uid from the page held in
		// page.
		switch (type) {
		case 0:
			apiType = 3;
			break;
		case 1:
			apiType = 2;
			break;
		}
		showLoading();
		loadAttentions(page);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(MR.getIdByLayoutName(context, "gsd_comm_frg_titlebar_and_list_only"),
				container, false);
		// The arguments are read here, before the title switch below and before loadData uses
		// type.
		Bundle args = getArguments();
		if (null != args) {
			type = args.getInt("type");
			uid = args.getString("uid");
			// Logged only when no uid was passed.
			if (uid == null) Log.e(TAG, "未传递用户id过来");
		}
		String title = "";
		// Any other type leaves the title empty.
		switch (type) {
		case 0:
			title = MR.getStringByName(context, "gsd_ta_attent");
			break;
		case 1:
			title = MR.getStringByName(context, "gsd_ta_funs");
			break;
		}
		((TextView) findView("title_bar_title")).setText(title);

		findView("backbtn").setOnClickListener(
				new OtherBackClickListener(this));

		listView = (RefreshListView) findView("listview");
		// The adapter receives type, the same value that picked the title.
		adapter = new AttentionListAdapter(items, context, type);
		listView.setAdapter(adapter);
		adapter.setOnItemClickListener(new OtherAttentionItemClickListener(this));
		adapter.setOnItemRemoveListener(new OtherItemRemoveListener(this));
		adapter.setOnItemDeleteListener(new OtherItemDeleteListener(this));
		listView.setOnFooterLoadListener(new OtherFooterLoadListener(this));
		listView.setOnRefreshListener(new OtherRefreshListener(this));
		listView.setOnItemClickListener(new OtherItemClickListener(this));
		return rootView;
	}
}
