package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

final class UnfollowResultListener extends OnSimpleJsonRequestListener {
    private AttentionUnfollowClickListener click;
    UnfollowResultListener(AttentionUnfollowClickListener click, Context context) {
        super(context);
        this.click = click;
    }
    @Override
    public final void onFail(int errorCode, String errorMessage) {
        // Only the loading indicator is cleared; the list is left unchanged on failure.
        click.fragment.dismissLoading();
    }

    @Override
    public final void onSuccess(JSONObject res) throws JSONException {
        click.fragment.dismissLoading();
        // When type is 1 the fan stays in the list, still following me (relation 1); otherwise
        // the user is removed from the list.
        if (click.fragment.type == 1) {
            click.user.relation = 1;
        } else {
            click.fragment.items.remove(click.user);
        }
        click.fragment.adapter.notifyDataSetChanged();
    }

}
