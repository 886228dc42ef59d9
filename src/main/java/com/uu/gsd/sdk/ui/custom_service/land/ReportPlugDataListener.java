package com.uu.gsd.sdk.ui.custom_service.land;

import com.uu.gsd.sdk.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

final class ReportPlugDataListener
  implements com.uu.gsd.sdk.client.ApiCallback
{
  private GsdLandReportPlugFragment fragment;
  
  ReportPlugDataListener(GsdLandReportPlugFragment paramGsdLandReportPlugFragment)
  {
    this.fragment = paramGsdLandReportPlugFragment;
  }
  
  public final void onDataFinish(JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      this.fragment.submitting = false;
      this.fragment.hideLoading();
    } else {
      JSONArray localJSONArray = paramJSONObject.optJSONArray("data");
      // A missing or empty array clears submitting; a non-empty array sets it before the report
      // is sent, so the report's listener (which may answer at once) is the one to clear it.
      if ((localJSONArray != null) && (localJSONArray.length() != 0)) {
        String str = localJSONArray.toString();
        this.fragment.submitting = true;
        GsdLandReportPlugFragment.submitWithImages(this.fragment, str, false);
      } else {
        this.fragment.submitting = false;
        this.fragment.hideLoading();
      }
    }
  }
  
  public final void onError(int paramInt, String paramString)
  {
    // An error hides the spinner and clears submitting so the user can retry.
    this.fragment.hideLoading();
    LogUtil.e(this.fragment.logTag, paramString);
    this.fragment.submitting = false;
  }
}
