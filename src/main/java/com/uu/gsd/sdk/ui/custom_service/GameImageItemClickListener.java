/*
 * Binds the game form's screenshot files, bitmaps and grid adapter to the shared screenshot-grid
 * click behaviour.
 */
package com.uu.gsd.sdk.ui.custom_service;

/**
 * The game form's screenshot grid (ScreenshotGridClickListener).
 */
final class GameImageItemClickListener extends ScreenshotGridClickListener {

	GameImageItemClickListener(GsdGameQuestionFragment fragment) {
		super(fragment, fragment.files, fragment.bitmaps, fragment.imageAdapter);
	}
}
