/*
 * Runs on the fragment's handler to report a password-set result, and treats an empty message as
 * success.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.text.TextUtils;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.utils.ToastUtil;

final class PasswordResultToast
  implements Runnable
{
  private ModifyPassResultCallback holder;
  private String text;
  
  PasswordResultToast(ModifyPassResultCallback holder, String text)
  {
    this.holder = holder;
    this.text = text;
  }
  
  public final void run()
  {
    // Null or empty text means success: a fixed toast, then the screen closes. Any other text is
    // shown as the error and the screen stays open.
    if (TextUtils.isEmpty(this.text))
    {
      ToastUtil.ToastShort(this.holder.fragment.context, MR.getStringByName(this.holder.fragment.context, "gsd_set_pwd_success"));
      this.holder.fragment.goBack();
      return;
    }
    ToastUtil.ToastShort(this.holder.fragment.context, this.text);
  }
}
