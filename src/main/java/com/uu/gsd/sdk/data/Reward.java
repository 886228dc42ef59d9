package com.uu.gsd.sdk.data;

/**
 * A reward of a sign-in: how many points or growth it gave.
 */
public class Reward {

	/**
	 * Zero until set; whether it means points or growth is up to the caller.
	 */
	public int count;
}
