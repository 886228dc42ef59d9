package com.uu.gsd.sdk.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.GsdPlayerPhoto;

import java.util.List;

/**
 * Shows a player's photos one at a time, whole, with the photo's place ("2/5") and buttons to the
 * previous and next one; a tap on the photo closes it. Editable (one's own album), a "more" button
 * hands the shown photo's position to the callback. The list is the caller's: after it changes,
 * refresh() shows it again.
 */
public class PhotoBrowserDialog extends Dialog {

	/** The "more" button of an editable browser was tapped on the photo at position. */
	public interface Callback {
		void onPhotoAction(int position);
	}

	/**
	 * The caller's list, kept by reference; each item must be a GsdPlayerPhoto.
	 */
	private final List mPhotos;
	private final Callback mCallback;
	private final GsdNetworkImageView mImage;
	private final TextView mIndex;
	private int mPosition;

	public PhotoBrowserDialog(Context context, List photos, int position, Callback callback,
			boolean editable) {
		super(context, MR.getIdByStyle(context, "Gsd_Dialog"));
		mPhotos = photos;
		mCallback = callback;
		View root = LayoutInflater.from(context).inflate(
				MR.getIdByLayoutName(context, "gsd_dialog_photo_browser"), null);
		setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mImage = (GsdNetworkImageView) MR.getViewByIdName(context, root, "gsd_iv_browser_photo");
		mIndex = (TextView) MR.getViewByIdName(context, root, "gsd_tv_browser_index");
		mImage.setOnClickListener(new PreviewCloseListener(this));
		MR.getViewByIdName(context, root, "gsd_tv_browser_prev").setOnClickListener(
				new PhotoBrowserStepListener(this, -1));
		MR.getViewByIdName(context, root, "gsd_tv_browser_next").setOnClickListener(
				new PhotoBrowserStepListener(this, 1));
		View more = MR.getViewByIdName(context, root, "gsd_tv_browser_more");
		more.setVisibility(editable ? View.VISIBLE : View.GONE);
		// 0 tells step this is the "more" button.
		more.setOnClickListener(new PhotoBrowserStepListener(this, 0));
		// The given position is clamped to the list.
		setCurrentItem(position);
	}

	public int getCurrentItem() {
		return mPosition;
	}

	/** Shows the photo at position (kept within the list). */
	public void setCurrentItem(int position) {
		// On an empty list, min gives -1 and max lifts it to 0, so mPosition never goes negative.
		mPosition = Math.max(0, Math.min(position, mPhotos.size() - 1));
		if (mPhotos.isEmpty()) {
			mIndex.setText("0/0");
			// A null URL shows the grey placeholder.
			mImage.setTopicDetailImageUrl(null);
			return;
		}
		// Shown from 1: position 1 in five photos reads "2/5".
		mIndex.setText((mPosition + 1) + "/" + mPhotos.size());
		mImage.setTopicDetailImageUrl(((GsdPlayerPhoto) mPhotos.get(mPosition)).getImageUrl());
	}

	/** The list changed: the photo at the same place is shown, and an empty list closes. */
	public void refresh() {
		// Re-clamps: if the last photo was removed, the new last one is shown.
		setCurrentItem(mPosition);
		// Shows "0/0" first, then closes.
		if (mPhotos.isEmpty()) {
			dismiss();
		}
	}

	/** A step of -1 or 1 moves through the photos; 0 is the "more" button. */
	void step(int delta) {
		if (delta == 0) {
			// No callback on an empty list, since there is no photo at mPosition.
			if (mCallback != null && !mPhotos.isEmpty()) {
				mCallback.onPhotoAction(mPosition);
			}
		} else {
			// Steps past either end stay there; there is no wrapping.
			setCurrentItem(mPosition + delta);
		}
	}
}
