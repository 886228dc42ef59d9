package com.uu.gsd.sdk.ui.gallery;

/** The composer's image grid: its "add" cell was tapped. */
public interface GalleryCallback {
	/**
	 * Called from the add cell's click, only when a callback was set.
	 */
	void onAddClick();
}
