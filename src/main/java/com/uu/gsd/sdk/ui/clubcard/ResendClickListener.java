/*
 * Handles the resend tap: if the fragment accepts the number, it shows loading and asks
 * MemberCardClient for a verification code with the flag set to false. The result goes to
 * SendCodeCallback.
 */
package com.uu.gsd.sdk.ui.clubcard;

import android.view.View;

import com.uu.gsd.sdk.client.MemberCardClient;

final class ResendClickListener implements View.OnClickListener {
    private GsdBoundMobileFragment fragment;

    ResendClickListener(GsdBoundMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View unused) {
        if (fragment.isMobileValid()) {
            fragment.showLoading();
            MemberCardClient.getInstance(fragment.context).sendVerifyCode(fragment, fragment.mobileEditText.getText().toString(), false, new SendCodeCallback(fragment, fragment.context));
        }
    }
}
