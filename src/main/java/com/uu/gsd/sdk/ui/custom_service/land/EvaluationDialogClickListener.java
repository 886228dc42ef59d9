/*
 * Passes the ratings chosen in the evaluation dialog on to the detail fragment's evaluation
 * submit.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.app.Dialog;

import com.uu.gsd.sdk.listener.GsdOnDialogClickListener;

final class EvaluationDialogClickListener
  implements GsdOnDialogClickListener
{
  private GsdLandMyQDetailFragment fragment;
  
  EvaluationDialogClickListener(GsdLandMyQDetailFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void onSubmitEvalution(Dialog dialog, String satisfaction, String service, String efficiency, int position)
  {
    // Uses -1 with the dialog and the three ratings, while the evaluate button passes 1 with no
    // dialog and null ratings.
    GsdLandMyQDetailFragment.submitEvaluation(this.fragment, -1, dialog, satisfaction, service, efficiency);
  }
}
