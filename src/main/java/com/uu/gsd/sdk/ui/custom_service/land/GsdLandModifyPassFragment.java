/*
 * A password form fragment with two modes, chosen by the "set_password" argument: setting a
 * password, or changing one when the old password is given. onCreateView only binds views;
 * onActivityCreated shows the matching layout and title, then attaches the back, confirm and four
 * visibility-toggle listeners. The static submit methods check the input in order, show a toast
 * for the first failure, and only then show progress and start the client request. Both submit
 * methods read the same confirm field.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.AccountClient;
import com.uu.gsd.sdk.client.MemberCardClient;
import com.uu.gsd.sdk.utils.LogUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

public class GsdLandModifyPassFragment extends BaseFragment {

    EditText oldPassEdit, newPassEdit, setPassEdit, confirmPassEdit;

    /**
     * Read from the arguments in onActivityCreated; it stays false when the arguments are null or
     * the key is missing.
     */
    boolean setPasswordMode;

    private View backButton;

    private TextView titleText;

    private ToggleButton oldPassToggle, newPassToggle, setPassToggle, confirmPassToggle;

    private View setPasswordLayout, modifyPasswordLayout;

    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Returns true only when repeat is non-empty and equal to pass, and shows one toast on each
     * failure; for example, pass "abc123" with repeat "abc12" gives the mismatch toast and false.
     */
    private boolean validateConfirm(String pass, String repeat) {
        boolean validate = false;
        if (TextUtils.isEmpty(repeat)) {
            ToastUtil.ToastLong(context, MR.getStringByName(context, "gsd_plz_confirm_pwd"));
        } else if (!repeat.equals(pass)) {
            ToastUtil.ToastLong(context,
                    MR.getStringByName(context, "gsd_two_pwd_not_match"));
        } else {
            validate = true;
        }
        return validate;
    }

    static void submitSetPassword(GsdLandModifyPassFragment fragment) {
        String pass = fragment.setPassEdit.getText().toString();
        String repeat = fragment.confirmPassEdit.getText().toString();
        // Checks run in order and stop at the first failure: for example, "12345" passes the empty
        // check but fails the length check, so the confirm field is never examined.
        if (TextUtils.isEmpty(pass)) {
            ToastUtil.ToastLong(fragment.context,
                    MR.getStringByName(fragment.context, "gsd_plz_input_pwd"));
        } else if (pass.length() < 6) {
            ToastUtil.ToastLong(fragment.context,
                    MR.getStringByName(fragment.context, "gsd_plz_input_pwd_over_six"));
        } else if (fragment.validateConfirm(pass, repeat)) {
            fragment.showProgress();
            AccountClient.getInstance(fragment.context).setPasswordOnly(pass, new ModifyPassResultCallback(fragment));
        }
    }

    static void submitModifyPassword(GsdLandModifyPassFragment fragment) {
        boolean validate = false;
        String oldPass = fragment.oldPassEdit.getText().toString();
        String newPass = fragment.newPassEdit.getText().toString();
        String repeat = fragment.confirmPassEdit.getText().toString();
        // The old password only needs to be non-empty; the length rule applies to the new one
        // alone.
        if (TextUtils.isEmpty(oldPass)) {
            ToastUtil.ToastLong(fragment.context,
                    MR.getStringByName(fragment.context, "gsd_plz_input_old_pwd"));
        } else if (TextUtils.isEmpty(newPass)) {
            ToastUtil.ToastLong(fragment.context,
                    MR.getStringByName(fragment.context, "gsd_plz_input_new_pwd"));
        } else if (newPass.length() < 6) {
            ToastUtil.ToastLong(fragment.context,
                    MR.getStringByName(fragment.context, "gsd_plz_input_new_pwd_over_six"));
        } else if (fragment.validateConfirm(newPass, repeat)) {
            validate = true;
        }
        if (validate) {
            fragment.showProgress();
            // The request reads the edit fields again instead of using the checked locals; between
            // validation and this call they hold the same text.
            MemberCardClient.getInstance(fragment.context).modifyPassword(
                    fragment.oldPassEdit.getText().toString(), fragment.newPassEdit.getText().toString(),
                    new ModifyPassRequestListener(fragment, fragment.context));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        // With no arguments neither layout's visibility is changed and the title is not set, yet
        // the listeners below are still attached.
        if (args == null) {
            LogUtil.e("GsdModifyPassFragment", " - the intent data is null.");
        } else {
            setPasswordMode = args.getBoolean("set_password");
            if (setPasswordMode) {
                titleText.setText(MR.getStringByName(context, "gsd_club_card_set_password"));
                setPasswordLayout.setVisibility(View.VISIBLE);
                modifyPasswordLayout.setVisibility(View.GONE);
            } else {
                titleText.setText(MR.getStringByName(context, "gsd_update_password"));
                setPasswordLayout.setVisibility(View.GONE);
                modifyPasswordLayout.setVisibility(View.VISIBLE);
            }
        }
        // These views were bound in onCreateView, which the fragment lifecycle runs before
        // onActivityCreated.
        backButton.setOnClickListener(new ModifyPassBackListener(this));
        findView("btn_confirm").setOnClickListener(new ModifyPassConfirmClickListener(this));

        oldPassToggle.setOnCheckedChangeListener(new OldPassToggleListener(this));
        newPassToggle.setOnCheckedChangeListener(new NewPassToggleListener(this));
        setPassToggle.setOnCheckedChangeListener(new SetPassToggleListener(this));
        confirmPassToggle.setOnCheckedChangeListener(new ConfirmPassToggleListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(
                MR.getIdByLayoutName(context, "gsd_custom_land_frg_modify_pass"), parent, false);

        oldPassEdit = (EditText) findView("gsd_user_old_pass");
        newPassEdit = (EditText) findView("gsd_user_new_pass");
        setPassEdit = (EditText) findView("gsd_user_set_pass");
        confirmPassEdit = (EditText) findView("gsd_user_confirm_pass");

        backButton = this.findView("backbtn");
        titleText = (TextView) this.findView("title_bar_title");

        oldPassToggle = (ToggleButton) this.findView("gsd_tb_old");
        newPassToggle = (ToggleButton) this.findView("gsd_tb_new");
        setPassToggle = (ToggleButton) this.findView("gsd_tb_set");
        confirmPassToggle = (ToggleButton) this.findView("gsd_tb_confirm");

        setPasswordLayout = findView("layout_set_password");
        modifyPasswordLayout = findView("layout_modify_password");
        return rootView;
    }

}
