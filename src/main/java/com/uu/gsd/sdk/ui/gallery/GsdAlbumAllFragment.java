/*
 * Builds the album page from its arguments: a title, a bucket id for the MediaStore image query,
 * and a grid whose adapter is filled once in initViews with the file paths found. Taps go to
 * AlbumItemClickListener, which updates GalleryData. Back and done share one handler that only
 * closes the page, so the picks are already stored when it closes.
 */
package com.uu.gsd.sdk.ui.gallery;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's images (newest first, or one album's when a bucket id is given) in a grid; a tap
 * picks an image for the topic or takes it back (GalleryData). Back or done returns.
 */
public class GsdAlbumAllFragment extends BaseFragment implements View.OnClickListener {

	public static final int TYPE_TOPIC = 1;

	private View mBackButton;
	private View mDoneButton;
	AlbumAdapter mAdapter;

	public static GsdAlbumAllFragment newInstance(int type, String bucketId, String title) {
		GsdAlbumAllFragment fragment = new GsdAlbumAllFragment();
		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putString("bucket_id", bucketId);
		args.putString("title", title);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected String getLayoutName() {
		return "gsd_frg_album_all";
	}

	@Override
	protected void initViews() {
		String title = getArguments().getString("title");
		((TextView) findViewByName("title_bar_title")).setText(title != null ? title
				: MR.getStringByName(context, "gsd_album_title"));
		mBackButton = findViewByName("backbtn");
		mDoneButton = findViewByName("title_bar_right_iv");
		mDoneButton.setVisibility(View.VISIBLE);
		((TextView) findViewByName("tv_right")).setText(MR.getStringByName(context, "gsd_album_done"));
		mBackButton.setOnClickListener(this);
		mDoneButton.setOnClickListener(this);
		GridView grid = (GridView) findViewByName("gsd_gv_album");
		mAdapter = new AlbumAdapter(context);
		mAdapter.addAll(loadImages(getArguments().getString("bucket_id")));
		grid.setAdapter(mAdapter);
		grid.setOnItemClickListener(new AlbumItemClickListener(this));
	}

	private List<String> loadImages(String bucketId) {
		List<String> paths = new ArrayList<String>();
		// DATA, the file path, is the only column asked for and is read back as column 0; a null
		// bucket id drops the selection, so every external image comes back, newest added first.
		Cursor c = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] {MediaStore.Images.Media.DATA},
				bucketId == null ? null : MediaStore.Images.Media.BUCKET_ID + "=?",
				bucketId == null ? null : new String[] {bucketId},
				MediaStore.Images.Media.DATE_ADDED + " DESC");
		// query can return null, and then the list stays empty; otherwise the cursor is closed
		// once every row has been read.
		if (c != null) {
			while (c.moveToNext()) {
				paths.add(c.getString(0));
			}
			c.close();
		}
		return paths;
	}

	@Override
	public void onClick(View v) {
		// Back and done both just close the page; nothing is handed back, since the picks live in
		// GalleryData.
		closeFragment();
	}
}
