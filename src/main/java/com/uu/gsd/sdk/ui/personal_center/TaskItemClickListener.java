package com.uu.gsd.sdk.ui.personal_center;

import android.view.View;
import android.widget.AdapterView;

import com.uu.gsd.sdk.data.TaskInfo;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;

/**
 * A task's button: a task not done yet (status 2) leads to the forum, where it is done; a done
 * one has its points claimed.
 */
final class TaskItemClickListener implements AdapterView.OnItemClickListener {
	private GsdPersonalListFragment fragment;

	TaskItemClickListener(GsdPersonalListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		TaskInfo task = (TaskInfo) fragment.adapter.getItem(position);
		// Status 2 leads to the forum, status 1 does nothing, and any other status claims.
		if (task.status == 2) {
			// Outside the SDK's main activity the click does nothing.
			if (fragment.getActivity() instanceof GsdSdkMainActivity) {
				((GsdSdkMainActivity) fragment.getActivity()).loadPage(GsdSdkMainActivity.TAB_BBS);
			}
		} else if (task.status != 1) {
			fragment.claim(task);
		}
	}
}
