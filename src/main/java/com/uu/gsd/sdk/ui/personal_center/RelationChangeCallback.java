package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.data.AttentionUser;

final class RelationChangeCallback implements GsdOthersCenterListViewFragment.OnAttentionStateListener
{
    private AttentionRowClickListener outer;
    private AttentionUser user;

    RelationChangeCallback(AttentionRowClickListener outer, AttentionUser user)
    {
        this.outer = outer;
        this.user = user;
    }

    @Override
    public final void onAttentionChanged(int relation)
    {
        // The player's page tells its relation to me (0-3), which the row shows as it is.
        user.relation = relation;
        outer.fragment.adapter.notifyDataSetChanged();
    }
}
