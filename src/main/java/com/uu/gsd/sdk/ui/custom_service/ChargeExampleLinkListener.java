package com.uu.gsd.sdk.ui.custom_service;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The "example" link at the end of the screenshot hint: opens the example dialog.
 */
final class ChargeExampleLinkListener extends ClickableSpan {

	private GsdChargeQuestionFragment fragment;
	private int color;

	ChargeExampleLinkListener(GsdChargeQuestionFragment fragment, int color) {
		this.fragment = fragment;
		this.color = color;
	}

	@Override
	public void onClick(View widget) {
		fragment.showTipsDialog();
	}

	/**
	 * Paints the link in the colour given and turns off the underline a ClickableSpan draws by
	 * default.
	 */
	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(color);
		ds.setUnderlineText(false);
	}
}
