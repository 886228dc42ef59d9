package com.uu.gsd.sdk.listener;

/**
 * Hears a rating button in a question row: type 1 is satisfied, any other type asks for the rating
 * dialog.
 */
public interface GsdEvaluationListener {

	/**
	 * position is the question row whose button was pressed.
	 */
	void onClickEvalua(int type, int position);
}
