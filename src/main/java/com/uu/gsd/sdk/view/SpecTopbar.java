/*
 * Builds the top bar in code: a back text aligned left, a centred title, and on the right an image
 * and a text that share the same layout rules, so both sit at the right edge in one spot. Each
 * tappable view gets a TopbarViewClickListener that reads mListener only when tapped, so the
 * listener can be set at any time. With no listener set, a tap does nothing.
 */
package com.uu.gsd.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;

/**
 * A top bar: back on the left, a title in the middle, and on the right an icon or a text. The
 * listener hears taps on the left and on the right.
 */
public class SpecTopbar extends RelativeLayout {

	public interface OnTopbarClickListener {
		void onLeftClick();

		void onRightClick();
	}

	TextView mLeft;
	TextView mTitle;
	ImageView mRightImg;
	TextView mRightText;
	OnTopbarClickListener mListener;

	public SpecTopbar(Context context) {
		this(context, null);
	}

	public SpecTopbar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 12dp converted to pixels: the side padding of the left and right views, and half of it
		// goes above and below the image.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		mLeft = new TextView(context);
		mLeft.setText(MR.getStringByName(context, "gsd_back"));
		mLeft.setGravity(Gravity.CENTER);
		mLeft.setPadding(pad, 0, pad, 0);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.addRule(ALIGN_PARENT_LEFT);
		addView(mLeft, lp);
		mTitle = new TextView(context);
		mTitle.setTextSize(18);
		mTitle.setGravity(Gravity.CENTER);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.addRule(CENTER_IN_PARENT);
		addView(mTitle, lp);
		mRightImg = new ImageView(context);
		mRightImg.setPadding(pad, pad / 2, pad, pad / 2);
		lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		lp.addRule(ALIGN_PARENT_RIGHT);
		addView(mRightImg, lp);
		mRightText = new TextView(context);
		mRightText.setGravity(Gravity.CENTER);
		mRightText.setPadding(pad, 0, pad, 0);
		// A copy of the image's params, so the text takes the same right-edge place; the
		// visibility setters choose which of the two shows there.
		addView(mRightText, new LayoutParams(lp));
		// true marks the left side and false the right, so taps on either right view report
		// onRightClick.
		mLeft.setOnClickListener(new TopbarViewClickListener(this, true));
		mRightImg.setOnClickListener(new TopbarViewClickListener(this, false));
		mRightText.setOnClickListener(new TopbarViewClickListener(this, false));
	}

	/**
	 * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE) and applies it to the back
	 * text.
	 */
	public void setLeftImgVisiable(int visibility) {
		mLeft.setVisibility(visibility);
	}

	public void setRightNoneBackground() {
		// Clears the background of both right views, whichever of them is shown.
		mRightImg.setBackgroundDrawable(null);
		mRightText.setBackgroundDrawable(null);
	}

	public void setRightTextVisiable(int visibility) {
		mRightText.setVisibility(visibility);
	}

	public void setRightVisiable(int visibility) {
		mRightImg.setVisibility(visibility);
	}

	public void setRightImg(int resId) {
		mRightImg.setImageResource(resId);
	}

	public void setCenterTitle(String title) {
		mTitle.setText(title);
	}

	public void setOnTopbarClickListener(OnTopbarClickListener listener) {
		mListener = listener;
	}
}
