/*
 * List adapter that binds each MyQuestionItem to a row and reports rating taps through an optional
 * listener. The adapter itself is the click listener of both rate buttons, and each button's tag
 * carries the row position.
 */
package com.uu.gsd.sdk.ui.custom_service.land;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.adapter.GsdBaseAdapter;
import com.uu.gsd.sdk.data.MyQuestionItem;
import com.uu.gsd.sdk.listener.GsdEvaluationListener;

import java.util.List;

/**
 * Rows of my questions (MyQuestionItem): description, time, bug id and the step reached. With an
 * evaluation listener, a handled question not yet rated shows the satisfied / not satisfied
 * buttons, which call onClickEvalua(1 or 0, position).
 */
public class NotResolvedAdapter extends GsdBaseAdapter implements View.OnClickListener {

	/**
	 * While null, no row shows the rate buttons and taps on them are dropped.
	 */
	private GsdEvaluationListener evaluationListener;

	public NotResolvedAdapter(Context context, List questions) {
		super(context, questions);
	}

	public void setEvaluationListener(GsdEvaluationListener listener) {
		this.evaluationListener = listener;
		// Redraws the rows so the rate buttons appear or vanish with the new listener.
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every text, visibility and tag below is set on each call.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(MR.getIdByLayoutName(context, "gsd_cs_item_question"), parent, false);
		}
		MyQuestionItem item = (MyQuestionItem) datas.get(position);
		text(convertView, "tv_question_desc", item.description);
		text(convertView, "tv_question_time", item.createTime);
		text(convertView, "tv_question_bug_id", item.evaluationId);
		String[] steps = context.getResources().getStringArray(MR.getIdByArrayName(context, "gsd_custom_status"));
		// Status is 1-based and clamped to the array: with 4 steps, status 3 shows steps[2],
		// status 9 shows steps[3], and status 0 shows steps[0].
		text(convertView, "tv_question_status", steps[Math.max(0, Math.min(item.status, steps.length) - 1)]);
		// EvaluationCallback.markRated sets status 4 and evaluated "1", so a rated row loses its
		// buttons.
		boolean rateable = evaluationListener != null && item.status == 3 && !"1".equals(item.evaluated);
		MR.getViewByIdName(context, convertView, "ll_question_rate").setVisibility(rateable ? View.VISIBLE : View.GONE);
		View satisfied = MR.getViewByIdName(context, convertView, "btn_question_satisfied");
		View notSatisfied = MR.getViewByIdName(context, convertView, "btn_question_not_satisfied");
		satisfied.setTag(position);
		notSatisfied.setTag(position);
		satisfied.setOnClickListener(this);
		notSatisfied.setOnClickListener(this);
		return convertView;
	}

	private void text(View row, String idName, String value) {
		((TextView) MR.getViewByIdName(context, row, idName)).setText(value);
	}

	@Override
	public void onClick(View v) {
		if (evaluationListener != null) {
			// Only the two rate buttons use this listener, so any id other than satisfied counts
			// as not satisfied (0).
			int type = v.getId() == MR.getIdByIdName(context, "btn_question_satisfied") ? 1 : 0;
			evaluationListener.onClickEvalua(type, (Integer) v.getTag());
		}
	}
}
