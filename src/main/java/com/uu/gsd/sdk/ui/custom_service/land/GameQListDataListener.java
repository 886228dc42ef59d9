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
  
  GameQListDataListener(GsdLandGameQFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void onDataFinish(JSONObject result)
  {
    if (result == null) {
      this.fragment.submitting = false;
      this.fragment.hideLoading();
    } else {
      JSONArray images = result.optJSONArray("data");
      // A missing or empty "data" array clears the flag; a non-empty array sets it before it is
      // handed on, so the commit's listener (which may answer at once) is the one to clear it.
      if ((images != null) && (images.length() != 0)) {
        String imageUrls = images.toString();
        this.fragment.submitting = true;
        GsdLandGameQFragment.submitAfterUpload(this.fragment, imageUrls, false);
      } else {
        this.fragment.submitting = false;
        this.fragment.hideLoading();
      }
    }
  }
  
  public final void onError(int code, String msg)
  {
    // Failure hides the spinner and clears the flag so a new request can start.
    this.fragment.hideLoading();
    LogUtil.e(this.fragment.logTag, msg);
    this.fragment.submitting = false;
  }
}
