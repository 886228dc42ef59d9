package com.uu.gsd.sdk.ui.custom_service;

import com.uu.gsd.sdk.data.GameInfo;
import com.uu.gsd.sdk.util.PermissionUtil;

/**
 * Shows the date picked and keeps it, two digits a part, as the issue time that is sent.
 */
final class GameDateSelectListener implements DatePopup.ItemInfoCallback {

	private GsdGameQuestionFragment fragment;

	GameDateSelectListener(GsdGameQuestionFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Each part is formatted before toString, so the text shown and the value sent are the same;
	 * e.g. day 7 and hour 9 become "07" and "09".
	 */
	@Override
	public void onSelected(GameInfo info) {
		info.year = PermissionUtil.format(info.year);
		info.month = PermissionUtil.format(info.month);
		info.day = PermissionUtil.format(info.day);
		info.hour = PermissionUtil.format(info.hour);
		info.minute = PermissionUtil.format(info.minute);
		fragment.dateText.setText(info.toString());
		fragment.issueTime = info.toString();
	}
}
