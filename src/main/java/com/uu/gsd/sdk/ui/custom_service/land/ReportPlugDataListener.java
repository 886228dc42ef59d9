package com.uu.gsd.sdk.ui.custom_service.land;

import com.uu.gsd.sdk.client.ApiCallback;
import com.uu.gsd.sdk.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

final class ReportPlugDataListener
  implements ApiCallback
{
  private GsdLandReportPlugFragment fragment;
  
  ReportPlugDataListener(GsdLandReportPlugFragment fragment)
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
      // A missing or empty array clears submitting; a non-empty array sets it before the report
      // is sent, so the report's listener (which may answer at once) is the one to clear it.
      if ((images != null) && (images.length() != 0)) {
        String imageUrls = images.toString();
        this.fragment.submitting = true;
        GsdLandReportPlugFragment.submitWithImages(this.fragment, imageUrls, false);
      } else {
        this.fragment.submitting = false;
        this.fragment.hideLoading();
      }
    }
  }
  
  public final void onError(int code, String msg)
  {
    // An error hides the spinner and clears submitting so the user can retry.
    this.fragment.hideLoading();
    LogUtil.e(this.fragment.logTag, msg);
    this.fragment.submitting = false;
  }
}
