package com.uu.gsd.sdk.ui.custom_service.land;

import com.uu.gsd.sdk.data.GameInfo;
import com.uu.gsd.sdk.ui.custom_service.DatePopup;
import com.uu.gsd.sdk.util.PermissionUtil;

final class ReportPlugInfoCallback
  implements DatePopup.ItemInfoCallback
{
  private GsdLandReportPlugFragment fragment;
  
  ReportPlugInfoCallback(GsdLandReportPlugFragment paramGsdLandReportPlugFragment)
  {
    this.fragment = paramGsdLandReportPlugFragment;
  }
  
  @Override
  public final void onSelected(GameInfo paramGameInfo)
  {
    // The label uses the unformatted values; issueTime gets the formatted text, and the
    // caller's object is changed in place.
    this.fragment.dateText.setText(paramGameInfo.toString());
    paramGameInfo.year = PermissionUtil.format(paramGameInfo.year);
    paramGameInfo.month = PermissionUtil.format(paramGameInfo.month);
    paramGameInfo.day = PermissionUtil.format(paramGameInfo.day);
    paramGameInfo.hour = PermissionUtil.format(paramGameInfo.hour);
    paramGameInfo.minute = PermissionUtil.format(paramGameInfo.minute);
    this.fragment.issueTime = paramGameInfo.toString();
  }
}
