/*
 * Closing the grab result dialog runs endPeriod on the view held by the RedEnvelopRequestListener
 * that opened it, so the open period ends when the dialog goes away.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {

    private RedEnvelopRequestListener listener;

    DialogDismissListener(RedEnvelopRequestListener l) {
        this.listener = l;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Ends the period as timer state 5 does.
        listener.view.endPeriod();
    }
}
