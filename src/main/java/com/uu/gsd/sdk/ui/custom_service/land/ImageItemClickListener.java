/*
 * Reuses the shared screenshot-grid click handling for the landscape game form, handing it that
 * fragment's image files, bitmaps and adapter.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import com.uu.gsd.sdk.ui.custom_service.ScreenshotGridClickListener;

/**
 * The landscape game form's screenshot grid (ScreenshotGridClickListener).
 */
final class ImageItemClickListener extends ScreenshotGridClickListener {

	ImageItemClickListener(GsdLandGameQFragment fragment) {
		super(fragment, fragment.imageFiles, fragment.imageBitmaps, fragment.imageAdapter);
	}
}
