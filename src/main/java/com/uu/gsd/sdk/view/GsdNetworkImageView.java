package com.uu.gsd.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.RequestQueueProvider;

/**
 * An image view that loads its picture from a URL through the SDK's request queue, with a grey
 * placeholder until it arrives (and when it fails or there is no URL).
 */
public class GsdNetworkImageView extends NetworkImageView {

	private static ImageLoader sImageLoader;

	public GsdNetworkImageView(Context context) {
		super(context);
	}

	public GsdNetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GsdNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** The SDK's one image loader, over its one request queue, with a memory cache. */
	static synchronized ImageLoader getImageLoader(Context context) {
		// One loader for every view, so all share the memory cache; synchronized so two threads
		// never build two.
		if (sImageLoader == null) {
			// Built with the first caller's context; later contexts are not used.
			sImageLoader = new ImageLoader(RequestQueueProvider.getInstance(context).getRequestQueue(),
					new BitmapLruCache());
		}
		return sImageLoader;
	}

	/** Loads url, showing the named drawable until it arrives and when it fails. */
	void loadImage(String url, String placeholder) {
		int resId = MR.getIdByDrawableName(getContext(), placeholder);
		// The same placeholder serves while loading and after a failure.
		setDefaultImageResId(resId);
		setErrorImageResId(resId);
		setImageUrl(url, getImageLoader(getContext()));
	}

	/** A player's head, with the grey head placeholder. */
	public void setHeadImageUrl(String url) {
		loadImage(url, "gsd_views_default_head");
	}

	/** A picture in a list cell: cropped to fill the cell. */
	public void setTopicListImageUrl(String url) {
		// The scale type is set before loading so the placeholder is drawn the same way.
		setScaleType(ScaleType.CENTER_CROP);
		loadImage(url, "gsd_views_default_image");
	}

	/** A picture on a detail page: shown whole, the view's height following the picture's. */
	public void setTopicDetailImageUrl(String url) {
		setAdjustViewBounds(true);
		setScaleType(ScaleType.FIT_CENTER);
		loadImage(url, "gsd_views_default_image");
	}
}
