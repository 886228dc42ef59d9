package com.uu.gsd.sdk.ui.custom_service.land;

import android.widget.CompoundButton;

final class NewPassToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  private GsdLandModifyPassFragment fragment;
  
  NewPassToggleListener(GsdLandModifyPassFragment paramGsdLandModifyPassFragment)
  {
    this.fragment = paramGsdLandModifyPassFragment;
  }
  
  /**
   * Same toggle for the new-password field: checked shows plain text, unchecked masks it.
   */
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.fragment.newPassEdit.setInputType(144);
      return;
    }
    this.fragment.newPassEdit.setInputType(129);
  }
}
