package com.uu.gsd.sdk.ui.custom_service.land;

import com.uu.gsd.sdk.data.GameInfo;
import com.uu.gsd.sdk.ui.custom_service.DatePopup;
import com.uu.gsd.sdk.util.PermissionUtil;

final class GameQInfoCallback
  implements DatePopup.ItemInfoCallback
{
  private GsdLandGameQFragment fragment;
  
  GameQInfoCallback(GsdLandGameQFragment paramGsdLandGameQFragment)
  {
    this.fragment = paramGsdLandGameQFragment;
  }
  
  @Override
  public final void onSelected(GameInfo paramGameInfo)
  {
    // The text is taken before the fields are formatted, so the label shows the unformatted
    // values.
    this.fragment.dateText.setText(paramGameInfo.toString());
    // Each field is formatted in place, which changes the caller's object, and issueTime then gets
    // the formatted text.
    paramGameInfo.year = PermissionUtil.format(paramGameInfo.year);
    paramGameInfo.month = PermissionUtil.format(paramGameInfo.month);
    paramGameInfo.day = PermissionUtil.format(paramGameInfo.day);
    paramGameInfo.hour = PermissionUtil.format(paramGameInfo.hour);
    paramGameInfo.minute = PermissionUtil.format(paramGameInfo.minute);
    this.fragment.issueTime = paramGameInfo.toString();
  }
}
