package com.uu.gsd.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** Shows the seconds left before the red envelope opens, as mm:ss. */
public class RedEnvelopeCountDownTextView extends TextView {

	public RedEnvelopeCountDownTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCountDownTime(long secs) {
		// 125 seconds shows 02:05; from 100 minutes on, the minutes take three digits.
		setText(String.format("%02d:%02d", secs / 60, secs % 60));
	}
}
