package com.uu.gsd.sdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.uu.gsd.sdk.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Pictures the user picks: a small bitmap to show, and a smaller JPEG copy to upload.
 */
public class ImageUtil {

	/** The longest side, in pixels, of a picture shown in a form's grid. */
	public static int THUMBNAIL_SIZE = 200;
	public static int DEFAULT_SIZE = THUMBNAIL_SIZE;
	public static int maxSize = THUMBNAIL_SIZE;
	/** The longest side, in pixels, of an uploaded picture. */
	private static final int UPLOAD_SIZE = 1280;

	/** The picture scaled down by a power of two until its longest side is at most about size. */
	public static Bitmap decodeBitmap(String path, int size) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the dimensions and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles while half the longest side still reaches size, so the result stays under twice
		// size. A 4000 px side with size 1280 gives sample 2, a 2000 px bitmap.
		while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= size) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		// A file that cannot be decoded gives null here.
		return BitmapFactory.decodeFile(path, options);
	}

	/** A JPEG copy of the picture at the quality (0-100), in the temp folder; null when it cannot be read. */
	public static File compressToFile(String path, int quality) {
		Bitmap bitmap = decodeBitmap(path, UPLOAD_SIZE);
		if (bitmap == null) {
			return null;
		}
		try {
			// Goes to the default temp folder. Nothing here deletes it, so the caller owns the
			// file.
			File file = File.createTempFile("gsd_img_", ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			} finally {
				out.close();
			}
			return file;
		} catch (IOException e) {
			LogUtil.e("ImageUtil", "cannot write the picture: " + e);
			return null;
		} finally {
			// Recycled on every path, only after compress has written it.
			bitmap.recycle();
		}
	}

	public static File compressImage(String path, int quality) {
		return compressToFile(path, quality);
	}
}
