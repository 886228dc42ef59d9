/*
 * Tapping the strategy icon reports action 222 and opens the rule page for the current info's
 * ruleUrl. showInfo shows the icon only when that URL is non-empty.
 */
package com.uu.gsd.sdk.ui.bbs;

import android.view.View;

import com.uu.gsd.sdk.adapter.ActionReporter;

final class StrategyClickListener implements View.OnClickListener {
    private RedEnvelopView view;

    StrategyClickListener(RedEnvelopView view) {
        this.view = view;
    }
    
    @Override
    public final void onClick(View v) {
        ActionReporter.ViewHolder.report(222, null);
        this.view.showRule(this.view.info.ruleUrl);
    }
}
