/*
 * Click handler that pops the top entry off the activity's fragment back stack to leave the
 * bound-mobile screen; the fragment's context must be an Activity or the cast throws.
 */
package com.uu.gsd.sdk.ui.clubcard;

import android.app.Activity;
import android.view.View;

final class BackClickListener implements View.OnClickListener {
    private GsdBoundMobileFragment fragment;

    BackClickListener(GsdBoundMobileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View unused) {
        ((Activity) this.fragment.context)
                .getFragmentManager().popBackStack();
    }
}
