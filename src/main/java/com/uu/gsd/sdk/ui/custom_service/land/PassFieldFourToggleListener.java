package com.uu.gsd.sdk.ui.custom_service.land;

import android.widget.CompoundButton;

final class PassFieldFourToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  private GsdLandModifyPassFragment fragment;
  
  PassFieldFourToggleListener(GsdLandModifyPassFragment paramGsdLandModifyPassFragment)
  {
    this.fragment = paramGsdLandModifyPassFragment;
  }
  
  /**
   * Same toggle for the confirm-password field: checked shows plain text, unchecked masks it.
   */
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.fragment.confirmPassEdit.setInputType(144);
      return;
    }
    this.fragment.confirmPassEdit.setInputType(129);
  }
}
