package com.uu.gsd.sdk.ui.custom_service.land;

import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives the question-list response and keeps the fragment's submitting flag in step with
 * whether a non-empty list arrived.
 */
final class GameQListDataListener
  implements ApiCallback
{
  private GsdLandGameQFragment fragment;
  
  GameQListDataListener(GsdLandGameQFragment paramGsdLandGameQFragment)
  {
    this.fragment = paramGsdLandGameQFragment;
  }
  
  public final void onDataFinish(JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      this.fragment.submitting = false;
      this.fragment.hideLoading();
    } else {
      JSONArray localJSONArray = paramJSONObject.optJSONArray("data");
      // A missing or empty "data" array clears the flag; only a non-empty array is handed on and
      // leaves the flag set.
      if ((localJSONArray != null) && (localJSONArray.length() != 0)) {
        String str = localJSONArray.toString();
        GsdLandGameQFragment.submitAfterUpload(this.fragment, str, false);
        this.fragment.submitting = true;
      } else {
        this.fragment.submitting = false;
        this.fragment.hideLoading();
      }
    }
  }
  
  public final void onError(int paramInt, String paramString)
  {
    // Failure hides the spinner and clears the flag so a new request can start.
    this.fragment.hideLoading();
    LogUtil.e(this.fragment.logTag, paramString);
    this.fragment.submitting = false;
  }
}
