package com.uu.gsd.sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * A player's head with the pendant (a decorative frame the player wears) drawn over it. With a
 * pendant, the head sits inside it, inset on each side; without one, the head fills the view.
 */
public class HeadImageView extends FrameLayout {

	private XCRoundRectImageView mHead;
	private GsdNetworkImageView mPendant;

	public HeadImageView(Context context) {
		super(context);
		init(context);
	}

	public HeadImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HeadImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mHead = new XCRoundRectImageView(context);
		// Round by default; setHeadAndPendant may change it.
		mHead.mCircle = true;
		mHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(mHead, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mPendant = new GsdNetworkImageView(context);
		mPendant.setVisibility(GONE);
		// Added after the head, so the pendant draws over it.
		addView(mPendant, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** The head alone, round. */
	public void setHeadImageUrl(String url) {
		setHeadAndPendant(url, null, true, 0, false);
	}

	/**
	 * @param round whether the head is cut round (else its corners are rounded)
	 * @param insetDp how far inside the pendant the head sits, on each side
	 * @param showPendant whether the pendant is drawn (only when its URL is not empty)
	 */
	public void setHeadAndPendant(String headUrl, String pendantUrl, boolean round, int insetDp,
			boolean showPendant) {
		mHead.mCircle = round;
		mHead.setHeadImageUrl(headUrl);
		// Redraws because mCircle may have changed.
		mHead.invalidate();
		boolean pendant = showPendant && !TextUtils.isEmpty(pendantUrl);
		// Rounded dp to px: 5dp at density 1.5 is 7.5 + 0.5 = 8px. Without a pendant, no inset.
		int inset = pendant ? (int) (insetDp * getResources().getDisplayMetrics().density + 0.5f) : 0;
		((LayoutParams) mHead.getLayoutParams()).setMargins(inset, inset, inset, inset);
		// New margins take effect only after a layout pass.
		mHead.requestLayout();
		mPendant.setVisibility(pendant ? VISIBLE : GONE);
		// A null URL makes Volley cancel any load and clear the picture, so a hidden pendant keeps
		// no old image.
		mPendant.setImageUrl(pendant ? pendantUrl : null, GsdNetworkImageView.getImageLoader(getContext()));
	}
}
