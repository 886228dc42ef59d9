/*
 * Starts a report submit on tap unless one is already in progress.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.view.View;

import com.uu.gsd.sdk.adapter.ActionReporter;

final class ReportPlugSubmitClickListener
  implements View.OnClickListener
{
  private GsdLandReportPlugFragment fragment;
  
  ReportPlugSubmitClickListener(GsdLandReportPlugFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public final void onClick(View v)
  {
    // The submitting flag blocks repeat taps while an upload is running.
    if (!this.fragment.submitting)
    {
      // The flag is set before submit so a tap during the upload is ignored. The upload and commit
      // listeners clear it when they finish.
      this.fragment.submitting = true;
      GsdLandReportPlugFragment.submit(this.fragment);
      // The action report is sent only when a submit actually starts.
      ActionReporter.ViewHolder.report(110, null);
    }
  }
}
