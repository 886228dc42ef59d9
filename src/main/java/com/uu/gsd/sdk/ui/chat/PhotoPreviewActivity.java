package com.uu.gsd.sdk.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.ui.chat.media.ChatFilePaths;
import com.uu.gsd.sdk.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows the photo ("photo_url") before it is sent. Sending gives RESULT_OK with "pic_org" (the
 * original was asked for) and "filePath": the photo itself, or else a compressed copy (at most
 * 1280 pixels a side, JPEG) in the chat's thumbnail folder, which the main screen clears.
 */
public class PhotoPreviewActivity extends Activity {

	/**
	 * This is the longest side, in pixels, that a compressed copy may keep.
	 */
	static final int MAX_SIDE = 1280;

	String photoPath;
	CheckBox originalBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(MR.getIdByLayoutName(this, "gsd_activity_photo_preview"));
		photoPath = getIntent().getStringExtra("photo_url");
		originalBox = (CheckBox) findViewById(MR.getIdByIdName(this, "cb_original"));
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The preview is decoded at half of each side; the sent file is not affected.
		options.inSampleSize = 2;
		((ImageView) findViewById(MR.getIdByIdName(this, "iv_photo")))
				.setImageBitmap(BitmapFactory.decodeFile(photoPath, options));
		PreviewClickListener listener = new PreviewClickListener(this);
		findViewById(MR.getIdByIdName(this, "btn_preview_send")).setOnClickListener(listener);
		findViewById(MR.getIdByIdName(this, "btn_preview_cancel")).setOnClickListener(listener);
	}

	/** Sends the original or a compressed copy; a photo that cannot be read is not sent. */
	final void send() {
		boolean original = originalBox.isChecked();
		String path = original ? photoPath : compress();
		// compress gives null when the photo cannot be decoded or written, and then nothing is
		// sent.
		if (path == null) {
			setResult(RESULT_CANCELED);
		} else {
			setResult(RESULT_OK, new Intent().putExtra("pic_org", original).putExtra("filePath", path));
		}
		finish();
	}

	private String compress() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the size and allocates no pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(photoPath, options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		// Doubling keeps the factor a power of two. For example, 4000x3000 goes through 2 (2000)
		// to 4 (1000). An unreadable file reports -1 sizes, so the loop stops at 1 and the decode
		// below gives null.
		while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
			options.inSampleSize *= 2;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
		if (bitmap == null) {
			return null;
		}
		File dir = new File(getFilesDir().getAbsolutePath() + ChatFilePaths.thumbnailDir);
		// The millisecond time names each copy, so copies do not overwrite one another.
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		try {
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
		} catch (IOException e) {
			LogUtil.e("PhotoPreviewActivity", "compress error:" + e.getMessage());
			// A failed write sends nothing instead of a path to a partial file.
			return null;
		}
		return file.getAbsolutePath();
	}
}
