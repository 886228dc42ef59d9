/*
 * Handles the reply when a question's detail loads. A non-null reply has its data object shown,
 * and the spinner is hidden on success and failure alike.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONException;
import org.json.JSONObject;

final class MyDetailLoadListener
  extends OnSimpleJsonRequestListener
{
  private GsdLandMyQDetailFragment fragment;
  
  MyDetailLoadListener(GsdLandMyQDetailFragment fragment, Context context)
  {
    super(context);
    this.fragment = fragment;
  }
  
  public final void onFail(int code, String msg)
  {
    // Failure only hides the spinner and leaves the screen as it was.
    this.fragment.hideLoading();
  }
  
  public final void onSuccess(JSONObject res)
    throws JSONException
  {
    if (res != null)
    {
      // The inner "data" object may be null and is passed to showDetail as it is.
      res = res.optJSONObject("data");
      GsdLandMyQDetailFragment.showDetail(this.fragment, res);
    }
    this.fragment.hideLoading();
  }
}
