/*
 * Tapping the get button reports action 219 and shows the view's loading state. It then asks
 * RedEnvelopClient to grab the envelope with the current info's rcaId; RedEnvelopRequestListener
 * hides loading and shows the result.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

import com.uu.gsd.sdk.adapter.ActionReporter;
import com.uu.gsd.sdk.client.RedEnvelopClient;

final class GetEnvelopeClickListener implements View.OnClickListener {
    
    private RedEnvelopView view;

    GetEnvelopeClickListener(RedEnvelopView view) {
        this.view = view;
    }
    
    @Override
    public final void onClick(View v) {
        ActionReporter.ViewHolder.report(219, null);
        view.showLoading();
        RedEnvelopClient.getInstance(view.context).grabRedEnvelop(view.info.rcaId,
                new RedEnvelopRequestListener(view, view.context));
    }
}
