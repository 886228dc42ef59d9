package com.idsky.android.cmorder;

/**
 * Stands in for the China-Mobile billing SDK's order result: code 0 is a paid order, with the
 * url that confirms it to the community server.
 */
public class CmOrderApiResult {

	public int code;
	public String msg;
	public String orderId;
	public String cmOrderUrl;
}
