package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class MyDetailNotSatisfiedClickListener
  implements View.OnClickListener
{
  private GsdLandMyQDetailFragment fragment;
  
  MyDetailNotSatisfiedClickListener(GsdLandMyQDetailFragment paramGsdLandMyQDetailFragment)
  {
    this.fragment = paramGsdLandMyQDetailFragment;
  }
  
  public final void onClick(View paramView)
  {
    // The not-satisfied button: the rating dialog.
    GsdLandMyQDetailFragment.showNotSatisfiedDialog(this.fragment);
  }
}
