/*
 * Cancels the report form: the soft keyboard is hidden first, then the screen is left through
 * goBack.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

import com.uu.gsd.sdk.utils.KeyboardUtil;

final class ReportPlugCancelClickListener
  implements View.OnClickListener
{
  private GsdLandReportPlugFragment fragment;
  
  ReportPlugCancelClickListener(GsdLandReportPlugFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void onClick(View v)
  {
    KeyboardUtil.hideKeyboard(this.fragment.context);
    this.fragment.goBack();
  }
}
