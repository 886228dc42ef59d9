package com.uu.gsd.sdk.ui.chat;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.LetterMessageAdapter;
import com.uu.gsd.sdk.client.ChatApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's old private letters (space/letter): the user's own on the right, the others on the
 * left; a long press copies one. Once shown they count as read, and the main screen refreshes its
 * red points.
 */
public class GsdLetterFragment extends BaseFragment {

	final List letters = new ArrayList();
	LetterMessageAdapter adapter;
	View noData;

	@Override
	protected String getLayoutName() {
		// This shares the title-and-list layout with the chats and requests; the title is set in
		// initViews.
		return "gsd_comm_frg_titlebar_and_list_only";
	}

	@Override
	protected void initViews() {
		findView("backbtn").setOnClickListener(new ListBackClickListener(this));
		((TextView) findView("title_bar_title")).setText(MR.getStringByName(context, "gsd_chat_letters"));
		// noData is kept for the letter callback, which has no other handle on it.
		noData = findView("tv_no_data");
		adapter = new LetterMessageAdapter(context, letters);
		((ListView) findView("listview")).setAdapter(adapter);
	}

	@Override
	protected void loadData() {
		ChatApi.getInstance(context).getLetters(this, new LetterListCallback(this));
	}
}
