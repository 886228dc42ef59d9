/*
 * Handles the reply to a grab request started from the get button. Both outcomes hide the view's
 * loading state, and a reply with a data object is parsed and shown in a RedEnvelopDialog.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.RedEnvelopParser;

import org.json.JSONException;
import org.json.JSONObject;

final class RedEnvelopRequestListener extends OnSimpleJsonRequestListener {

    final RedEnvelopView view;

    RedEnvelopRequestListener(RedEnvelopView view, Context context) {
        super(context);
        this.view = view;
    }

    @Override
    public final void onFail(int code, String msg) {
        view.hideLoading();
    }

    @Override
    public final void onSuccess(JSONObject response) throws JSONException {
        view.hideLoading();
        JSONObject data = response.optJSONObject("data");
        if (data != null) {
            RedEnvelopParser info = new RedEnvelopParser();
            RedEnvelopDialog dialog = new RedEnvelopDialog(view.context, info.parse(data));
            dialog.show();

            // The dismiss listener is attached after show(). Closing the dialog ends the open
            // period: the pulse stops and either the end notice or a reload follows.
            dialog.setOnDismissListener(new DialogDismissListener(this));
            new RedEnvelopProgressListener(this);
        }
    }
}
