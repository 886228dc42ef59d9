package com.uu.gsd.sdk.ui.custom_service.land;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The example link at the end of the report's screenshot hint: shows the sample screenshots.
 */
final class LinkClickListener extends ClickableSpan {

	private GsdLandReportPlugFragment fragment;
	private int color;

	LinkClickListener(GsdLandReportPlugFragment fragment, int color) {
		this.fragment = fragment;
		this.color = color;
	}

	@Override
	public void onClick(View widget) {
		GsdLandReportPlugFragment.showGuideDialog(fragment);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Shown in the given color without an underline.
		ds.setColor(color);
		ds.setUnderlineText(false);
	}
}
