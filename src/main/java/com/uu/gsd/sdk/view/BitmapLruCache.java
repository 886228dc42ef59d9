package com.uu.gsd.sdk.view;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * The image loader's memory cache: an eighth of the heap, counted in bitmap bytes.
 */
final class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	BitmapLruCache() {
		// In bytes, to match sizeOf: a 256 MB heap gives a 32 MB cache, least recently used
		// bitmaps going first.
		super((int) (Runtime.getRuntime().maxMemory() / 8));
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		return value.getByteCount();
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
