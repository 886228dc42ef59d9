package com.uu.gsd.sdk.data;

import android.content.Context;

import com.uu.gsd.sdk.MR;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A question's detail: what was submitted (the keys of customerservice/question), the service's
 * reply, the step reached (status 1 submitted, 2 accepted, 3 handled, 4 resolved) with the time of
 * each step, and whether the user has rated it ("1").
 */
public class QuestionDetail {

	public String bugId;
	public int status;
	public String evaluated;
	public int questionType;
	public String tel;
	public String description;
	public String reply;
	public JSONArray images;
	public String downloadChannel;
	public String phoneBrand;
	public String serverName;
	public String roleName;
	public String occurTime;
	public String chargeTime;
	public String money;
	public String chargeWay;
	public String orderId;
	public String chargeMobile;
	public String createTime;
	public String acceptTime;
	public String handleTime;
	public String resolveTime;

	/**
	 * Every field is overwritten. Missing strings become "" and a missing status becomes 1, which
	 * is submitted.
	 */
	public void parse(JSONObject data) {
		bugId = data.optString("bug_id");
		status = data.optInt("status", 1);
		evaluated = data.optString("is_evaluated");
		questionType = data.optInt("issue_type");
		tel = data.optString("tel");
		description = data.optString("description");
		reply = data.optString("reply");
		// images stays null when there is no image array, unlike the string fields.
		images = data.optJSONArray("image");
		downloadChannel = data.optString("download_channel");
		phoneBrand = data.optString("phone_brand");
		serverName = data.optString("server_name");
		roleName = data.optString("role_name");
		occurTime = data.optString("issue_time");
		chargeTime = data.optString("recharge_time");
		money = data.optString("recharge_money");
		// refund_type is read into chargeWay. Its code is turned into a name by getChargeWayName.
		chargeWay = data.optString("refund_type");
		orderId = data.optString("merchant_order_number");
		chargeMobile = data.optString("charge_phone");
		createTime = data.optString("create_time");
		acceptTime = data.optString("accept_time");
		handleTime = data.optString("handle_time");
		resolveTime = data.optString("resolve_time");
	}

	/** The charge way's name (string gsd_charge_way_CODE), or the code itself when it has none. */
	public static String getChargeWayName(Context context, String chargeWay) {
		// For example, a code "2" looks up the string gsd_charge_way_2, and a null code looks up
		// gsd_charge_way_null.
		int id = MR.getIdByStringName(context, "gsd_charge_way_" + chargeWay);
		// With no such string, the raw code is shown in its place.
		return id == 0 ? chargeWay : context.getString(id);
	}
}
