package com.uu.gsd.sdk.ui.custom_service.land;

import android.app.Activity;
import android.view.View;

final class BindMobileBackClickListener
  implements View.OnClickListener
{
  private GsdLandBindMobileFragment fragment;
  
  BindMobileBackClickListener(GsdLandBindMobileFragment paramGsdLandBindMobileFragment)
  {
    this.fragment = paramGsdLandBindMobileFragment;
  }
  
  public final void onClick(View paramView)
  {
    ((Activity)this.fragment.context).getFragmentManager().popBackStack();
  }
}
