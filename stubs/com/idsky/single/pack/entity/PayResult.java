package com.idsky.single.pack.entity;

/**
 * Stand-in for the billing SDK's PayResult: the pay's code (0 paid, -2 cancelled, -3 network
 * error, anything else failed) and its message.
 */
public class PayResult {

	public int code;
	public String msg;
}
