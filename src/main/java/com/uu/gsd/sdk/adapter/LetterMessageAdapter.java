/*
 * Shows a private-message conversation. Messages whose sendType is "post" use one layout, and all
 * others use a second layout chosen through getItemViewType. Each row's text gets a
 * MessageLongClickListener that opens a copy popup, and that popup's button calls copyToClipboard.
 * messages and context are package-visible so those listeners can read them.
 */
package com.uu.gsd.sdk.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.LetterMessage;
import com.uu.gsd.sdk.view.CircularImage;

import java.util.List;

public final class LetterMessageAdapter extends BaseAdapter {

	/**
	 * Entries must be LetterMessage; getCount and getItem do no null check, so the list must not
	 * be null.
	 */
	List messages;
	Context context;

	public LetterMessageAdapter(Context context, List messages) {
		this.context = context;
		this.messages = messages;

	}

	@SuppressWarnings("deprecation")
	public static void copyToClipboard(String copyText, Context context) {
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(copyText.trim());

	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		int type = getItemViewType(position);
		// Only new views pick a layout by type. Because both view-type methods are overridden,
		// ListView hands back a convertView of the matching type.
		if (convertView == null) {
			View root = null;
			holder = new ViewHolder();
			switch (type) {
			case 0:
				root = LayoutInflater.from(context)
						.inflate(
								MR.getIdByLayoutName(context,
										"gsd_letter_item_my_message"), null);

				break;
			case 1:
				root = LayoutInflater
						.from(context)
						.inflate(
								MR.getIdByLayoutName(context,
										"gsd_letter_item_others_message"),
								null);

				break;
			}
			// Both layouts must contain gsd_my_head, gsd_my_message and gsd_message_time, since
			// the same names are looked up for either type.
			holder.head = (CircularImage) MR.getViewByIdName(context, root,
					"gsd_my_head");
			holder.message = (TextView) MR.getViewByIdName(context, root,
					"gsd_my_message");
			holder.time = (TextView) MR.getViewByIdName(context, root,
					"gsd_message_time");
			root.setTag(holder);
			convertView = root;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.head.setHeadImageUrl(((LetterMessage) messages.get(position)).headUrl);
		holder.message.setText(((LetterMessage) messages.get(position)).content);
		// A null time hides the label so a recycled row does not keep an older timestamp.
		if (((LetterMessage) messages.get(position)).time != null) {
			holder.time.setVisibility(View.VISIBLE);
			holder.time.setText(((LetterMessage) messages.get(position)).time);

		} else {
			holder.time.setVisibility(View.GONE);
		}

		// A new listener is attached on every bind, so it holds the current position rather than
		// the position the view was created for.
		holder.message.setOnLongClickListener(new MessageLongClickListener(
				this, position));
		return convertView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		int type = 0;
		// Any sendType other than "post" gets the other-person layout; a null sendType throws.
		if (((LetterMessage) messages.get(position)).sendType.equals("post")) {
			type = 0;

		} else {
			type = 1;

		}

		return type;
	}

	final class ViewHolder {
		public CircularImage head;
		public TextView message;
		public TextView time;
	}

}
