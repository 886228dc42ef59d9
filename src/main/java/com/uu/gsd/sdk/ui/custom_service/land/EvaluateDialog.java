package com.uu.gsd.sdk.ui.custom_service.land;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RatingBar;

import com.uu.gsd.sdk.MR;
import com.uu.gsd.sdk.listener.GsdOnDialogClickListener;

/**
 * Rates a question that was not solved to the user's liking: satisfaction, service and
 * efficiency, 1 to 5 stars each. Submit hands the three (as text) to the listener, which closes
 * the dialog once the rating is in.
 */
public class EvaluateDialog extends Dialog implements View.OnClickListener {

	private RatingBar satisfactionBar;
	private RatingBar serviceBar;
	private RatingBar efficiencyBar;
	private GsdOnDialogClickListener evaluationListener;
	/**
	 * -1 until a list row sets it; the listener gets it back as given.
	 */
	private int position = -1;

	public EvaluateDialog(Context context) {
		super(context);
		setContentView(MR.getIdByLayoutName(context, "gsd_cs_dialog_evaluate"));
		satisfactionBar = (RatingBar) findViewById(MR.getIdByIdName(context, "rb_satisfaction"));
		serviceBar = (RatingBar) findViewById(MR.getIdByIdName(context, "rb_service"));
		efficiencyBar = (RatingBar) findViewById(MR.getIdByIdName(context, "rb_efficiency"));
		findViewById(MR.getIdByIdName(context, "btn_evaluate_submit")).setOnClickListener(this);
	}

	public void setEvaluationListener(GsdOnDialogClickListener listener) {
		this.evaluationListener = listener;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// Without a listener, submit does nothing and the dialog stays open.
		if (evaluationListener != null) {
			evaluationListener.onSubmitEvalution(this, stars(satisfactionBar), stars(serviceBar), stars(efficiencyBar),
					position);
		}
	}

	private static String stars(RatingBar bar) {
		// Floors to whole stars and never goes below 1. An empty bar gives "1", and 3.5 gives "3".
		return String.valueOf(Math.max(1, (int) bar.getRating()));
	}
}
