package com.uu.gsd.sdk.data;

/**
 * The timed red envelope's timetable and texts (activity/definitetimeredpack), its times in
 * seconds from the moment it was read (RedEnvelopInfoListener fills it).
 */
public class RedEnvelopInfo {
	/**
	 * Plain holder with no logic; every field stays null or 0 until the listener fills it.
	 */
	public String rcaId;
	public String startDatetime;
	public String noticeStart;
	public String noticeEnd;
	public String bannerGifVertical;
	public String bannerGifCrosswise;
	public String ruleUrl;
	public long buttonDisplayTime;
	public long startTime;
	public long countDownStart;
	public long endDuration;
	public long bannerDuration;
}
