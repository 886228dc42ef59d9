package com.uu.gsd.sdk.client;

import android.content.Context;

import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.util.ApiUrls;

import java.util.HashMap;

/**
 * Singleton client for the "card" API module; every request carries the "gsdam" value read from
 * SdkConfig at call time, so a changed value applies to the next call.
 */
public final class MemberCardClient {
	private static MemberCardClient instance = null;

	private Context context;

	private MemberCardClient(Context context) {
		this.context = context;
	}

	/**
	 * Lazy, unsynchronized initialisation: concurrent first calls can each build an instance. The
	 * application context is kept so no Activity is retained by the static field.
	 */
	public static MemberCardClient getInstance(Context context) {
		if (instance == null) {
			instance = new MemberCardClient(context.getApplicationContext());
		}
		return instance;
	}

	public final void getMemberInfo(final ApiCallback callback) {
		HashMap auchParams = new HashMap();
		auchParams.put("a", "getmemberinfo");
		auchParams.put("m", "card");
		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());

		// Untagged request, so it cannot be cancelled by tag together with a screen's other
		// requests.
		UniversalRequest.request(this.context, ApiUrls.API_URL, auchParams, callback);
	}

	public final void getMbQuestion(Object tag, final ApiCallback callback) {
		HashMap auchParams = new HashMap();
		auchParams.put("m", "card");
		auchParams.put("a", "mbQuestion");
		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, auchParams, callback);
	}

	/**
	 * Same "bindPhone" action as the two other bind methods; only "need_bind" differs, here "1",
	 * and this variant is tagged.
	 */
	public final void bindPhoneNeedBindOne(Object tag, String phoneNumber, String verifyCode, ApiCallback callback) {
		HashMap auchParams = new HashMap();
		auchParams.put("m", "card");
		auchParams.put("a", "bindPhone");
		auchParams.put("phone", phoneNumber);
		auchParams.put("verify_code", verifyCode);
		auchParams.put("need_bind", "1");
		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, auchParams, callback);
	}

	public final void bindMb(Object tag, String question, String answer, String secondPassword, ApiCallback callback) {
		HashMap auchParams = new HashMap();
		auchParams.put("m", "card");
		auchParams.put("a", "bindMb");
		auchParams.put("security_question", question);
		auchParams.put("security_answer", answer);
		auchParams.put("password", secondPassword);
		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, auchParams, callback);
	}

	/**
	 * getOld selects "is_old" as "1" or "0"; the flag is always sent, never omitted.
	 */
	public final void sendVerifyCode(Object tag, String phoneNumber, boolean getOld, ApiCallback callback) {
		HashMap auchParams = new HashMap();
		auchParams.put("m", "card");
		auchParams.put("a", "sendVerifyCode");
		auchParams.put("phone", phoneNumber);
		if (getOld)
			auchParams.put("is_old", "1");
		else {
			auchParams.put("is_old", "0");
		}
		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, auchParams, callback);
	}

	/**
	 * A null privilegeLevel leaves "pri_id" out entirely rather than sending an empty value.
	 */
	public final void getMemberPrivilegeDetail(String privilegeLevel, ApiCallback callback) {
		HashMap auchParams = new HashMap();
		auchParams.put("a", "memberPivilegeDetail");
		auchParams.put("m", "card");
		if (privilegeLevel != null) {
			auchParams.put("pri_id", privilegeLevel);
		}
		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.request(this.context, ApiUrls.API_URL, auchParams, callback);
	}

	/**
	 * "need_bind" is "0" here; the server tells the three bindPhone variants apart only by this
	 * value.
	 */
	public final void bindPhoneNoBind(String phoneNumber, String verifyCode, ApiCallback callback) {
		HashMap auchParams = new HashMap();
		auchParams.put("m", "card");
		auchParams.put("a", "bindPhone");
		auchParams.put("phone", phoneNumber);
		auchParams.put("verify_code", verifyCode);
		auchParams.put("need_bind", "0");

		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());
		UniversalRequest.request(this.context, ApiUrls.API_URL, auchParams, callback);
	}

	public final void sendMember(ApiCallback callback) {
		HashMap auchParams = new HashMap();
		auchParams.put("a", "sendmember");
		auchParams.put("m", "card");
		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.request(this.context, ApiUrls.API_URL, auchParams, callback);
	}

	public final void getMemberUrl(Object tag, ApiCallback callback) {
		HashMap auchParams = new HashMap();
		auchParams.put("a", "getmemberurl");
		auchParams.put("m", "card");
		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, auchParams, callback);
	}

	/**
	 * "need_bind" is "2" here, untagged like bindPhoneNoBind.
	 */
	public final void bindPhoneNeedBindTwo(String phoneNumber, String verifyCode, ApiCallback callback) {
		HashMap auchParams = new HashMap();
		auchParams.put("m", "card");
		auchParams.put("a", "bindPhone");
		auchParams.put("phone", phoneNumber);
		auchParams.put("verify_code", verifyCode);
		auchParams.put("need_bind", "2");
		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.request(this.context, ApiUrls.API_URL, auchParams, callback);
	}

	public final void modifyPassword(String oldPassword, String newPassword, ApiCallback callback) {
		HashMap auchParams = new HashMap();
		auchParams.put("m", "card");
		auchParams.put("a", "modifyPw");
		auchParams.put("old_password", oldPassword);
		auchParams.put("new_password", newPassword);
		auchParams.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.request(this.context, ApiUrls.API_URL, auchParams, callback);
	}
}
