package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

/**
 * Back button on the password page; it only leaves the fragment.
 */
final class ModifyPassBackListener
  implements View.OnClickListener
{
  private GsdLandModifyPassFragment fragment;
  
  ModifyPassBackListener(GsdLandModifyPassFragment paramGsdLandModifyPassFragment)
  {
    this.fragment = paramGsdLandModifyPassFragment;
  }
  
  public final void onClick(View paramView)
  {
    this.fragment.goBack();
  }
}
