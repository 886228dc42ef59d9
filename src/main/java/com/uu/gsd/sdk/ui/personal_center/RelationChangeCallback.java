package com.uu.gsd.sdk.ui.personal_center;

import com.uu.gsd.sdk.data.AttentionUser;

final class RelationChangeCallback implements GsdOthersCenterListViewFragment.OnAttentionStateListener
{
    private AttentionItemClickListener2 outer;
    private AttentionUser user;

    RelationChangeCallback(AttentionItemClickListener2 outer, AttentionUser user)
    {
        this.outer = outer;
        this.user = user;
    }

    @Override
    public final void onAttentionChanged(int relation)
    {
        // Relation 1 from the callback becomes relation 2 on the item; every other value becomes
        // relation 3.
        if (relation == 1)
        {
            user.relation = 2;
        }
        else
        {
            user.relation = 3;
        }
        outer.fragment.adapter.notifyDataSetChanged();
    }
}
