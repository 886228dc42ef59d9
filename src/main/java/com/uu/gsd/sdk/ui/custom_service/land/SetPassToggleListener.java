/*
 * Switches the set-password field between shown and masked text as its toggle is checked or
 * unchecked.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.text.InputType;
import android.widget.CompoundButton;

final class SetPassToggleListener
  implements CompoundButton.OnCheckedChangeListener
{
  private GsdLandModifyPassFragment fragment;
  
  SetPassToggleListener(GsdLandModifyPassFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if (isChecked)
    {
      // Checked sets only the visible-password variation, so the typed characters are shown.
      this.fragment.setPassEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
      return;
    }
    // Unchecked masks the field again by combining the text class with the password variation.
    this.fragment.setPassEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
  }
}
