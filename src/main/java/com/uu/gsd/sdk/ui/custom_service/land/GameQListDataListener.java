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
      // A missing or empty "data" array clears the flag; a non-empty array sets it before it is
      // handed on, so the commit's listener (which may answer at once) is the one to clear it.
      if ((localJSONArray != null) && (localJSONArray.length() != 0)) {
        String str = localJSONArray.toString();
        this.fragment.submitting = true;
        GsdLandGameQFragment.submitAfterUpload(this.fragment, str, false);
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
