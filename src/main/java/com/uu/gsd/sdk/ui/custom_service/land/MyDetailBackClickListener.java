/*
 * Leaves the question-detail screen through the fragment's goBack when the back control is tapped.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class MyDetailBackClickListener
  implements View.OnClickListener
{
  private GsdLandMyQDetailFragment fragment;
  
  MyDetailBackClickListener(GsdLandMyQDetailFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void onClick(View v)
  {
    this.fragment.goBack();
  }
}
