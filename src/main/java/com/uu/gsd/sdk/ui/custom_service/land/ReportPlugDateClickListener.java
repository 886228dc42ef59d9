package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

import com.uu.gsd.sdk.utils.KeyboardUtil;

/**
 * Tapping the report page's date field opens the date popup.
 */
final class ReportPlugDateClickListener
  implements View.OnClickListener
{
  private GsdLandReportPlugFragment fragment;
  
  ReportPlugDateClickListener(GsdLandReportPlugFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void onClick(View v)
  {
    // The keyboard is hidden before the date popup opens, so it does not cover it.
    KeyboardUtil.hideKeyboard(this.fragment.context);
    GsdLandReportPlugFragment.showDatePopup(this.fragment);
  }
}
