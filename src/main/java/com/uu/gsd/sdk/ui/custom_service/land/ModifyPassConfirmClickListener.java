package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class ModifyPassConfirmClickListener
  implements View.OnClickListener
{
  private GsdLandModifyPassFragment fragment;
  
  ModifyPassConfirmClickListener(GsdLandModifyPassFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void onClick(View v)
  {
    // With setPasswordMode true this sets the first password; otherwise it changes the old one.
    if (this.fragment.setPasswordMode)
    {
      GsdLandModifyPassFragment.submitSetPassword(this.fragment);
      return;
    }
    GsdLandModifyPassFragment.submitModifyPassword(this.fragment);
  }
}
