package com.uu.gsd.sdk.ui.custom_service.land;

import android.widget.CompoundButton;

final class SetPassToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  private GsdLandModifyPassFragment fragment;
  
  SetPassToggleListener(GsdLandModifyPassFragment paramGsdLandModifyPassFragment)
  {
    this.fragment = paramGsdLandModifyPassFragment;
  }
  
  /**
   * Same toggle for the set-password field: checked shows plain text, unchecked masks it.
   */
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.fragment.setPassEdit.setInputType(144);
      return;
    }
    this.fragment.setPassEdit.setInputType(129);
  }
}
