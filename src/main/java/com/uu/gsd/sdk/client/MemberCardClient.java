/*
 * Wraps the card module's member actions: member info, privilege details and URL,
 * security-question lookup and binding, verification codes, phone binding and password change.
 * Each method builds a map with m="card", an action in "a" and the gsdam value from SdkConfig,
 * then sends it with the caller's ApiCallback. Methods that take a tag use
 * UniversalRequest.requestWithTag, and the rest use UniversalRequest.request, which has no tag
 * argument. One shared instance holds the application context.
 */
package com.uu.gsd.sdk.client;

import android.content.Context;

import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.util.ApiUrls;

import java.util.HashMap;

public final class MemberCardClient {
	private static MemberCardClient instance = null;

	private Context context;

	private MemberCardClient(Context context) {
		this.context = context;
	}

	/**
	 * Created on the first call from that context's application context. Later calls return the
	 * same instance and ignore their argument.
	 */
	public static MemberCardClient getInstance(Context context) {
		if (instance == null) {
			instance = new MemberCardClient(context.getApplicationContext());
		}
		return instance;
	}

	public final void getMemberInfo(final ApiCallback callback) {
		HashMap params = new HashMap();
		params.put("a", "getmemberinfo");
		params.put("m", "card");
		params.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.request(this.context, ApiUrls.API_URL, params, callback);
	}

	public final void getMbQuestion(Object tag, final ApiCallback callback) {
		HashMap params = new HashMap();
		params.put("m", "card");
		params.put("a", "mbQuestion");
		params.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, params, callback);
	}

	/**
	 * This is one of three bindPhone calls that differ only in need_bind. It sends "1" and is
	 * tagged, while bindPhoneNoBind sends "0" and bindPhoneNeedBindTwo sends "2", both untagged.
	 */
	public final void bindPhoneNeedBindOne(Object tag, String phoneNumber, String verifyCode, ApiCallback callback) {
		HashMap params = new HashMap();
		params.put("m", "card");
		params.put("a", "bindPhone");
		params.put("phone", phoneNumber);
		params.put("verify_code", verifyCode);
		params.put("need_bind", "1");
		params.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, params, callback);
	}

	/**
	 * The second password is sent under the plain key password, next to the security question and
	 * answer.
	 */
	public final void bindMb(Object tag, String question, String answer, String secondPassword, ApiCallback callback) {
		HashMap params = new HashMap();
		params.put("m", "card");
		params.put("a", "bindMb");
		params.put("security_question", question);
		params.put("security_answer", answer);
		params.put("password", secondPassword);
		params.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, params, callback);
	}

	public final void sendVerifyCode(Object tag, String phoneNumber, boolean getOld, ApiCallback callback) {
		HashMap params = new HashMap();
		params.put("m", "card");
		params.put("a", "sendVerifyCode");
		params.put("phone", phoneNumber);
		// The boolean maps to is_old "1" for true and "0" for false, so the key is always present.
		if (getOld)
			params.put("is_old", "1");
		else {
			params.put("is_old", "0");
		}
		params.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, params, callback);
	}

	public final void getMemberPrivilegeDetail(String privilegeLevel, ApiCallback callback) {
		HashMap params = new HashMap();
		params.put("a", "memberPivilegeDetail");
		params.put("m", "card");
		// A null privilegeLevel leaves pri_id out of the request entirely.
		if (privilegeLevel != null) {
			params.put("pri_id", privilegeLevel);
		}
		params.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.request(this.context, ApiUrls.API_URL, params, callback);
	}

	public final void bindPhoneNoBind(String phoneNumber, String verifyCode, ApiCallback callback) {
		HashMap params = new HashMap();
		params.put("m", "card");
		params.put("a", "bindPhone");
		params.put("phone", phoneNumber);
		params.put("verify_code", verifyCode);
		params.put("need_bind", "0");

		params.put("gsdam", SdkConfig.getInstance().getGsdam());
		UniversalRequest.request(this.context, ApiUrls.API_URL, params, callback);
	}

	public final void sendMember(ApiCallback callback) {
		HashMap params = new HashMap();
		params.put("a", "sendmember");
		params.put("m", "card");
		params.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.request(this.context, ApiUrls.API_URL, params, callback);
	}

	public final void getMemberUrl(Object tag, ApiCallback callback) {
		HashMap params = new HashMap();
		params.put("a", "getmemberurl");
		params.put("m", "card");
		params.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.requestWithTag(tag, this.context, ApiUrls.API_URL, params, callback);
	}

	public final void bindPhoneNeedBindTwo(String phoneNumber, String verifyCode, ApiCallback callback) {
		HashMap params = new HashMap();
		params.put("m", "card");
		params.put("a", "bindPhone");
		params.put("phone", phoneNumber);
		params.put("verify_code", verifyCode);
		params.put("need_bind", "2");
		params.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.request(this.context, ApiUrls.API_URL, params, callback);
	}

	/**
	 * Both passwords are placed in the map unchanged, the old one under old_password and the new
	 * one under new_password.
	 */
	public final void modifyPassword(String oldPassword, String newPassword, ApiCallback callback) {
		HashMap params = new HashMap();
		params.put("m", "card");
		params.put("a", "modifyPw");
		params.put("old_password", oldPassword);
		params.put("new_password", newPassword);
		params.put("gsdam", SdkConfig.getInstance().getGsdam());

		UniversalRequest.request(this.context, ApiUrls.API_URL, params, callback);
	}
}
