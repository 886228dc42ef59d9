package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

/**
 * Back button on the detail page; it just goes back.
 */
final class MyDetailBackClickListener
  implements View.OnClickListener
{
  private GsdLandMyQDetailFragment fragment;
  
  MyDetailBackClickListener(GsdLandMyQDetailFragment paramGsdLandMyQDetailFragment)
  {
    this.fragment = paramGsdLandMyQDetailFragment;
  }
  
  public final void onClick(View paramView)
  {
    this.fragment.goBack();
  }
}
