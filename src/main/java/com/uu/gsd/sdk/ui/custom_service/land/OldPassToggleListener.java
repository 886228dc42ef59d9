/*
 * Toggles how the old-password field is displayed when its checkbox changes.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.text.InputType;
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
    // checked shows the password as plain text, unchecked masks it
    if (isChecked)
    {
      // The visible state uses the visible-password variation alone, without the text class bit.
      this.fragment.oldPassEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
      return;
    }
    // Masking combines the text class with the password variation.
    this.fragment.oldPassEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
  }
}
