package com.uu.gsd.sdk.data;

/**
 * A date and time picked in the date popup; toString gives "year-month-day hour:minute", with one
 * space between the date and the time.
 */
public class GameInfo {

	public String year;
	public String month;
	public String day;
	public String hour;
	public String minute;

	@Override
	public String toString() {
		// The parts are joined without padding, so a month of "3" stays "3". A part that is null
		// prints as "null".
		return year + "-" + month + "-" + day + " " + hour + ":" + minute;
	}
}
