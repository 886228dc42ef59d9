/*
 * Hands a tap on the detail screen's button to the fragment's showNotSatisfiedDialog and keeps no
 * state beyond the fragment.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class MyDetailNotSatisfiedClickListener
  implements View.OnClickListener
{
  private GsdLandMyQDetailFragment fragment;
  
  MyDetailNotSatisfiedClickListener(GsdLandMyQDetailFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void onClick(View v)
  {
    // The not-satisfied button: the rating dialog.
    GsdLandMyQDetailFragment.showNotSatisfiedDialog(this.fragment);
  }
}
