/*
 * Unfollows one user on click, showing loading until UnfollowResultListener handles the reply. The
 * fragment and user fields stay package-visible because that listener reads both to update the
 * list.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;

import com.uu.gsd.sdk.client.ApiClient;
import com.uu.gsd.sdk.data.AttentionUser;

final class AttentionUnfollowClickListener implements View.OnClickListener {
    final GsdAttentionAndFunsFragment fragment;
    final AttentionUser user;
    AttentionUnfollowClickListener(GsdAttentionAndFunsFragment fragment, AttentionUser user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public final void onClick(View v) {
        fragment.showLoading();
        ApiClient.getInstance(fragment.context).unfollowUser(this, user.userId,
        		new UnfollowResultListener(this, fragment.context));
    }

}
