package com.uu.gsd.sdk.ui.bbs;

import android.content.Context;

import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The barrage's new lines (data{list[{nickname, content}], last_barrage_time}): they go to the
 * barrage view, which then flies them; the next request asks only for later ones.
 */
final class BarrageListener extends OnSimpleJsonRequestListener {

	private RedEnvelopView view;

	BarrageListener(RedEnvelopView view, Context context, boolean toastError) {
		super(context, toastError);
		this.view = view;
	}

	@Override
	public final void onFail(int code, String msg) {
	}

	@Override
	public final void onSuccess(JSONObject res) {
		JSONObject data = res.optJSONObject("data");
		if (data == null) {
			return;
		}
		JSONArray list = data.optJSONArray("list");
		// A missing list adds nothing, but the time and the display still update.
		for (int i = 0; list != null && i < list.length(); i++) {
			JSONObject line = list.optJSONObject(i);
			// Each line is the nickname, a space, then the content.
			view.barrageView.addBarrage(line.optString("nickname") + " " + line.optString("content"));
		}
		// A missing time keeps the previous one, so the next request does not start over.
		view.lastBarrageTime = data.optLong("last_barrage_time", view.lastBarrageTime);
		// The display message is sent even when no line was added.
		view.uiHandler.sendEmptyMessage(RedEnvelopView.RedEnvelopUiHandler.MSG_DISPALY_BARRAGE);
	}
}
