/*
 * Back button for the follow and fan list: it pops the screen, then asks the personal page to
 * reload. The host activity must be a GsdSdkMainActivity, or the cast throws.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.ui.GsdSdkMainActivity;

final class AttentionBackClickListener implements View.OnClickListener {
    private GsdAttentionAndFunsFragment fragment;
    AttentionBackClickListener(GsdAttentionAndFunsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.popFragment();
        ((GsdSdkMainActivity)fragment.getActivity()).getPersonalFregment().reload();
    }

}
