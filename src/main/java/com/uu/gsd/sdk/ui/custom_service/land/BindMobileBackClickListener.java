/*
 * Handles the back tap on the mobile-binding screen by popping the top entry off the hosting
 * activity's fragment back stack.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.app.Activity;
import android.view.View;

final class BindMobileBackClickListener
  implements View.OnClickListener
{
  private GsdLandBindMobileFragment fragment;
  
  BindMobileBackClickListener(GsdLandBindMobileFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void onClick(View v)
  {
    ((Activity)this.fragment.context).getFragmentManager().popBackStack();
  }
}
