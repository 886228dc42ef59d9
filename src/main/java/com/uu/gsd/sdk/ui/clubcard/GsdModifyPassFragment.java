/*
 * Screen that either sets a first password or changes an existing one, chosen by the boolean
 * "set_password" argument, which picks the title and which of two layouts is visible. onCreateView
 * finds the views; onActivityCreated then reads the mode and attaches the back, confirm and four
 * visibility-toggle listeners. The static submit helpers take the fragment, check emptiness,
 * length and confirmation with a toast on failure, then show loading and send the request through
 * AccountClient to set or MemberCardClient to modify.
 */
package com.uu.gsd.sdk.ui.clubcard;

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

public class GsdModifyPassFragment extends BaseFragment {

    private ToggleButton oldPassToggle;

    private ToggleButton newPassToggle;

    private ToggleButton setPassToggle;

    private ToggleButton confirmPassToggle;

    EditText oldPassEdit;

    EditText newPassEdit;

    EditText setPassEdit;

    EditText confirmPassEdit;

    private View backButton;

    private TextView titleText;

    private View setPasswordLayout;

    private View modifyPasswordLayout;

    /**
     * Stays false when the arguments are missing, and then both layouts keep the visibility they
     * were inflated with.
     */
    boolean setPasswordMode;

    /**
     * Bound to the main looper, so anything posted to it runs on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Shared by both submit paths: an empty confirmation and a mismatch each show their own
     * resource string and return false; only an exact equals match returns true.
     */
    private boolean isConfirmPasswordValid(String password, String validConfirm) {
        if (TextUtils.isEmpty(validConfirm)) {
            ToastUtil.ToastLong(context, MR.getStringByName(context, "gsd_plz_confirm_pwd"));
        } else if (!validConfirm.equals(password)) {
            ToastUtil.ToastLong(context, MR.getStringByName(context, "gsd_two_pwd_not_match"));
        } else {
            // 验证通过
            return true;
        }
        return false;
    }

    /**
     * Set-password path: checks for empty, then fewer than 6 characters, then the confirmation,
     * stopping at the first failure; for example "abc12" (5 characters) fails the length check. No
     * old password is needed here.
     */
    static void submitSetPassword(GsdModifyPassFragment fragment) {
        String password = fragment.setPassEdit.getText().toString();
        String confirm = fragment.confirmPassEdit.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtil.ToastLong(fragment.context, MR.getStringByName(fragment.context, "gsd_plz_input_pwd"));
        } else if (password.length() < 6) {
            ToastUtil.ToastLong(fragment.context, MR.getStringByName(fragment.context, "gsd_plz_input_pwd_over_six"));
        } else if (fragment.isConfirmPasswordValid(password, confirm)) {
            fragment.showLoading();
            AccountClient.getInstance(fragment.context).setPasswordOnly(password, new SetPasswordCallback(fragment));
        }
    }

    /**
     * Modify path checks the old password, then the new one, then its length, then the
     * confirmation against confirmPassEdit, which both modes share. The request re-reads the edit
     * fields rather than using the checked locals, which hold the same text at this point.
     */
    static void submitModifyPassword(GsdModifyPassFragment fragment) {
        boolean pass = false;
        String oldPassword = fragment.oldPassEdit.getText().toString();
        String newPassword = fragment.newPassEdit.getText().toString();
        String confirm = fragment.confirmPassEdit.getText().toString();
        if (TextUtils.isEmpty(oldPassword)) {
            ToastUtil.ToastLong(fragment.context, MR.getStringByName(fragment.context, "gsd_plz_input_old_pwd"));
        } else if (TextUtils.isEmpty(newPassword)) {
            ToastUtil.ToastLong(fragment.context, MR.getStringByName(fragment.context, "gsd_plz_input_new_pwd"));
        } else if (newPassword.length() < 6) {
            ToastUtil.ToastLong(fragment.context, MR.getStringByName(fragment.context, "gsd_plz_input_new_pwd_over_six"));
        } else if (fragment.isConfirmPasswordValid(newPassword, confirm)) {
            pass = true;
        }
        if (pass) {
            fragment.showLoading();
            MemberCardClient.getInstance(fragment.context)
                    .modifyPassword(fragment.oldPassEdit.getText().toString(), fragment.newPassEdit.getText().toString(),
                            new ModifyPasswordCallback(fragment, fragment.context));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle data = getArguments();
        if (data == null) {
            LogUtil.e("GsdModifyPassFragment", " - the intent data is null.");
        } else {
            // getBoolean returns false for a missing key, so a bundle without it opens the modify
            // layout.
            setPasswordMode = data.getBoolean("set_password");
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
        // Listeners are attached even when the arguments are missing, so confirm still works in
        // the default mode.
        backButton.setOnClickListener(new ModifyPassBackClickListener(this));
        findView("btn_confirm").setOnClickListener(new ConfirmPasswordClickListener(this));
        // Each of the four toggles gets its own listener instance bound to this fragment.
        oldPassToggle.setOnCheckedChangeListener(new OldPassToggleListener(this));
        newPassToggle.setOnCheckedChangeListener(new NewPassToggleListener(this));
        setPassToggle.setOnCheckedChangeListener(new SetPassToggleListener(this));
        confirmPassToggle.setOnCheckedChangeListener(new ConfirmPassToggleListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(MR.getIdByLayoutName(context, "gsd_frg_modify_pass"), container, false);
        oldPassEdit = (EditText) findView("gsd_user_old_pass");
        newPassEdit = (EditText) findView("gsd_user_new_pass");
        setPassEdit = (EditText) findView("gsd_user_set_pass");
        confirmPassEdit = (EditText) findView("gsd_user_confirm_pass");
        backButton = findView("backbtn");
        titleText = (TextView) findView("title_bar_title");
        oldPassToggle = (ToggleButton) findView("gsd_tb_old");
        newPassToggle = (ToggleButton) findView("gsd_tb_new");
        setPassToggle = (ToggleButton) findView("gsd_tb_set");
        confirmPassToggle = (ToggleButton) findView("gsd_tb_confirm");
        setPasswordLayout = findView("layout_set_password");
        modifyPasswordLayout = findView("layout_modify_password");
        return rootView;
    }

}
