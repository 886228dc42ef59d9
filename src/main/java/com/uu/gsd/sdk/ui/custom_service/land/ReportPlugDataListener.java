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
      this.fragment.requesting = false;
    } else {
      JSONArray localJSONArray = paramJSONObject.optJSONArray("data");
      // A missing or empty array clears requesting; only a non-empty array is handled and leaves
      // it set.
      if ((localJSONArray != null) && (localJSONArray.length() != 0)) {
        String str = localJSONArray.toString();
        this.fragment.handleData(str, false);
        this.fragment.requesting = true;
      } else {
        this.fragment.requesting = false;
      }
    }
  }
  
  public final void onError(int paramInt, String paramString)
  {
    // An error hides the spinner and clears requesting so the user can retry.
    this.fragment.hideLoading();
    LogUtil.e(this.fragment.logTag, paramString);
    this.fragment.requesting = false;
  }
}
