package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

final class MyDetailCloseClickListener
  implements View.OnClickListener
{
  private GsdLandMyQDetailFragment fragment;
  
  MyDetailCloseClickListener(GsdLandMyQDetailFragment paramGsdLandMyQDetailFragment)
  {
    this.fragment = paramGsdLandMyQDetailFragment;
  }
  
  public final void onClick(View paramView)
  {
    // The not-satisfied button: the rating dialog.
    GsdLandMyQDetailFragment.showNotSatisfiedDialog(this.fragment);
  }
}
