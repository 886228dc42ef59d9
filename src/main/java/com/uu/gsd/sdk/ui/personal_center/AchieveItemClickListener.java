package com.uu.gsd.sdk.ui.personal_center;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.data.GsdAchievement;
import com.uu.gsd.sdk.utils.ToastUtil;

/**
 * An achievement of one's own that is reached and not claimed asks to claim its points; any other
 * tells what the achievement is for.
 */
final class AchieveItemClickListener implements AdapterView.OnItemClickListener {
	private GsdMyAchieveFragment fragment;

	AchieveItemClickListener(GsdMyAchieveFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row is read from the fragment's adapter, so positions must match the adapter one to
		// one.
		GsdAchievement a = (GsdAchievement) fragment.adapter.getItem(position);
		// An empty uid means the page shows one's own achievements. Only there, and only for a
		// claimable one, is a claim offered. Others' pages and any other status just show the name
		// and description.
		if (TextUtils.isEmpty(fragment.uid) && a.status == GsdAchievement.STATUS_CLAIMABLE) {
			GsdCommonDialog dialog = new GsdCommonDialog(String.format(
					MR.getStringByName(fragment.context, "gsd_claim_achievement"), a.name, a.points),
					fragment.context);
			dialog.setConfirmListener(new AchieveClaimListener(fragment, a, dialog));
			dialog.show();
		} else {
			ToastUtil.ToastShort(fragment.context, a.name + ": " + a.desc);
		}
	}
}
