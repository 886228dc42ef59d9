/*
 * Maps a tapped list position straight to an entry in the fragment's items, then shows the removal
 * dialog for that user, so removing the follow needs a confirmation.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.AttentionUser;

final class AttentionItemDeleteListener implements AdapterView.OnItemClickListener {
    private GsdAttentionAndFunsFragment fragment;
    AttentionItemDeleteListener(GsdAttentionAndFunsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        AttentionUser user = (AttentionUser) fragment.items.get(position);
        GsdAttentionAndFunsFragment.showRemoveAttentionDialog(fragment,user);
    }

}
