/*
 * Handles the reply to a game-question commit. Any reply hides the spinner and clears the
 * fragment's submitting flag so the form can be sent again. A success whose data carries a
 * non-empty bug_id also leaves this form and opens the commit-success screen for that id.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;
import android.text.TextUtils;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class GameQCommitListener
  extends OnSimpleJsonRequestListener
{
  private GsdLandGameQFragment fragment;
  
  GameQCommitListener(GsdLandGameQFragment fragment, Context context)
  {
    super(context);
    this.fragment = fragment;
  }
  
  public final void onFail(int code, String msg)
  {
    this.fragment.hideLoading();
    LogUtil.e(this.fragment.logTag, msg);
    this.fragment.submitting = false;
  }
  
  public final void onSuccess(JSONObject res)
    throws JSONException
  {
    this.fragment.hideLoading();
    if (res != null)
    {
      JSONObject dataObject = res.optJSONObject("data");
      if (dataObject != null)
      {
        // optString gives an empty string when bug_id is absent, and that skips navigation.
        String bugId = dataObject.optString("bug_id");
        if (!TextUtils.isEmpty(bugId))
        {
          GsdLandCommitSuccessFragment successFragment = GsdLandCommitSuccessFragment.newInstance(bugId);
          // The form is closed first, then the success screen for the same bug_id is shown.
          this.fragment.goBack();
          this.fragment.showFragment(successFragment);
        }
      }
    }
    this.fragment.submitting = false;
  }
}
