package com.uu.gsd.sdk.util;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.MediaStore;

import com.uu.gsd.sdk.utils.LogUtil;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Sizes in pixels, and the picture picking and cropping that the pages start (results come back
 * to the fragment: 7 for a picked picture, 6 for a cropped one).
 */
public class DensityUtil {

	/**
	 * Request codes that tell the two results apart in the fragment's onActivityResult.
	 */
	public static final int REQUEST_PICK_IMAGE = 7;
	public static final int REQUEST_CROP_PHOTO = 6;

	public static int dip2px(Context context, float dp) {
		// Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, which gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dipToPx(Context context, int dp) {
		return dip2px(context, dp);
	}

	public static int spToPx(int sp) {
		// Uses the system's scale rather than a context's, e.g. 14 sp at scaled density 2 is 28
		// px.
		return (int) (sp * Resources.getSystem().getDisplayMetrics().scaledDensity + 0.5f);
	}

	public static void pickImage(Fragment fragment) {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		fragment.startActivityForResult(intent, REQUEST_PICK_IMAGE);
	}

	public static void openAlbum(Fragment fragment) {
		pickImage(fragment);
	}

	public static void openGallery(Fragment fragment) {
		pickImage(fragment);
	}

	/** Crops the picture to a square and writes it to out. */
	public static void cropPhoto(Uri src, Fragment fragment, Uri out) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(src, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// 480 by 480 pixels, matching the 1:1 aspect above.
		intent.putExtra("outputX", 480);
		intent.putExtra("outputY", 480);
		// The crop is asked to write to out rather than return the image inside the result.
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, out);
		fragment.startActivityForResult(intent, REQUEST_CROP_PHOTO);
	}

	public static String createPhotoFileName() {
		// Second resolution, so two names made within the same second are equal. Locale.US keeps
		// the digits Latin.
		return "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
	}

	/** The picture's bytes in base64, or null when the file cannot be read. */
	public static String encodeImage(String path) {
		try {
			return ImageEncoder.encode(path);
		} catch (IOException e) {
			LogUtil.e("DensityUtil", "cannot read " + path + ": " + e);
			// Failures are logged and reported as null, never thrown.
			return null;
		}
	}
}
