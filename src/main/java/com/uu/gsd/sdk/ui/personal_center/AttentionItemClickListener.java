/*
 * Opens the tapped user's player center. The click position is used directly as an index into the
 * fragment's items, and null is passed as the third argument.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.AttentionUser;

final class AttentionItemClickListener implements AdapterView.OnItemClickListener {
    private GsdAttentionAndFunsFragment fragment;
    AttentionItemClickListener(GsdAttentionAndFunsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        AttentionUser user = (AttentionUser) fragment.items.get(position);
        GsdAttentionAndFunsFragment.goToPlayerCenter(fragment,user,null);
    }

}
