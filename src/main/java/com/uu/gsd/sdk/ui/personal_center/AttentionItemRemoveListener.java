package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.AttentionUser;

final class AttentionItemRemoveListener implements AdapterView.OnItemClickListener {
    private GsdAttentionAndFunsFragment fragment;
    AttentionItemRemoveListener(GsdAttentionAndFunsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // Same as the delete listener: the tapped position is mapped to a user and the remove
        // dialog is shown.
        AttentionUser user = (AttentionUser) fragment.items.get(position);
        GsdAttentionAndFunsFragment.showRemoveAttentionDialog(fragment,user);
    }

}
