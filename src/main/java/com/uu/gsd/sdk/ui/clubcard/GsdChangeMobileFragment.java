/*
 * Multi-page flow in a ViewFlipper for replacing the bound mobile number: it starts on page 0, and
 * the helpers switch to page 1 for the old number and page 2 for the new one. The package-private
 * static helpers take the fragment as argument. They read the edit fields, show toasts for missing
 * input, start 60-second resend countdowns that swap each send button for a wait label, and call
 * MemberCardClient. The current number comes from the "mobile" argument; the new one is stored
 * when its code is requested.
 */
package com.uu.gsd.sdk.ui.clubcard;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.MemberCardClient;
import com.uu.gsd.sdk.listener.GsdBoundMobileListener;
import com.uu.gsd.sdk.utils.PhoneNumberChecker;
import com.uu.gsd.sdk.utils.ToastUtil;

public class GsdChangeMobileFragment extends BaseFragment {

    EditText oldMobileCodeEdit;
    EditText newMobileCodeEdit;
    EditText newMobileEdit;

    private ViewFlipper contentFlipper;
    View oldMobileSendView;
    View newMobileSendView;
    TextView oldMobileWaitText;
    TextView newMobileWaitText;
    private TextView oldMobileText;
    private TextView phoneText;
    /**
     * The full current number from the arguments; it is shown only masked but sent in full with
     * the old-number code and verify requests.
     */
    String mobile;
    /**
     * Captured from newMobileEdit in sendNewMobileCode, so bindNewMobile binds the number the code
     * was sent to even if the field is edited afterwards.
     */
    String newMobile;

    GsdBoundMobileListener listener;
    /**
     * Assigned in onCreateView; the static helpers dereference it, so they must not run before the
     * view is created.
     */
    MemberCardClient memberCardClient;
    // The running resend countdowns, cancelled with the views they update.
    CountDownTimer oldMobileTimer;
    CountDownTimer newMobileTimer;

    /**
     * Runs 60 s with 1 s ticks; each tick rewrites the wait label from the gsd_account_resend_code
     * format, and finish hides the label and brings back the send button.
     */
    final class NewMobileResendTimer extends CountDownTimer {
        private GsdChangeMobileFragment fragment;

        public NewMobileResendTimer() {
            super(60000, 1000);
            fragment = GsdChangeMobileFragment.this;
        }

        @Override
        public final void onFinish() {
            fragment.newMobileWaitText.setVisibility(View.GONE);
            fragment.newMobileSendView.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onTick(long tickInMillis) {
            // The (int) cast applies to tickInMillis before the division, so 42,700 ms left
            // becomes 42.
            fragment.newMobileWaitText.setText(String.format(MR.getStringByName(fragment.context, "gsd_account_resend_code"), (int) tickInMillis / 1000));
        }
    }

    /**
     * The same countdown as the new-number timer, but it drives the old-number send button and
     * wait label.
     */
    final class OldMobileResendTimer extends CountDownTimer {
        private GsdChangeMobileFragment fragment;

        public OldMobileResendTimer() {
            super(60000, 1000);
            fragment = GsdChangeMobileFragment.this;
        }

        @Override
        public final void onFinish() {
            fragment.oldMobileWaitText.setVisibility(View.GONE);
            fragment.oldMobileSendView.setVisibility(View.VISIBLE);
        }

        @Override
        public final void onTick(long tickInMillis) {
            fragment.oldMobileWaitText.setText(String.format(MR.getStringByName(fragment.context, "gsd_account_resend_code"), (int) tickInMillis / 1000));
        }
    }

    public final void setListener(GsdBoundMobileListener listener) {
        this.listener = listener;
    }

    // the page argument is ignored, the new mobile page is always shown
    static void showNewMobilePage(GsdChangeMobileFragment fragment, int page) {
        fragment.showPage(2);
    }

    static void showOldMobilePage(GsdChangeMobileFragment fragment) {
        fragment.showPage(1);
    }

    /**
     * Sends the stored current number and the typed code to bindPhoneNoBind, showing loading
     * first, with the result going to OldMobileVerifyCallback; an empty code only shows a toast
     * and sends nothing.
     */
    static void checkOldMobileCode(GsdChangeMobileFragment fragment) {
        String code = fragment.oldMobileCodeEdit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.ToastShort(fragment.context, "请填写验证码");
        } else {
            fragment.showLoading();
            fragment.memberCardClient.bindPhoneNoBind(fragment.mobile, code, new OldMobileVerifyCallback(fragment, fragment.context));
        }
    }

    /**
     * Precondition: sendNewMobileCode must have run first, because this binds the stored newMobile
     * rather than the current text of newMobileEdit.
     */
    static void bindNewMobile(GsdChangeMobileFragment fragment) {
        String code = fragment.newMobileCodeEdit.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.ToastShort(fragment.context, "请填写验证码");
        } else {
            fragment.showLoading();
            fragment.memberCardClient.bindPhoneNeedBindOne(fragment, fragment.newMobile, code, new NewMobileBindCallback(fragment, fragment.context));
        }
    }

    /**
     * The number is not checked here because it comes from the arguments. The label is pre-filled
     * with 60 so it is never blank before the first tick, and the timer is kept in oldMobileTimer
     * so onDestroyView can cancel it.
     */
    static void sendOldMobileCode(GsdChangeMobileFragment fragment) {
        fragment.oldMobileSendView.setVisibility(View.GONE);
        fragment.oldMobileWaitText.setText(String.format(MR.getStringByName(fragment.context, "gsd_account_resend_code"), 60));
        fragment.oldMobileWaitText.setVisibility(View.VISIBLE);
        fragment.oldMobileTimer = fragment.new OldMobileResendTimer().start();
        fragment.memberCardClient.sendVerifyCode(fragment, fragment.mobile, true, new OldMobileCodeCallback(fragment, fragment.context));
    }

    /**
     * The new number is validated before any view changes. Only on success does it hide the send
     * button, request the code with false as the third argument (the old-number path passes true)
     * and start the countdown.
     */
    static void sendNewMobileCode(GsdChangeMobileFragment fragment) {
        fragment.newMobile = fragment.newMobileEdit.getText().toString();
        if (TextUtils.isEmpty(fragment.newMobile)) {
            ToastUtil.ToastShort(fragment.context, "请填写新的手机号");
        } else if (!PhoneNumberChecker.isValid(fragment.newMobile, "1")) {
            ToastUtil.ToastLong(fragment.context, "请输入正确的手机号码");
        } else {
            fragment.newMobileSendView.setVisibility(View.GONE);
            fragment.newMobileWaitText.setText(String.format(MR.getStringByName(fragment.context, "gsd_account_resend_code"), 60));
            fragment.newMobileWaitText.setVisibility(View.VISIBLE);
            fragment.memberCardClient.sendVerifyCode(fragment, fragment.newMobile, false, new NewMobileCodeCallback(fragment, fragment.context));
            fragment.newMobileTimer = fragment.new NewMobileResendTimer().start();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(MR.getIdByLayoutName(context, "gsd_frg_change_mobile"), container, false);

        // title
        ((TextView) findView("title_bar_title")).setText(MR.getStringByName(context, "gsd_title_account_admin"));

        // views
        contentFlipper = (ViewFlipper) findView("vf_content");
        findView("backbtn").setOnClickListener(new BackButtonListener(this));
        oldMobileText = (TextView) findView("tv_old_mobile");
        phoneText = (TextView) findView("tv_phone");

        oldMobileSendView = findView("btn_old_mobile_send");
        newMobileSendView = findView("btn_new_mobile_send");
        oldMobileWaitText = (TextView) findView("tv_old_mobile_wait");
        newMobileWaitText = (TextView) findView("tv_new_mobile_wait");
        oldMobileCodeEdit = (EditText) findView("et_old_mobile_code");
        newMobileCodeEdit = (EditText) findView("et_new_mobile_code");
        newMobileEdit = (EditText) findView("et_new_mobile");
        findView("btn_change_mobile").setOnClickListener(new ChangeMobileClickListener(this));
        findView("btn_check_old").setOnClickListener(new CheckOldClickListener(this));
        findView("btn_check_new").setOnClickListener(new CheckNewClickListener(this));
        oldMobileSendView.setOnClickListener(new OldMobileSendClickListener(this));
        newMobileSendView.setOnClickListener(new NewMobileSendClickListener(this));

        showPage(0);

        memberCardClient = MemberCardClient.getInstance(context);
        mobile = getArguments().getString("mobile");
        // Masks the 4th to 7th characters, so 12345678901 becomes 123****8901. The number needs at
        // least 7 characters or substring throws, and the arguments must carry "mobile" or this
        // line throws on null.
        String mobileString = mobile.substring(0, 3) + "****" + mobile.substring(7, mobile.length());
        phoneText.setText(mobileString);
        oldMobileText.setText(mobileString);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Each timer stays null until its code is requested, hence the null checks before cancel.
        if (oldMobileTimer != null) {
            oldMobileTimer.cancel();
        }
        if (newMobileTimer != null) {
            newMobileTimer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Index 0 is the start page, 1 the old-number step and 2 the new-number step, as the callers
     * in this class use them.
     */
    final void showPage(int jumpto) {
        contentFlipper.setDisplayedChild(jumpto);
    }
}
