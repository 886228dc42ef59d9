package com.uu.gsd.sdk.ui.custom_service.land;

import android.widget.CompoundButton;

final class ConfirmPassToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  private GsdLandModifyPassFragment fragment;
  
  ConfirmPassToggleListener(GsdLandModifyPassFragment fragment)
  {
    this.fragment = fragment;
  }
  
  /**
   * Same toggle for the confirm-password field: checked shows plain text, unchecked masks it.
   */
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if (isChecked)
    {
      this.fragment.confirmPassEdit.setInputType(144);
      return;
    }
    this.fragment.confirmPassEdit.setInputType(129);
  }
}
