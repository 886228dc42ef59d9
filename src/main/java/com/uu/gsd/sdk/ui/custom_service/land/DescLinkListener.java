package com.uu.gsd.sdk.ui.custom_service.land;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The example link at the end of the screenshot hint: shows the sample screenshots.
 */
final class DescLinkListener extends ClickableSpan {

	private GsdLandGameQFragment fragment;
	private int color;

	DescLinkListener(GsdLandGameQFragment fragment, int color) {
		this.fragment = fragment;
		this.color = color;
	}

	@Override
	public void onClick(View widget) {
		GsdLandGameQFragment.showTipsDialog(fragment);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// The given color and no underline replace the default link look.
		ds.setColor(color);
		ds.setUnderlineText(false);
	}
}
