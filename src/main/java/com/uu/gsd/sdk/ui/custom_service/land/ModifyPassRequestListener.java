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
  
  ModifyPassRequestListener(GsdLandModifyPassFragment paramGsdLandModifyPassFragment, Context paramContext)
  {
    super(paramContext);
    this.fragment = paramGsdLandModifyPassFragment;
  }
  
  public final void onFail(int paramInt, String paramString)
  {
    // An empty failure message shows no toast, and the spinner is hidden either way.
    if (!TextUtils.isEmpty(paramString)) {
      ToastUtil.ToastShort(this.fragment.context, paramString);
    }
    this.fragment.hideLoading();
  }
  
  public final void onSuccess(JSONObject paramJSONObject)
    throws JSONException
  {
    // Success always shows the same message and leaves the page, without reading the response
    // body.
    this.fragment.hideLoading();
    ToastUtil.ToastShort(this.fragment.context, MR.getStringByName(this.fragment.context, "gsd_update_success"));
    this.fragment.goBack();
  }
}
