/*
 * Receives the result of setting a password, hides the spinner and hands the message to
 * PasswordResultToast through the fragment's handler.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import com.pubsky.android.PubSky;

final class ModifyPassResultCallback
  implements PubSky.IdskyCallback
{
  final GsdLandModifyPassFragment fragment;
  
  ModifyPassResultCallback(GsdLandModifyPassFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void onReslut(int code, String msg)
  {
    this.fragment.hideLoading();
    this.fragment.handler.post(new PasswordResultToast(this, msg));
  }
}
