/*
 * Builds each address row from the GsdAddress at its position, inflating the layout by name only
 * when the list gives no recycled row. Every bind attaches new AddressRowActionListeners for that
 * row's address, so a recycled row's buttons never act on the address it showed before. The
 * listeners forward to whatever listener setOnActionListener stored.
 */
package com.uu.gsd.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.GsdAddress;

import java.util.List;

/**
 * The rows of the address list: receiver, phone, region and street, the default mark, and the
 * actions "set as default" (not on the default one) and "edit".
 */
public class AddressListAdapter extends GsdBaseAdapter {

	/** The row actions. */
	public interface OnActionListener {
		void onSetDefault(GsdAddress address);

		void onEdit(GsdAddress address);
	}

	/**
	 * Package-visible so AddressRowActionListener can read it when a button is tapped; while it is
	 * null, taps do nothing.
	 */
	OnActionListener actionListener;

	public AddressListAdapter(Context context, List datas) {
		super(context, datas);
	}

	public void setOnActionListener(OnActionListener listener) {
		actionListener = listener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, "gsd_item_address"), parent, false);
		}
		GsdAddress address = (GsdAddress) getItem(position);
		// Only the string "1" marks the default address; any other value, null included, counts as
		// not default.
		boolean isDefault = "1".equals(address.isDefault);
		((TextView) MR.getViewByIdName(context, convertView, "tv_name")).setText(address.name);
		((TextView) MR.getViewByIdName(context, convertView, "tv_phone")).setText(address.phone);
		((TextView) MR.getViewByIdName(context, convertView, "tv_address")).setText(address.getRegionText() + " " + address.detail);
		MR.getViewByIdName(context, convertView, "tv_default").setVisibility(isDefault ? View.VISIBLE : View.GONE);
		View setDefault = MR.getViewByIdName(context, convertView, "tv_set_default");
		// The default mark and the "set as default" action are always shown opposite to each
		// other, and both are set on every bind because rows are recycled.
		setDefault.setVisibility(isDefault ? View.GONE : View.VISIBLE);
		setDefault.setOnClickListener(new AddressRowActionListener(this, address, false));
		MR.getViewByIdName(context, convertView, "tv_edit").setOnClickListener(new AddressRowActionListener(this, address, true));
		return convertView;
	}
}
