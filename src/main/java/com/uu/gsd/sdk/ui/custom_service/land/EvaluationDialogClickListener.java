package com.uu.gsd.sdk.ui.custom_service.land;

import android.app.Dialog;

import com.uu.gsd.sdk.listener.GsdOnDialogClickListener;

final class EvaluationDialogClickListener
  implements GsdOnDialogClickListener
{
  private GsdLandMyQDetailFragment fragment;
  
  EvaluationDialogClickListener(GsdLandMyQDetailFragment paramGsdLandMyQDetailFragment)
  {
    this.fragment = paramGsdLandMyQDetailFragment;
  }
  
  public final void onSubmitEvalution(Dialog paramDialog, String paramString1, String paramString2, String paramString3, int paramInt)
  {
    // The value -1 marks a submission from the dialog; the dialog goes along so it can be closed
    // after the reply.
    GsdLandMyQDetailFragment.submitEvaluation(this.fragment, -1, paramDialog, paramString1, paramString2, paramString3);
  }
}
