/*
 * Binds the charge form's screenshot files, bitmaps and grid adapter to the shared screenshot-grid
 * click behaviour.
 */
package com.uu.gsd.sdk.ui.custom_service;

/**
 * The charge form's screenshot grid (ScreenshotGridClickListener).
 */
final class ChargeImageItemClickListener extends ScreenshotGridClickListener {

	ChargeImageItemClickListener(GsdChargeQuestionFragment fragment) {
		super(fragment, fragment.files, fragment.bitmaps, fragment.imageAdapter);
	}
}
