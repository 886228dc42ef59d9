/*
 * Lists the user's delivery addresses and opens the editor for adding or changing one. The list is
 * fetched on creation and again each time the fragment is shown after being hidden.
 * AddressListCallback fills addresses, which is the list the adapter was built with. saveAddress
 * makes an address the stored default and sends it to the server.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.adapter.AddressListAdapter;
import com.uu.gsd.sdk.client.AddressClient;
import com.uu.gsd.sdk.data.GsdAddress;
import com.uu.gsd.sdk.listener.GsdAddressListener;

import java.util.ArrayList;
import java.util.List;

public class AddressManagerFragment extends BaseFragment {
	private ListView listView;
	private ImageView addButton;
	AddressListAdapter adapter;
	List addresses = new ArrayList();

	/**
	 * isAdd selects type 0 with no address, or type 1 with the given one; either way the editor
	 * gets an AddressChangedListener bound to this screen.
	 */
	static void openAddressEditor(AddressManagerFragment fragment, boolean isAdd, GsdAddress address) {
		AddressAddAndModifyFragment editFragment = new AddressAddAndModifyFragment();
		AddressChangedListener listener = new AddressChangedListener(fragment);
		Bundle bundle = new Bundle();
		if (isAdd) {
			bundle.putInt("type", 0);
		} else {
			bundle.putInt("type", 1);
			editFragment.setAddress(address);
		}
		editFragment.setArguments(bundle);
		editFragment.setAddressListener(listener);
		fragment.startFragment(editFragment);
	}

	// This screen never holds a listener of its own
	static GsdAddressListener getAddressListener(AddressManagerFragment fragment) {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(MR.getIdByLayoutName(context,
				"gsd_frg_address_manager"), container,false);
		listView = (ListView) findView("gsd_lv");
		addButton = (ImageView) findView("title_bar_right_iv");
        addButton.setBackgroundDrawable(null);
		((TextView)findView("title_bar_title")).setText(MR.getStringByName(context,"gsd_address"));
		addButton.setImageResource(MR.getIdByDrawableName(context, "gsd_add_address_icon_selector"));
		addButton.setVisibility(View.VISIBLE);
		adapter = new AddressListAdapter(context, addresses);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AddressItemClickListener(this));
		findView("backbtn").setOnClickListener(new BackClickListener(this));
		addButton.setOnClickListener(new AddClickListener(this));
		adapter.setOnActionListener(new AddressActionListener(this));
		loadAddresses();
		return rootView;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Reloads whenever the screen becomes visible again, so changes made in another screen
		// show up.
		if(!hidden){
			loadAddresses();
		}
	}

	private void loadAddresses(){
		showLoading();
		AddressClient.getInstance(context).fetchAddresses(new AddressListCallback(this, context));
	}
	public final void saveAddress(GsdAddress address) {
		showLoading();
		// The local default is replaced before the server replies, so AddressAddAndModifyFragment
		// then sees a stored default and marks the addresses it saves as non-default.
		address.isDefault = "1";
		SdkConfig.getInstance().setDefaultAddress(address);
		AddressClient.getInstance(context).saveAddress(address,new AddressSaveCallback(this, context));
	}
}
