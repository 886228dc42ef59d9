package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

final class UnfollowResultListener extends OnSimpleJsonRequestListener {
    private AttentionUnfollowClickListener clickContext;
    UnfollowResultListener(AttentionUnfollowClickListener context, Context loadingContext) {
        super(loadingContext);
        this.clickContext = context;
    }
    @Override
    public final void onFail(int errorCode, String errorMessage) {
        // Only the loading indicator is cleared; the list is left unchanged on failure.
        clickContext.fragment.dismissLoading();
    }

    @Override
    public final void onSuccess(JSONObject res) throws JSONException {
        clickContext.fragment.dismissLoading();
        // When type is 1 the fan stays in the list, still following me (relation 1); otherwise
        // the user is removed from the list.
        if (clickContext.fragment.type == 1) {
            clickContext.user.relation = 1;
        } else {
            clickContext.fragment.items.remove(clickContext.user);
        }
        clickContext.fragment.adapter.notifyDataSetChanged();
    }

}
