package com.uu.gsd.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

/** The red envelope's banner: the picture at the URL (its first frame when it is a GIF). */
public class NetworkGifView extends GsdNetworkImageView {

	public NetworkGifView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGifUrl(String url) {
		// Loaded as a list picture: cropped to fill, grey placeholder until it arrives.
		setTopicListImageUrl(url);
	}
}
