/*
 * Handles the server's reply to a password change. Failure shows the server's message only when it
 * is non-empty, so an empty message just hides the spinner. Success shows a fixed success toast
 * and leaves the screen.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;
import android.text.TextUtils;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class ModifyPassRequestListener
  extends OnSimpleJsonRequestListener
{
  private GsdLandModifyPassFragment fragment;
  
  ModifyPassRequestListener(GsdLandModifyPassFragment fragment, Context context)
  {
    super(context);
    this.fragment = fragment;
  }
  
  public final void onFail(int code, String msg)
  {
    if (!TextUtils.isEmpty(msg)) {
      ToastUtil.ToastShort(this.fragment.context, msg);
    }
    // The spinner is hidden whether or not a message was shown.
    this.fragment.hideLoading();
  }
  
  public final void onSuccess(JSONObject res)
    throws JSONException
  {
    this.fragment.hideLoading();
    ToastUtil.ToastShort(this.fragment.context, MR.getStringByName(this.fragment.context, "gsd_update_success"));
    this.fragment.goBack();
  }
}
