package com.uu.gsd.sdk.ui.custom_service.land;

import com.uu.gsd.sdk.data.GameInfo;
import com.uu.gsd.sdk.ui.custom_service.DatePopup;
import com.uu.gsd.sdk.util.PermissionUtil;

final class GameQInfoCallback
  implements DatePopup.ItemInfoCallback
{
  private GsdLandGameQFragment fragment;
  
  GameQInfoCallback(GsdLandGameQFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public final void onSelected(GameInfo info)
  {
    // The text is taken before the fields are formatted, so the label shows the unformatted
    // values.
    this.fragment.dateText.setText(info.toString());
    // Each field is formatted in place, which changes the caller's object, and issueTime then gets
    // the formatted text.
    info.year = PermissionUtil.format(info.year);
    info.month = PermissionUtil.format(info.month);
    info.day = PermissionUtil.format(info.day);
    info.hour = PermissionUtil.format(info.hour);
    info.minute = PermissionUtil.format(info.minute);
    this.fragment.issueTime = info.toString();
  }
}
