/*
 * Handles the confirm tap on the bind-mobile screen: it checks the phone number through the
 * fragment, then the code field, and only when both pass hides the keyboard, shows loading and
 * asks MemberCardClient to bind the number, with the result going to a BindMobileCallback.
 */
package com.uu.gsd.sdk.ui.clubcard;

import android.text.TextUtils;
import android.view.View;

import com.uu.gsd.sdk.client.MemberCardClient;
import com.uu.gsd.sdk.utils.KeyboardUtil;
import com.uu.gsd.sdk.utils.ToastUtil;

final class ConfirmClickListener implements View.OnClickListener {

    private GsdBoundMobileFragment fragment;

    ConfirmClickListener(GsdBoundMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View unused) {
        boolean pass = false;
        if (fragment.isMobileValid()) {
            // isMobileValid already shows its own toast on failure, so this branch adds a toast
            // only for an empty code.
            if (TextUtils.isEmpty(fragment.validCodeEditText.getText())) {
                ToastUtil.ToastLong(fragment.context, "请先输入验证码");
            } else {
                pass = true;
            }
        }
        if (pass) {
            KeyboardUtil.hideKeyboard(fragment.context);
            fragment.showLoading();
            MemberCardClient.getInstance(fragment.context).bindPhoneNeedBindOne(fragment,
                    fragment.mobileEditText.getText().toString(),
                    fragment.validCodeEditText.getText().toString(),
                    new BindMobileCallback(fragment, fragment.context));
        }
    }
}
