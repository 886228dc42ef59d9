package com.uu.gsd.sdk.ui.custom_service.land;

import android.widget.CompoundButton;

final class OldPassToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  private GsdLandModifyPassFragment fragment;
  
  OldPassToggleListener(GsdLandModifyPassFragment paramGsdLandModifyPassFragment)
  {
    this.fragment = paramGsdLandModifyPassFragment;
  }
  
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    // 144 shows the password as plain text, 129 masks it
    if (paramBoolean)
    {
      this.fragment.oldPassEdit.setInputType(144);
      return;
    }
    this.fragment.oldPassEdit.setInputType(129);
  }
}
