/*
 * Opens a tapped attention row's player page, passing a callback that updates that row's relation
 * when it changes there.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.AttentionUser;

final class AttentionRowClickListener implements AdapterView.OnItemClickListener
{
    final GsdAttentionAndFunsFragment fragment;

    AttentionRowClickListener(GsdAttentionAndFunsFragment f)
    {
        this.fragment = f;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Position 0 is skipped and other positions map to items at position minus one, e.g.
        // position 3 opens items[2].
        if (position > 0)
        {
            AttentionUser item = (AttentionUser) fragment.items.get(position - 1);
            GsdAttentionAndFunsFragment.goToPlayerCenter(fragment, item, new RelationChangeCallback(this, item));
        }
    }
}
