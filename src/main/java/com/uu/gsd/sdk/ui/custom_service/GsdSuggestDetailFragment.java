/*
 * The suggestion id comes from the arguments set by newInstance, and initViews reads it before
 * initData sends any request. The adapter is built over the replies list and the suggest object
 * held here. Each request gets a SuggestDetailCallback tagged with its kind: DETAIL, COMMENTS,
 * CHANGED after a like or unlike, or COMMENTED after a comment. One SuggestDetailClickListener
 * handles the adapter's more, item and image taps.
 */
package com.uu.gsd.sdk.ui.custom_service;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.SuggestDetailAdapter;
import com.uu.gsd.sdk.client.CustomerServiceClient;
import com.uu.gsd.sdk.data.SuggestTopic;
import com.uu.gsd.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A suggestion: its text, images, likes and the users who liked it, then the comments; the user
 * likes or unlikes it and comments on it. A picture is enlarged, a head opens that player's page,
 * the likers' heads open the list of likers.
 */
public class GsdSuggestDetailFragment extends BaseFragment implements SuggestDetailAdapter.OnSuggestActionListener {

	/**
	 * Read from the bundle_params_sid argument; every request on this page sends it.
	 */
	String suggestId;
	/**
	 * Created when the fragment is, so the adapter has a non-null topic before the detail reply
	 * arrives.
	 */
	SuggestTopic suggest = new SuggestTopic();
	List replies = new ArrayList();
	SuggestDetailAdapter adapter;
	EditText commentEdit;

	/**
	 * Create the page through this factory: initViews reads the id from the arguments, and a
	 * fragment made with the plain constructor has none.
	 */
	public static GsdSuggestDetailFragment newInstance(String suggestId) {
		Bundle bundle = new Bundle();
		bundle.putString("bundle_params_sid", suggestId);
		GsdSuggestDetailFragment fragment = new GsdSuggestDetailFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected String getLayoutName() {
		return "gsd_cs_frg_suggest_detail";
	}

	@Override
	protected void initViews() {
		suggestId = getArguments().getString("bundle_params_sid");
		((TextView) findViewByName("title_bar_title")).setText(MR.getStringByName(mContext, "gsd_suggest_detail"));
		adapter = new SuggestDetailAdapter(mContext, replies, suggest);
		adapter.setActionListener(this);
		SuggestDetailClickListener listener = new SuggestDetailClickListener(this);
		adapter.setMoreClickListener(listener);
		adapter.setItemClickListener(listener);
		adapter.setImageClickListener(listener);
		((ListView) findViewByName("lv_suggest_detail")).setAdapter(adapter);
		commentEdit = (EditText) findViewByName("et_suggest_comment");
		findViewByName("btn_suggest_comment").setOnClickListener(new SuggestCommentClickListener(this));
		findViewByName("backbtn").setOnClickListener(new PageBackClickListener(this));
	}

	@Override
	protected void initData() {
		loadDetail();
	}

	/** The suggestion, then its first page of comments. */
	final void loadDetail() {
		CustomerServiceClient client = CustomerServiceClient.getInstance(mContext);
		// The detail and the first comment page are requested together, so their replies may
		// arrive in either order.
		client.getSuggestDetail(this, suggestId, new SuggestDetailCallback(this, mContext, SuggestDetailCallback.DETAIL));
		client.getSuggestCommentList(this, suggestId, 1, new SuggestDetailCallback(this, mContext, SuggestDetailCallback.COMMENTS));
	}

	@Override
	public void onLike(View v) {
		// "1" is sent for a like and "2" for an unlike; both replies use the CHANGED kind.
		CustomerServiceClient.getInstance(mContext).submitSuggestOption(this, suggestId, "1",
				new SuggestDetailCallback(this, mContext, SuggestDetailCallback.CHANGED));
	}

	@Override
	public void onUnlike(View v) {
		CustomerServiceClient.getInstance(mContext).submitSuggestOption(this, suggestId, "2",
				new SuggestDetailCallback(this, mContext, SuggestDetailCallback.CHANGED));
	}

	final void sendComment() {
		String content = commentEdit.getText().toString().trim();
		// After trimming, an empty or whitespace-only comment is refused with the required-input
		// toast, and no request is sent.
		if (TextUtils.isEmpty(content)) {
			ToastUtil.ToastShort(mContext, MR.getStringByName(mContext, "gsd_please_put_in_must"));
			return;
		}
		// The comment box is not cleared here when the request is sent.
		CustomerServiceClient.getInstance(mContext).commentSuggest(this, suggestId, content,
				new SuggestDetailCallback(this, mContext, SuggestDetailCallback.COMMENTED));
	}
}
