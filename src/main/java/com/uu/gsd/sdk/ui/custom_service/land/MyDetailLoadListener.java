package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the question detail and hides the spinner on both success and failure.
 */
final class MyDetailLoadListener
  extends OnSimpleJsonRequestListener
{
  private GsdLandMyQDetailFragment fragment;
  
  MyDetailLoadListener(GsdLandMyQDetailFragment paramGsdLandMyQDetailFragment, Context paramContext)
  {
    super(paramContext);
    this.fragment = paramGsdLandMyQDetailFragment;
  }
  
  public final void onFail(int paramInt, String paramString)
  {
    this.fragment.hideLoading();
  }
  
  public final void onSuccess(JSONObject paramJSONObject)
    throws JSONException
  {
    if (paramJSONObject != null)
    {
      // The inner "data" object may be null and is passed to showDetail as it is.
      paramJSONObject = paramJSONObject.optJSONObject("data");
      GsdLandMyQDetailFragment.showDetail(this.fragment, paramJSONObject);
    }
    this.fragment.hideLoading();
  }
}
