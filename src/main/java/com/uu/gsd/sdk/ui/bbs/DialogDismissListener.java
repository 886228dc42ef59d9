package com.uu.gsd.sdk.ui.bbs;

import android.content.DialogInterface;
import android.view.View;

final class DialogDismissListener implements DialogInterface.OnDismissListener {

    private RedEnvelopRequestListener listener;

    DialogDismissListener(RedEnvelopRequestListener l) {
        this.listener = l;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // This repeats timer state 5: it shows the end notice for bannerDuration seconds and then
        // reloads, or hides the entry and reloads now.
        RedEnvelopView view = listener.view;
        view.timerHandler.removeMessages(view.state);
        view.pulseSet.cancel();
        if (view.info.bannerDuration > 0) {
            view.showButton();
            view.getButton.setVisibility(View.GONE);
            view.countDownView.setVisibility(View.GONE);
            view.preView.setVisibility(View.GONE);
            view.timeText.setVisibility(View.GONE);
            view.strategyView.setVisibility(View.GONE);
            view.overView.setVisibility(View.VISIBLE);
            view.overView.setText(view.info.noticeEnd);
            view.state = 1;
            view.timerHandler.sendEmptyMessageDelayed(view.state, view.info.bannerDuration * 1000);
        } else {
            view.showButton.setVisibility(View.GONE);
            view.loadRedEnvelopInfo();
        }
    }
}
