/*
 * Request listener for claiming a task's points; it keeps the claimed TaskInfo so the success
 * toast can format that task's points into gsd_points_gained.
 */
package com.uu.gsd.sdk.ui.personal_center;

import android.content.Context;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.client.OnSimpleJsonRequestListener;
import com.uu.gsd.sdk.data.TaskInfo;
import com.uu.gsd.sdk.utils.ToastUtil;

import org.json.JSONObject;

/** A task's points were claimed: they are told, and the tasks load again. */
final class TaskClaimCallback extends OnSimpleJsonRequestListener {
	private GsdPersonalListFragment fragment;
	private TaskInfo task;

	TaskClaimCallback(GsdPersonalListFragment fragment, Context context, TaskInfo task) {
		super(context);
		this.fragment = fragment;
		this.task = task;
	}

	@Override
	public void onFail(int code, String msg) {
		fragment.dismissLoading();
	}

	@Override
	public void onSuccess(JSONObject res) {
		ToastUtil.ToastShort(fragment.context, String.format(
				MR.getStringByName(fragment.context, "gsd_points_gained"), task.points));
		// Success does not dismiss loading here; load(1) requests the tasks again starting from
		// the first page.
		fragment.load(1);
	}
}
