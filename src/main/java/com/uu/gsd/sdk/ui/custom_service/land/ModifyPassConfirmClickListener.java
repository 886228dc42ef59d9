package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class ModifyPassConfirmClickListener
  implements View.OnClickListener
{
  private GsdLandModifyPassFragment fragment;
  
  ModifyPassConfirmClickListener(GsdLandModifyPassFragment paramGsdLandModifyPassFragment)
  {
    this.fragment = paramGsdLandModifyPassFragment;
  }
  
  public final void onClick(View paramView)
  {
    // With setPasswordMode true this calls modifyPassword; otherwise it calls setPassword.
    if (this.fragment.setPasswordMode)
    {
      this.fragment.modifyPassword();
      return;
    }
    this.fragment.setPassword();
  }
}
