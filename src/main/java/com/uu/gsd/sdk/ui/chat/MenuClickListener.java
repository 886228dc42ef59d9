package com.uu.gsd.sdk.ui.chat;

import android.content.Intent;
import android.view.View;

/** A menu item: the menu closes with the item's action as its result and the row's position. */
final class MenuClickListener implements View.OnClickListener {

	private ChatMenuActivity activity;
	private int action;

	MenuClickListener(ChatMenuActivity activity, int action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public final void onClick(View v) {
		// The action is the result code and "item" is the row, so the caller knows what to do and
		// to which message.
		activity.setResult(action, new Intent().putExtra("item", activity.position));
		activity.finish();
	}
}
