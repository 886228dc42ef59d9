package com.uu.gsd.sdk.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;

import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Two things share this name. As a class it is the base of the row adapters: it keeps the items,
 * inflates the row layout and hands each row to bindView (which by default calls bindItem).
 * Its ViewHolder also carries the SDK's static helpers: the usage reports, link text, popups and
 * the local broadcasts.
 */
public abstract class ActionReporter extends BaseAdapter {

	protected Context context;
	private final int mLayoutId;
	/**
	 * Holds its own copies of the references, so later changes to a list given to addAll do not
	 * show here.
	 */
	private final List<Object> mItems = new ArrayList<Object>();

	public ActionReporter(Context context, int layoutResId) {
		this.context = context;
		mLayoutId = layoutResId;
	}

	public ActionReporter(Context context, String layoutName) {
		this(context, MR.getIdByLayoutName(context, layoutName));
	}

	/**
	 * A null list adds nothing but still refreshes the list.
	 */
	public void addAll(List items) {
		if (items != null) {
			mItems.addAll(items);
		}
		notifyDataSetChanged();
	}

	public void clear() {
		mItems.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		// The position must be from 0 to getCount() - 1, or ArrayList throws.
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so an item's id changes when items are cleared and added again.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The holder is made once per inflated row and kept in its tag. Recycled rows reuse it,
		// together with the views it has already looked up.
		if (convertView == null) {
			// The parent supplies the layout params, but the list attaches the row itself, hence
			// false.
			convertView = LayoutInflater.from(context).inflate(mLayoutId, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		bindView(holder, getItem(position), position);
		return convertView;
	}

	/**
	 * Subclasses override either this or bindItem. By default bindItem leaves the row unchanged.
	 */
	public void bindView(ViewHolder holder, Object item, int position) {
		bindItem(holder, item, position);
	}

	public void bindItem(ViewHolder holder, Object item, int position) {
	}

	public static class ViewHolder {

		private static final String TAG = "ActionReporter";

		private final View mConvertView;
		private final SparseArray<View> mViews = new SparseArray<View>();

		public ViewHolder(View convertView) {
			mConvertView = convertView;
		}

		/** The row's view with the id, looked up once and then kept. */
		public View getView(int id) {
			// A lookup that finds nothing stores null, so it is tried again the next time.
			View view = mViews.get(id);
			if (view == null) {
				view = mConvertView.findViewById(id);
				mViews.put(id, view);
			}
			return view;
		}

		public View findViewByName(String idName) {
			return getView(MR.getIdByIdName(mConvertView.getContext(), idName));
		}

		/** Records a user action (tab opened, button tapped, seconds spent) with its detail. */
		public static void report(int actionId, String extra) {
			// With a null extra only the id is written, for example "action 76".
			LogUtil.i(TAG, "action " + actionId + (extra == null ? "" : ": " + extra));
		}

		/** The text in the normal colour, its last linkLength characters in the link colour and clickable. */
		public static SpannableString createLinkText(String text, int normalColor, int linkColor,
				int linkLength, ClickableSpan link) {
			SpannableString span = new SpannableString(text);
			// For example, text "Read more" with linkLength 4 gives start 5, so "more" becomes the
			// link. A linkLength longer than the text makes the whole text the link.
			int start = Math.max(0, text.length() - linkLength);
			span.setSpan(new ForegroundColorSpan(normalColor), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			span.setSpan(new ForegroundColorSpan(linkColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// The span only receives taps if the TextView uses a link movement method.
			span.setSpan(link, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			return span;
		}

		/** Shows the popup at the bottom of the anchor's window. */
		public static void showPopup(PopupWindow popup, View anchor) {
			popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
		}

		public static void register(BroadcastReceiver receiver, IntentFilter filter) {
			// These broadcasts stay inside the app. Unregister with the same receiver object to
			// stop it.
			LocalBroadcastManager.getInstance(GsdSdkPlatform.getInstance().getApplicationContext())
					.registerReceiver(receiver, filter);
		}

		public static void unregister(BroadcastReceiver receiver) {
			LocalBroadcastManager.getInstance(GsdSdkPlatform.getInstance().getApplicationContext())
					.unregisterReceiver(receiver);
		}
	}
}
