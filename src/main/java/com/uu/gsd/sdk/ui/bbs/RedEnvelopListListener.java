/*
 * Fills RedEnvelopFragment's grid from one page of envelopes. A non-empty page is added to the
 * adapter, and an empty or missing page marks the grid's last page. Success also calls
 * onListLoaded, and both outcomes hide loading and end the grid's refresh.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.RedEnvelopParser;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

final class RedEnvelopListListener extends OnSimpleJsonRequestListener {
    private RedEnvelopFragment fragment;

    RedEnvelopListListener(RedEnvelopFragment f, Context context) {
        super(context);
        this.fragment = f;
    }

    @Override
    public final void onFail(int code, String msg) {
        // A failed later page is asked for again by the next footer load.
        if (fragment.pageIndex > 1) {
            fragment.pageIndex--;
        }
        fragment.hideLoading();
        fragment.refreshGridView.stopRefresh();
    }

    @Override
    public final void onSuccess(JSONObject response) throws JSONException {
        List data = new RedEnvelopParser().parseList(response.optJSONArray("data"));
        if (data != null && data.size() > 0) {
            // Page 1 replaces the grid's items. The fragment's pageIndex is read when the reply
            // arrives, not when the request was made.
            if (fragment.pageIndex == 1) {
                fragment.adapter.clear();
            }
            fragment.adapter.addAll(data);
        } else {
            fragment.refreshGridView.setLoadLastPage();
        }
        fragment.onListLoaded();
        fragment.hideLoading();
        fragment.refreshGridView.stopRefresh();
    }
}
