/*
 * Edits one delivery address in either add mode (type 0) or modify mode (type 1), chosen by the
 * "type" argument. onCreateView reads the mode and makes an empty address when none was set; in
 * modify mode it fills the inputs and shows the delete action. submitAddress checks the inputs,
 * writes them into address and saves it through AddressClient, and showDeleteDialog leads to
 * deleteAddress on confirmation. setAddress must be called before the view is created, or modify
 * mode has nothing to pre-fill.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.client.AddressClient;
import com.uu.gsd.sdk.data.GsdAddress;
import com.uu.gsd.sdk.listener.GsdAddressListener;
import com.uu.gsd.sdk.ui.mall.AddressSelectFragment;
import com.uu.gsd.sdk.utils.ToastUtil;

public class AddressAddAndModifyFragment extends BaseFragment {


    /**
     * 0 for adding and 1 for modifying; any other value behaves like 0.
     */
    int type = 0;

    TextView regionText;
    EditText nameInput, phoneInput, detailInput, postcodeInput;
    GsdAddress address;
    private View submitButton;
    private TextView rightTitleText;

    public final void setAddress(GsdAddress address) {
        this.address = address;
    }

    public final void setAddressListener(GsdAddressListener listener) {
        this.addressListener = listener;
    }

    GsdAddressListener addressListener;
    AddressSelectFragment selectFragment;
    private boolean saveInProgress = false;
    /**
     * True when the last submit marked the address as the default because no default was stored
     * yet.
     */
    boolean savedLocally;

    /**
     * Deletes by address.id, showing the loading indicator until DeleteAddressCallback handles the
     * reply.
     */
    static void deleteAddress(AddressAddAndModifyFragment fragment, GsdAddress address) {
        fragment.showLoading();
        AddressClient.getInstance(fragment.context).deleteAddress(address.id,
                new DeleteAddressCallback(fragment, fragment.context));
    }

    /**
     * Asks for confirmation before deleting: yes goes to DeleteConfirmListener and no goes to
     * DeleteCancelListener.
     */
    static void showDeleteDialog(AddressAddAndModifyFragment fragment) {
        new AlertDialog.Builder(fragment.context).setMessage(MR.getStringByName(fragment.context, "gsd_delete_this_address"))
                .setPositiveButton(android.R.string.yes, new DeleteConfirmListener(fragment))
                .setNegativeButton(android.R.string.no, new DeleteCancelListener(fragment)).show();
    }

    static void submitAddress(AddressAddAndModifyFragment fragment) {
        String name = fragment.nameInput.getText().toString().trim();
        String phone = fragment.phoneInput.getText().toString().trim();
        // The trimmed phone must be exactly 11 characters. Only the ends are trimmed, so "
        // 12345678901 " passes, while "1234567890" or "123 4567 8901" fails. Nothing else about
        // the phone is checked.
        if (phone.length() != 11) {
            ToastUtil.ToastLong(fragment.context, MR.getStringByName(fragment.context, "gsd_plese_input_right_phone"));
        } else {
            String detail = fragment.detailInput.getText().toString().trim();
            String postcode = fragment.postcodeInput.getText().toString().trim();
            // The inputs are written into address before the required-field check, so a rejected
            // submit still leaves them on the object.
            fragment.address.name = name;
            fragment.address.phone = phone;
            fragment.address.detail = detail;
            fragment.address.postcode = postcode;
            // Name, province, city, area and detail are required, and postcode may be empty.
            // Province, city and area are not read from any input here and must already be on
            // address.
            if (!TextUtils.isEmpty(fragment.address.name) && !TextUtils.isEmpty(fragment.address.province)
                    && !TextUtils.isEmpty(fragment.address.city) && !TextUtils.isEmpty(fragment.address.area)
                    && !TextUtils.isEmpty(detail)) {
                // Without a stored default address, the saved one becomes the default
                if (SdkConfig.getInstance().getDefaultAddress() == null) {
                    // The "1" or "0" flag is sent along with the save, and savedLocally records
                    // which case was taken.
                    fragment.address.isDefault = "1";
                    fragment.savedLocally = true;
                } else {
                    fragment.address.isDefault = "0";
                    fragment.savedLocally = false;
                }
                fragment.showLoading();
                AddressClient.getInstance(fragment.context).saveAddress(fragment.address,
                        new AddressSubmitCallback(fragment, fragment.context));
            } else {
                ToastUtil.ToastLong(fragment.context, MR.getStringByName(fragment.context, "gsd_address_cannot_be_null"));
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(MR.getIdByLayoutName(context,
                "gsd_frg_address_add_modify"), container,false);
        nameInput = (EditText) findView("gsd_tv_name");
        phoneInput = (EditText) findView("gsd_tv_phone");
        regionText = (TextView) findView("gsd_tv_address");
        detailInput = (EditText) findView("gsd_tv_detail_address");
        postcodeInput = (EditText) findView("gsd_tv_detail_postcode");

        submitButton = findView("gsd_btn_submit");
        rightTitleText = (TextView) findView("title_bar_right_tv");

        rightTitleText.setText(MR.getStringByName(context,"gsd_delete"));
        findView("backbtn").setOnClickListener(new BackClickListener(this));
        findView("gsd_ll_select_address").setOnClickListener(new SelectRegionClickListener(this));
        rightTitleText.setOnClickListener(new DeleteAddressClickListener(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
        // Without arguments the fragment stays in add mode.
        Bundle arguments = getArguments();
        if (arguments != null) {
            type = arguments.getInt("type", 0);
        }
        // Add mode starts from a fresh address so that submitAddress has an object to fill.
        if (address == null) {
            address = new GsdAddress();
        }
        if (type == 1) {
            rightTitleText.setVisibility(View.VISIBLE);
            ((TextView) findView("title_bar_title")).setText(MR.getStringByName(context,"gsd_modify_address"));
        } else {
            rightTitleText.setVisibility(View.GONE);
            ((TextView) findView("title_bar_title")).setText(MR.getStringByName(context,"gsd_add_address"));
        }
        // Modify mode pre-fills the inputs from the given address, and the region line comes from
        // getRegionText.
        if(type == 1 && address !=null)
        {
            nameInput.setText(address.name);
            phoneInput.setText(address.phone);
            regionText.setText(address.getRegionText());
            detailInput.setText(address.detail);
            postcodeInput.setText(address.postcode);
        }
        return rootView;
    }

}
