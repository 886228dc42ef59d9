/*
 * Handles the reply to a relation request for one user row. Loading is dismissed on both outcomes,
 * and on success the row's relation is taken from the response and the list is redrawn.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.AttentionUser;

import org.json.JSONException;
import org.json.JSONObject;

final class RelationRequestListener extends OnSimpleJsonRequestListener
{
    private GsdAttentionAndFunsFragment fragment;
    private AttentionUser user;

    RelationRequestListener(GsdAttentionAndFunsFragment f, Context ctx, AttentionUser user)
    {
        super(ctx);
        this.fragment = f;
        this.user = user;
    }

    @Override
    public final void onFail(int code, String msg)
    {
        fragment.dismissLoading();
    }

    @Override
    public final void onSuccess(JSONObject json) throws JSONException
    {
        fragment.dismissLoading();
        JSONObject data = json.optJSONObject("data");
        // optInt gives 0 when relation_to_me is absent.
        user.relation = data.optInt("relation_to_me");
        fragment.adapter.notifyDataSetChanged();
    }

}
