/*
 * Closes the password screen through the fragment's goBack when its back control is tapped.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class ModifyPassBackListener
  implements View.OnClickListener
{
  private GsdLandModifyPassFragment fragment;
  
  ModifyPassBackListener(GsdLandModifyPassFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void onClick(View v)
  {
    this.fragment.goBack();
  }
}
