package com.uu.gsd.sdk.client;

import android.content.Context;
import android.content.SharedPreferences;

import com.pubsky.android.PubSky;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.util.ApiUrls;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * The game account's calls: the gsdam sign-in, its password and its profile. The account that the
 * server gave this device (name and token) is kept in the SDK's preferences, so later sign-ins come
 * back to it.
 */
public final class AccountClient {

	private static final String PREFS = "gsd_account";

	private Context appContext = null;
	/**
	 * Built once from the application context of the first caller, so the static holds no screen's
	 * context.
	 */
	private static AccountClient instance = null;

	private AccountClient(Context appContext) {
		this.appContext = appContext;
	}

	public static AccountClient getInstance(Context context) {
		if (instance == null) {
			instance = new AccountClient(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Signs the game's account in and gets the session token gsdam. fast lets the server make a
	 * guest account when this device has none yet. The gsdam and the user are kept in SdkConfig
	 * before the callback runs.
	 */
	public final void getGsdamFast(boolean fast, ApiCallback callback) {
		SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		HashMap<String, String> params = UniversalRequest.params("space", "getgsdam");
		params.put("fast", fast ? "1" : "0");
		// Both are empty strings until saveAccount has kept an account from an earlier sign-in.
		params.put("account", prefs.getString("account", ""));
		params.put("token", prefs.getString("token", ""));
		// GsdamCallback saves the account first, then its SessionCallback keeps the session, and
		// only then does the caller's callback run.
		UniversalRequest.request(appContext, ApiUrls.BASE_URL, params,
				new GsdamCallback(this, callback));
	}

	/** Called with a sign-in's data: keeps the account that the server named for this device. */
	final void saveAccount(JSONObject data) {
		JSONObject user = data.optJSONObject("user");
		String token = data.optString("token");
		// Nothing is kept unless the answer has both a user and a non-empty token, so a partial
		// answer leaves the earlier account in place.
		if (user != null && token.length() > 0) {
			// apply updates the in-memory preferences at once and writes to disk later, so the
			// next getGsdamFast already reads the new values.
			appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
					.putString("account", user.optString("account"))
					.putString("token", token).apply();
		}
	}

	/**
	 * Sets the signed-in account's first password. The callback hears onReslut(0, "") on success,
	 * otherwise the code and a message that is never empty.
	 */
	public final void setPasswordOnly(String password, PubSky.IdskyCallback callback) {
		HashMap<String, String> params = UniversalRequest.params("card", "setpassword");
		params.put("password", password);
		UniversalRequest.request(appContext, ApiUrls.API_URL, params,
				new PasswordCallback(this, callback));
	}

	/** The signed-in account's profile (its sign-in name and bound phone). */
	public final void getUserProfile(ApiCallback callback) {
		UniversalRequest.request(appContext, ApiUrls.BASE_URL,
				UniversalRequest.params("space", "userprofile"), callback);
	}

	/** The real-name check of the signed-in account: its real name and resident id number. */
	public final void submitRealName(Object tag, String realName, String idNumber, ApiCallback callback) {
		HashMap<String, String> params = UniversalRequest.params("spacecp", "realname");
		params.put("real_name", realName);
		params.put("id_number", idNumber);
		UniversalRequest.requestWithTag(tag, appContext, ApiUrls.BASE_URL, params, callback);
	}
}
