/*
 * Screen for binding a mobile number to the member card. onCreateView inflates the layout and
 * finds the views by resource name; onActivityCreated runs after it, creates the resend countdown
 * and attaches the back, resend and confirm listeners. Those listeners read the package-private
 * fields for the number, code and context. isMobileValid is shared by the resend and confirm paths
 * and shows its own toast when it fails.
 */
package com.uu.gsd.sdk.ui.clubcard;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.listener.GsdBoundMobileListener;
import com.uu.gsd.sdk.utils.PhoneNumberChecker;
import com.uu.gsd.sdk.utils.ToastUtil;

public class GsdBoundMobileFragment extends BaseFragment {

    private Button resendButton;

    private View backButton;

    EditText mobileEditText;

    EditText validCodeEditText;

    /**
     * Returns false with a toast for an empty field, then with a different toast for a number that
     * PhoneNumberChecker rejects with the "1" argument; returns true only when both checks pass.
     */
    final boolean isMobileValid() {
        if (TextUtils.isEmpty(mobileEditText.getText())) {
            ToastUtil.ToastLong(context, "手机号码不能为空");
            return false;
        } else if (!PhoneNumberChecker.isValid(mobileEditText.getText().toString(), "1")) {
            ToastUtil.ToastLong(context, "请输入正确的手机号码");
            return false;
        } else {
            return true;
        }
    }

    ResendTimer resendTimer;
    private Button confirmButton;
    private TextView titleText;

    /**
     * Countdown that locks the resend button: each tick shows the remaining whole seconds on the
     * gray drawable, and finish makes the button clickable again with the common selector
     * drawable.
     */
    final class ResendTimer extends CountDownTimer {
        private GsdBoundMobileFragment fragment;

        public ResendTimer(long totalTimeInMillis, long intervalInMillis) {
            super(60000, 1000);
            fragment = GsdBoundMobileFragment.this;
        }

        @Override
        public final void onFinish() {
            fragment.resendButton.setClickable(true);
            fragment.resendButton.setEnabled(true);
            fragment.resendButton.setText("重发");
            fragment.resendButton.setBackgroundResource(MR.getIdByDrawableName(fragment.context, "gsd_btn_comm_selector"));
        }

        @Override
        public final void onTick(long tickInMillis) {
            // Integer division truncates, so 59,400 ms left shows as 59.
            fragment.resendButton.setText("已发送(" + tickInMillis / 1000 + ")");
            fragment.resendButton.setClickable(false);
            fragment.resendButton.setEnabled(false);
            fragment.resendButton.setBackgroundResource(MR.getIdByDrawableName(fragment.context, "gsd_btn_gray"));
        }
    }

    GsdBoundMobileListener listener;

    public final void setListener(GsdBoundMobileListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here, after onCreateView, so the views that the timer updates already exist.
        resendTimer = new ResendTimer(60000L, 1000L);
        backButton.setOnClickListener(new BackClickListener(this));
        // Each listener keeps this fragment and reads its fields when clicked, not when attached.
        resendButton.setOnClickListener(new ResendClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(MR.getIdByLayoutName(context, "gsd_frg_bound_mobile"), container, false);
        mobileEditText = (EditText) MR.getViewByIdName(context, rootView, "gsd_mobile_edittext");
        validCodeEditText = (EditText) MR.getViewByIdName(context, rootView, "gsd_validcode_edittext");
        resendButton = (Button) MR.getViewByIdName(context, rootView, "btn_resend");
        confirmButton = (Button) MR.getViewByIdName(context, rootView, "btn_confirm");
        backButton = findView("backbtn");
        titleText = (TextView) findView("title_bar_title");
        titleText.setText(MR.getStringByName(context, "gsd_sdk_bound_mobile"));
        return rootView;
    }
}
