package com.uu.gsd.server;

import com.uu.gsd.server.GsdServer.ApiError;
import com.uu.gsd.server.GsdServer.Req;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Part of the community server's stand-in: the community's account calls (card and spacecp). SMS
 * codes (the code sent to a phone is the one its check accepts), binding, checking and unbinding a
 * phone, changing the password, the security question, the real-name check, the account's own
 * profile and its sign-in name. The phone and the security question are kept on the user's profile in the Store.
 */
public final class CardHandlers {

	/** The questions that an account may choose for its security question. */
	static final String[] QUESTIONS = {"What is your mother's name?", "Which primary school did you go to?",
			"What was the name of your first pet?", "In which city were you born?", "What is your favourite book?"};

	private static final SecureRandom RANDOM = new SecureRandom();
	/** phone → {uid that asked, code}. */
	private static final Map<String, String[]> CODES = new HashMap<String, String[]>();
	/** uid → security answer. */
	private static final Map<String, String> ANSWERS = new HashMap<String, String>();
	/** uid → {name, id number} that passed the real-name check. */
	private static final Map<String, String[]> REAL_NAMES = new HashMap<String, String[]>();

	static void install() {
		GsdServer.register("card", "sendVerifyCode", CardHandlers::sendVerifyCode);
		GsdServer.register("card", "bindPhone", CardHandlers::bindPhone);
		GsdServer.register("card", "modifyPw", CardHandlers::modifyPassword);
		GsdServer.register("card", "mbQuestion", CardHandlers::questions);
		GsdServer.register("card", "bindMb", CardHandlers::bindQuestion);
		GsdServer.register("spacecp", "realname", CardHandlers::realName);
		GsdServer.register("space", "userprofile", CardHandlers::userProfile);
		GsdServer.register("spacecp", "updateaccountname", CardHandlers::updateAccountName);
	}

	/** The last code sent to the phone and not used yet, or null (the SMS the user would read). */
	public static String sentCode(String phone) {
		synchronized (GsdServer.LOCK) {
			String[] sent = CODES.get(phone);
			return sent == null ? null : sent[1];
		}
	}

	private static JSONObject requireUser(Req r) throws ApiError {
		JSONObject user = Store.user(r.requireUid());
		if (user == null) {
			throw new GsdServer.ApiError(GsdServer.ERR_SESSION, "no such user");
		}
		return user;
	}

	private static String ownerOf(String phone) {
		for (JSONObject u : Store.users()) {
			if (phone.equals(u.optString("mobile"))) {
				return u.optString("uid");
			}
		}
		return null;
	}

	/**
	 * A new six-digit code for the phone: with is_old=1 the phone must be the account's bound one,
	 * otherwise it must be bound to no account.
	 */
	static Object sendVerifyCode(Req r) throws ApiError {
		JSONObject user = requireUser(r);
		String phone = r.require("phone");
		if (!phone.matches("1\\d{10}")) {
			throw new ApiError(GsdServer.ERR_PARAM, "not a mobile number");
		}
		if ("1".equals(r.param("is_old"))) {
			if (!phone.equals(user.optString("mobile"))) {
				throw new ApiError(GsdServer.ERR_PARAM, "not the bound phone");
			}
		} else if (ownerOf(phone) != null) {
			throw new ApiError(GsdServer.ERR_PARAM, "phone already bound");
		}
		CODES.put(phone, new String[] {user.optString("uid"), String.format("%06d", RANDOM.nextInt(1000000))});
		return null;
	}

	/**
	 * Checks the code sent to the phone for this account (it is used up on success), then by
	 * need_bind: 1 binds the phone, 2 unbinds it, 0 only checks.
	 */
	static Object bindPhone(Req r) throws ApiError, JSONException {
		JSONObject user = requireUser(r);
		String uid = user.getString("uid");
		String phone = r.require("phone");
		String[] sent = CODES.get(phone);
		if (sent == null || !sent[0].equals(uid) || !sent[1].equals(r.require("verify_code"))) {
			throw new ApiError(GsdServer.ERR_PARAM, "wrong verification code");
		}
		String bind = r.param("need_bind", "0");
		if ("1".equals(bind)) {
			String owner = ownerOf(phone);
			if (owner != null && !owner.equals(uid)) {
				throw new ApiError(GsdServer.ERR_PARAM, "phone already bound");
			}
			user.put("mobile", phone);
		} else if ("2".equals(bind)) {
			if (!phone.equals(user.optString("mobile"))) {
				throw new ApiError(GsdServer.ERR_PARAM, "not the bound phone");
			}
			user.put("mobile", "");
		}
		CODES.remove(phone);
		return null;
	}

	/** Changes the password when the old one is right; the new one needs 6 characters. */
	static Object modifyPassword(Req r) throws ApiError {
		String uid = r.requireUid();
		String old = r.require("old_password");
		String password = r.require("new_password");
		if (Store.password(uid) == null) {
			throw new ApiError(GsdServer.ERR_PARAM, "no password set");
		}
		if (!Store.password(uid).equals(old)) {
			throw new ApiError(GsdServer.ERR_PARAM, "wrong old password");
		}
		if (password.length() < 6) {
			throw new ApiError(GsdServer.ERR_PARAM, "password too short");
		}
		Store.setPassword(uid, password);
		return null;
	}

	/** data{questions[]}: the questions to choose from. */
	static Object questions(Req r) throws ApiError, JSONException {
		r.requireUid();
		return new JSONObject().put("questions", new JSONArray(QUESTIONS));
	}

	/** Sets the security question and answer; the account's password must be given. */
	static Object bindQuestion(Req r) throws ApiError, JSONException {
		JSONObject user = requireUser(r);
		String uid = user.getString("uid");
		String question = r.require("security_question");
		String answer = r.require("security_answer");
		String password = r.require("password");
		if (Store.password(uid) == null) {
			throw new ApiError(GsdServer.ERR_PARAM, "set a password first");
		}
		if (!Store.password(uid).equals(password)) {
			throw new ApiError(GsdServer.ERR_PARAM, "wrong password");
		}
		user.put("security_question", question);
		ANSWERS.put(uid, answer);
		return null;
	}

	/** A new sign-in name for the account (after its phone is unbound); no other account may have it. */
	static Object updateAccountName(Req r) throws ApiError, JSONException {
		JSONObject user = requireUser(r);
		String name = r.require("account_name").trim();
		JSONObject owner = Store.userByAccount(name);
		if (owner != null && owner != user) {
			throw new ApiError(GsdServer.ERR_PARAM, "sign-in name taken");
		}
		user.put("account", name);
		return null;
	}

	/** An 18-character resident id number: birth date digits and the ISO 7064 check character. */
	static boolean isIdNumber(String id) {
		if (!id.matches("\\d{17}[\\dXx]")) {
			return false;
		}
		int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * weights[i];
		}
		int month = Integer.parseInt(id.substring(10, 12));
		int day = Integer.parseInt(id.substring(12, 14));
		return month >= 1 && month <= 12 && day >= 1 && day <= 31
				&& "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}

	/** The real-name check: a name and a valid id number pass, and the account keeps them. */
	static Object realName(Req r) throws ApiError, JSONException {
		String uid = r.requireUid();
		String name = r.require("real_name").trim();
		String id = r.require("id_number").trim();
		if (name.isEmpty() || !isIdNumber(id)) {
			throw new ApiError(GsdServer.ERR_PARAM, "invalid id number");
		}
		REAL_NAMES.put(uid, new String[] {name, id.toUpperCase()});
		return new JSONObject().put("real_name_state", 1);
	}

	/**
	 * data{uid, account, mobile, security_question, real_name_state (1 passed, 0 not), real_name,
	 * id_number, has_password (1 or 0)}: the account's own profile; the name and id number come
	 * back masked.
	 */
	static Object userProfile(Req r) throws ApiError, JSONException {
		JSONObject user = requireUser(r);
		String[] real = REAL_NAMES.get(user.getString("uid"));
		JSONObject data = new JSONObject();
		data.put("uid", user.getString("uid"));
		data.put("account", user.optString("account"));
		data.put("mobile", user.optString("mobile"));
		data.put("security_question", user.optString("security_question"));
		data.put("has_password", Store.password(user.getString("uid")) == null ? 0 : 1);
		data.put("real_name_state", real == null ? 0 : 1);
		data.put("real_name", real == null ? "" : real[0].charAt(0) + "**");
		data.put("id_number", real == null ? "" : real[1].substring(0, 3) + "***********" + real[1].substring(14));
		return data;
	}
}
