/*
 * Handles the detail request for one envelope picked on RedEnvelopFragment. Either outcome hides
 * the fragment's loading state. Success parses the response's data object into the
 * RedEnvelopParser given at construction and shows that parser in a RedEnvelopDialog.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.RedEnvelopParser;

import org.json.JSONException;
import org.json.JSONObject;

final class RedEnvelopDetailListener extends OnSimpleJsonRequestListener {
    final RedEnvelopFragment fragment;

    private RedEnvelopParser info;

    RedEnvelopDetailListener(RedEnvelopFragment f, Context context, RedEnvelopParser red) {
        super(context);
        this.fragment = f;
        this.info = red;
    }

    @Override
    public final void onFail(int code, String msg) {
        fragment.hideLoading();
    }

    @Override
    public final void onSuccess(JSONObject response) throws JSONException {
        fragment.hideLoading();
        JSONObject data = response.optJSONObject("data");
        // optJSONObject returns null when "data" is absent or not an object, and that null is
        // passed to parse as is. parse's return value is not kept; the dialog gets the parser
        // object itself.
        info.parse(data);
        RedEnvelopDialog form = new RedEnvelopDialog(fragment.context, info);
        new RedEnvelopDetailProgressListener(this);
        form.show();
    }
}
