/*
 * Confirm handler built for each claim dialog, keeping the fragment, the tapped achievement and
 * the dialog itself; each click hands all three to updateAchievement, and the dialog is not
 * dismissed here.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.app.Dialog;
import android.view.View;

import com.uu.gsd.sdk.data.GsdAchievement;

/** The claim dialog's OK: the achievement's points are drawn. */
final class AchieveClaimListener implements View.OnClickListener {
	private GsdMyAchieveFragment fragment;
	private GsdAchievement achievement;
	private Dialog dialog;

	AchieveClaimListener(GsdMyAchieveFragment fragment, GsdAchievement achievement, Dialog dialog) {
		this.fragment = fragment;
		this.achievement = achievement;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		GsdMyAchieveFragment.updateAchievement(fragment, achievement, dialog);
	}
}
