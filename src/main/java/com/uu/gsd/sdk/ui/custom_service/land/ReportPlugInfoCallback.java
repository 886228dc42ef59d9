package com.uu.gsd.sdk.ui.custom_service.land;

import com.uu.gsd.sdk.data.GameInfo;
import com.uu.gsd.sdk.ui.custom_service.DatePopup;
import com.uu.gsd.sdk.util.PermissionUtil;

final class ReportPlugInfoCallback
  implements DatePopup.ItemInfoCallback
{
  private GsdLandReportPlugFragment fragment;
  
  ReportPlugInfoCallback(GsdLandReportPlugFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onSelected(GameInfo info)
  {
    // The label uses the unformatted values; issueTime gets the formatted text, and the
    // caller's object is changed in place.
    this.fragment.dateText.setText(info.toString());
    info.year = PermissionUtil.format(info.year);
    info.month = PermissionUtil.format(info.month);
    info.day = PermissionUtil.format(info.day);
    info.hour = PermissionUtil.format(info.hour);
    info.minute = PermissionUtil.format(info.minute);
    this.fragment.issueTime = info.toString();
  }
}
