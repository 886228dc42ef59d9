package com.uu.gsd.sdk.ui.bbs;

import android.view.View;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.RedPacketAdapter;
import com.uu.gsd.sdk.client.RedEnvelopClient;
import com.uu.gsd.sdk.data.RedEnvelopParser;
import com.uu.gsd.sdk.view.RefreshGridView;

/**
 * My red packets: the packets that the user grabbed, newest first, a page at a time (pull to
 * refresh, more at the end); a dot marks one not opened yet, and a tapped one shows its detail.
 */
public class RedEnvelopFragment extends BaseFragment {

	/**
	 * The page that requestList asks for.
	 */
	int pageIndex = 1;
	RedPacketAdapter adapter;
	RefreshGridView refreshGridView;
	View noResultView;

	@Override
	protected String getLayoutName() {
		return "gsd_frg_red_envelope";
	}

	@Override
	protected void initViews() {
		((TextView) findViewByName("title_bar_title")).setText(MR.getStringByName(context, "gsd_red_packets_title"));
		findViewByName("backbtn").setOnClickListener(new BackClickListener(this));
		noResultView = findViewByName("gsd_tv_no_packet");
		refreshGridView = (RefreshGridView) findViewByName("gsd_gv_red_packet");
		adapter = new RedPacketAdapter(context, MR.getIdByLayoutName(context, "gsd_item_red_packet"));
		refreshGridView.setAdapter(adapter);
		refreshGridView.setOnRefreshListener(new RedEnvelopRefreshListener(this));
		refreshGridView.setOnFooterLoadListener(new RedEnvelopLoadMoreListener(this));
		refreshGridView.setOnItemClickListener(new RedPacketClickListener(this));
	}

	@Override
	protected void loadData() {
		requestList(true);
	}

	/**
	 * This only sets the page. requestList sends the request.
	 */
	final void loadPage(int page) {
		pageIndex = page;
	}

	final void requestList(boolean showLoading) {
		// With false, the full-page loader stays hidden.
		if (showLoading) {
			showLoading();
		}
		RedEnvelopClient.getInstance(context).getRedPackList(pageIndex, new RedEnvelopListListener(this, context));
	}

	/** The "no packet" text shows while the list is empty. */
	final void onListLoaded() {
		// The adapter's total count decides, not the size of the last page.
		noResultView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
	}

	/** Asks for the packet's detail (which opens it) and shows it. */
	final void showDetail(RedEnvelopParser packet) {
		showLoading();
		// The dot goes away at once, before the answer, and it stays gone even if the request
		// fails.
		packet.opened = true;
		adapter.notifyDataSetChanged();
		RedEnvelopClient.getInstance(context).getRedPackDetail(packet.id,
				new RedEnvelopDetailListener(this, context, packet));
	}
}
