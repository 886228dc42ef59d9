package com.uu.gsd.sdk.data;

import java.io.Serializable;

/**
 * A shipping address of the signed-in user.
 */
public class GsdAddress implements Serializable {

	public String id;
	public String name;
	public String phone;
	public String province;
	public String city;
	public String area;
	public String detail;
	public String postcode;
	/** "1" for the default address, "0" otherwise. */
	public String isDefault = "0";

	public String getRegionText() {
		return province + " " + city + " " + area;
	}
}
