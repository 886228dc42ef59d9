/*
 * Starts an evaluation submit from the detail screen's evaluate button.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class MyDetailEvaluateClickListener
  implements View.OnClickListener
{
  private GsdLandMyQDetailFragment fragment;
  
  MyDetailEvaluateClickListener(GsdLandMyQDetailFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void onClick(View v)
  {
    // Passes 1 with no dialog and no ratings, while the dialog path passes -1 with its chosen
    // values.
    GsdLandMyQDetailFragment.submitEvaluation(this.fragment, 1, null, null, null, null);
  }
}
