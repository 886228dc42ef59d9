package com.uu.gsd.sdk.ui.custom_service.land;

import android.os.CountDownTimer;

import com.uu.gsd.sdk.MR;

/**
 * After a code is sent the send button waits, showing the seconds left, then offers to resend.
 */
final class CodeCountDownTimer extends CountDownTimer {

	private GsdLandUnbindMobileFragment fragment;

	CodeCountDownTimer(GsdLandUnbindMobileFragment fragment, long millisInFuture, long interval) {
		super(millisInFuture, interval);
		this.fragment = fragment;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Kept disabled on every tick, so no second code can be asked for during the wait.
		fragment.sendCodeButton.setEnabled(false);
		// Whole seconds, rounded down: 59999 ms shows 59.
		fragment.sendCodeButton.setText(String.format(MR.getStringByName(fragment.context, "gsd_code_sent_wait"),
				millisUntilFinished / 1000));
	}

	@Override
	public void onFinish() {
		fragment.sendCodeButton.setEnabled(true);
		fragment.sendCodeButton.setText(MR.getStringByName(fragment.context, "gsd_code_resend"));
	}
}
