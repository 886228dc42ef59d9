/*
 * Handles the server's answer to an evaluation submit from a question's detail screen. Both
 * outcomes hide the spinner, show a toast and close the dialog if one is open. Only success goes
 * on to mark the question evaluated, tell other screens by local broadcast, and reload the detail.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class EvaluationSubmitListener
  extends OnSimpleJsonRequestListener
{
  private GsdLandMyQDetailFragment fragment;
  private Dialog dialog;
  
  EvaluationSubmitListener(GsdLandMyQDetailFragment fragment, Context context, Dialog dialog)
  {
    super(context);
    this.fragment = fragment;
    this.dialog = dialog;
  }
  
  public final void onFail(int code, String msg)
  {
    this.fragment.hideLoading();
    ToastUtil.ToastShort(this.fragment.context, MR.getStringByName(this.fragment.context, "gsd_submit_failed"));
    // The dialog can be null, so it is checked before dismissing.
    if ((this.dialog != null) && (this.dialog.isShowing())) {
      this.dialog.dismiss();
    }
  }
  
  public final void onSuccess(JSONObject res)
    throws JSONException
  {
    this.fragment.hideLoading();
    ToastUtil.ToastShort(this.fragment.context, MR.getStringByName(this.fragment.context, "gsd_submmit_success"));
    if ((this.dialog != null) && (this.dialog.isShowing())) {
      this.dialog.dismiss();
    }
    GsdLandMyQDetailFragment.updateEvaluation(this.fragment, true);
    // The broadcast carries the fragment's listPosition under action_has_evaluation, so a receiver
    // knows which list entry changed.
    Intent intent = new Intent("003");
    intent.putExtra("action_has_evaluation", this.fragment.listPosition);
    LocalBroadcastManager.getInstance(this.fragment.context).sendBroadcast(intent);
    // Reloads after marking the evaluation, then sets the pending step-animation flag.
    GsdLandMyQDetailFragment.reloadDetail(this.fragment, true);
    GsdLandMyQDetailFragment.setPendingStepAnimation(this.fragment, true);
  }
}
