package com.uu.gsd.sdk.ui.custom_service.land;

import android.app.Dialog;
import android.content.Context;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.MyQuestionItem;
import com.uu.gsd.sdk.utils.ToastUtil;

import org.json.JSONObject;

/**
 * A rating given from the list: the dialog (if any) closes and the row shows the question
 * resolved, without the rating buttons.
 */
final class EvaluationCallback extends OnSimpleJsonRequestListener {

	private GsdLandQResolvedFragment fragment;
	private Dialog dialog;
	private int position;

	EvaluationCallback(GsdLandQResolvedFragment fragment, Context context, Dialog dialog, int position) {
		super(context);
		this.fragment = fragment;
		this.dialog = dialog;
		this.position = position;
	}

	/** A rated question is resolved (step 4). */
	static void markRated(MyQuestionItem item) {
		// NotResolvedAdapter shows the rating buttons only for status 3 not rated "1", so this row
		// loses them.
		item.evaluated = "1";
		item.status = 4;
	}

	@Override
	public void onSuccess(JSONObject res) {
		fragment.hideLoading();
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// The list may have shrunk since the dialog opened; the toast shows either way.
		if (position < fragment.questions.size()) {
			markRated((MyQuestionItem) fragment.questions.get(position));
			fragment.adapter.notifyDataSetChanged();
		}
		ToastUtil.ToastShort(mContext, MR.getStringByName(mContext, "gsd_submmit_success"));
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.hideLoading();
		ToastUtil.ToastShort(mContext, MR.getStringByName(mContext, "gsd_submit_failed"));
	}
}
