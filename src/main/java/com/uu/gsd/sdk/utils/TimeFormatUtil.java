package com.uu.gsd.sdk.utils;

import java.util.Locale;

public class TimeFormatUtil {

	/** A duration in milliseconds as minutes and seconds, e.g. 65000 gives "01:05". */
	public static String format(long ms) {
		// Counts whole seconds only, and minutes are not capped: 3600000 gives "60:00".
		long seconds = ms / 1000;
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}
}
