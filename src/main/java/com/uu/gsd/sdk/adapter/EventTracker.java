package com.uu.gsd.sdk.adapter;

/**
 * Records user actions, as ActionReporter's report does.
 */
public class EventTracker {

	/**
	 * One shared tracker. onEvent only passes the action on to report.
	 */
	public static final EventTracker instance = new EventTracker();

	public void onEvent(int actionId, String extra) {
		ActionReporter.ViewHolder.report(actionId, extra);
	}
}
