package com.uu.gsd.sdk.ui.custom_service.land;

import android.widget.CompoundButton;

final class OldPassToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  private GsdLandModifyPassFragment fragment;
  
  OldPassToggleListener(GsdLandModifyPassFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    // 144 shows the password as plain text, 129 masks it
    if (isChecked)
    {
      this.fragment.oldPassEdit.setInputType(144);
      return;
    }
    this.fragment.oldPassEdit.setInputType(129);
  }
}
