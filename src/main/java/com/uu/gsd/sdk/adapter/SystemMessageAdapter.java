/*
 * The base ActionReporter inflates the row from the given layout id and keeps a ViewHolder on it.
 * bindItem casts each item to SystemMessageParser and sets its three texts by view name; the
 * holder looks each view up once per row and keeps it.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.widget.TextView;

import com.uu.gsd.sdk.data.SystemMessageParser;

/** The system notifications: each one's title, text and time. */
public final class SystemMessageAdapter extends ActionReporter {

	public SystemMessageAdapter(Context context, int layoutId) {
		super(context, layoutId);
	}

	@Override
	public final void bindItem(ViewHolder holder, Object item, int position) {
		SystemMessageParser msg = (SystemMessageParser) item;
		((TextView) holder.findViewByName("gsd_tv_sys_title")).setText(msg.title);
		((TextView) holder.findViewByName("gsd_tv_sys_content")).setText(msg.content);
		((TextView) holder.findViewByName("gsd_tv_sys_time")).setText(msg.time);
	}
}
