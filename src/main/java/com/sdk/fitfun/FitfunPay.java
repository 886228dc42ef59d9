/*
 * Acts as a static front that forwards game and Activity lifecycle calls to one implementation of
 * its abstract methods, which is created by reflection on first use. Most static forwarders fetch
 * the instance, skip the call when it is null, and print any exception instead of throwing it.
 * exit, the ad calls, login and pay post their work to the game Activity's UI thread. Login and
 * pay first record a callback object and function name, and OnPayResult or OnLoginResult later
 * send the result string to that target. The class also reads the SIM serial to classify the card
 * and extract a two-character region code.
 */
package com.sdk.fitfun;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.plugin.config.FitfunSettings;
import com.plugin.config.PluginConfig;
import com.plugin.unitymsg.PluginUnityMsg;

public abstract class FitfunPay {
	/**
	 * Holds the single implementation; it stays null until getInstance succeeds in creating it.
	 */
	private static FitfunPay s_instance = null;
	/**
	 * Set by initial; exit, the ad calls and both SIM readers dereference it, so initial must run
	 * before them.
	 */
	public static Activity s_gameActivity = null;

	/**
	 * Returns the implementation's value, or "unknow" when no instance can be created or the call
	 * throws.
	 */
	public static String FitfunGetAny(String key, String param) {
		try {
			if (getInstance() != null) {
				return getInstance().fitfunGetAny(key, param);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "unknow";
	}

	public static void FitfunSetAny(String key, String param) {
		try {
			if (getInstance() != null) {
				getInstance().fitfunSetAny(key, param);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String GetChannelID() {
		// Passes an empty default, so a missing "ChannelID" entry yields "" rather than null.
		return PluginConfig.getConfig("ChannelID", "");
	}

	public static String GetPayChannel() {
		// This is shared by all callers and starts as "1" until SetPayChannel replaces it.
		return m_payChannel;
	}

	public static void SetPayChannel(String strChannel) {
		System.out.println("payChannel:" + strChannel);
		m_payChannel = strChannel;
	}

	public static void exit(final int aType) {
		try {
			if (getInstance() != null) {
				// The instance is fetched again inside run on the UI thread, after the null check
				// done on the calling thread.
				s_gameActivity.runOnUiThread(new Runnable() {
					public void run() {
						getInstance().callExit(aType);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads com.sdk.fitfun.FitfunDragon by name and creates it with its no-argument constructor.
	 * If any of the three caught exceptions occurs, it logs and returns null while s_instance
	 * stays null, so every later call retries the lookup.
	 */
	public static FitfunPay getInstance() {
		try {
			if (s_instance == null) {
				Class<?> cls = Class
						.forName("com.sdk.fitfun.FitfunDragon");
				s_instance = (FitfunPay) cls.newInstance();
				Log.e("FitfunSDK", "init_yes");
			}
		} catch (InstantiationException e) {
			e.printStackTrace();
			Log.e("FitfunSDK", "InstantiationException");
			return null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			Log.e("FitfunSDK", "IllegalAccessException");
			return null;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			Log.e("FitfunSDK", "ClassNotFoundException");
			return null;
		}
		return s_instance;
	}

	/** The last serial's first six characters as a number, 0 when they do not parse. */
	private static int simPrefix = 0;

	/**
	 * Returns "3" when there is no serial, "1" or "0" for the two prefixes tested below, and "2"
	 * for anything else.
	 */
	public static String getNumType() {
		TelephonyManager tm = (TelephonyManager) s_gameActivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String simserial = tm.getSimSerialNumber();
		String strNumType = "3";
		if (simserial == null)
			return strNumType;
		// 获取SIM卡序列号前6位
		try {
			// Throws for serials shorter than six characters or with non-digit characters, which
			// then count as "2".
			simPrefix = Integer.parseInt(simserial.substring(0, 6));
		} catch (Exception e) {
			// Resets the shared field so that a prefix from an earlier call cannot decide this
			// result.
			simPrefix = 0;
		}

		// For example, the serial "8986011234..." parses to 898601 and gives "1", while "12" fails
		// to parse, leaves 0 and gives "2".
		if (simPrefix == 898601) {
			strNumType = "1";
		} else if (simPrefix == 898600) {
			strNumType = "0";
		} else {
			strNumType = "2";
		}
		return strNumType;
	}

	public static String getRegionID() {
		TelephonyManager tm = (TelephonyManager) s_gameActivity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String simserial = tm.getSimSerialNumber();
		// Requiring exactly 20 characters keeps both substring calls below within bounds; any
		// other length returns "00".
		if (simserial != null && simserial.length() == 20) {
			System.out.println(simserial);
		} else {
			return "00";
		}

		try {
			// For example, "89860012345678901234" starts with "898600", so characters 8 and 9,
			// "34", are returned.
			String simPrefix6 = simserial.substring(0, 6);
			if (simPrefix6.equals("898600"))
				return simserial.substring(8, 10);
			else
				return "00";
		} catch (Exception e) {
			return "00";
		}
	}

	public static void initial(Activity activity, Bundle bundle) {
		// The Activity is stored before getInstance so that later UI-thread posts and SIM lookups
		// have it, even if creating the instance fails.
		s_gameActivity = activity;
		try {
			if (getInstance() != null) {
				getInstance().initialize(bundle);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void moreGame() {
		try {
			if (getInstance() != null) {
				getInstance().MoreGame();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		try {
			if (getInstance() != null) {
				getInstance().activityResult(requestCode, resultCode, data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onDestroy() {
		try {
			if (getInstance() != null) {
				getInstance().destroy();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onNewIntent(Intent intent) {
		try {
			if (getInstance() != null) {
				getInstance().newIntent(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onPause() {
		Log.e("FitfunSDK", "onPause");
		try {
			if (getInstance() != null) {
				getInstance().pause();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onRestart() {
		try {
			if (getInstance() != null) {
				getInstance().restart();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onResume() {
		Log.e("FitfunSDK", "onResume");
		try {
			if (getInstance() != null) {
				getInstance().resume();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onSaveInstanceState(Bundle outState) {
		try {
			if (getInstance() != null) {
				getInstance().saveInstanceState(outState);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onStart() {
		try {
			if (getInstance() != null) {
				getInstance().start();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onStop() {
		try {
			if (getInstance() != null) {
				getInstance().stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showInterstitialAd() {
		try {
			if (getInstance() != null) {
				s_gameActivity.runOnUiThread(new Runnable() {
					public void run() {
						getInstance().ShowInterstitialAd();
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showLogin(final String tagName, final String funName) {
		// Unlike most forwarders, this has no try block, so exceptions from getInstance or inside
		// run are not caught here.
		if (getInstance() != null && s_gameActivity != null) {
			s_gameActivity.runOnUiThread(new Runnable() {
				public void run() {
					// The callback is stored before ShowLogin so that a result reported during
					// login is sent to this target.
					getInstance().SetLoginCallBack(tagName, funName);
					Log.i("FitfunSDK", "tagName:" + tagName + "funName:"
							+ funName);
					getInstance().ShowLogin();
				}
			});
		}
	}

	public static void showPay(final String strTransactionID,
			final String strProgramID, final String propName,
			final String fPrice, final String strURL, final String tagName,
			final String funName) {
		// Price and other fields are handed to ShowPay unchanged as strings; the callback target
		// is set first so that OnPayResult reaches it.
		if (getInstance() != null && s_gameActivity != null) {
			s_gameActivity.runOnUiThread(new Runnable() {
				public void run() {
					Log.i("ShowPay", propName);
					getInstance().SetPayCallBack(tagName, funName);
					getInstance().ShowPay(strTransactionID, strProgramID,
							propName, fPrice, strURL);
				}

			});
		}
	}

	public static void showSplashAd() {
		try {
			if (getInstance() != null) {
				s_gameActivity.runOnUiThread(new Runnable() {
					public void run() {
						getInstance().ShowSplashAd();
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static String m_payChannel = "1";
	/**
	 * These fields are empty until SetPayCallBack runs; OnPayResult sends to them, so a second
	 * showPay before a result redirects the earlier result.
	 */
	private String m_pay_callback_object_name = "";
	private String m_pay_callback_function_name = "";
	/**
	 * The login target is also copied into FitfunSettings, and OnLoginResult reads it from there
	 * rather than from these fields.
	 */
	private String m_login_callback_object_name = "";
	private String m_login_callback_function_name = "";

	/** 初始化 */
	protected abstract void initialize(Bundle bundle);

	protected abstract void ShowPay(String strTransactionID,
			String strProgramID, String propName, String fPrice, String strURL);

	protected abstract void ShowInterstitialAd();

	protected abstract void ShowSplashAd();

	protected abstract void ShowLogin();

	protected abstract int getChannelID();

	protected abstract void activityResult(int requestCode, int resultCode,
			Intent data);

	protected abstract void callExit(int aType);

	protected abstract void destroy();

	protected abstract String fitfunGetAny(String key, String param);

	protected abstract void fitfunSetAny(String key, String param);

	protected abstract void MoreGame();

	protected abstract void newIntent(Intent intent);

	protected abstract void pause();

	protected abstract void resume();

	protected abstract void restart();

	protected abstract void saveInstanceState(Bundle outState);

	protected abstract void start();

	protected abstract void stop();

	protected void SetLoginCallBack(String tagName, String funName) {
		this.m_login_callback_object_name = tagName;
		this.m_login_callback_function_name = funName;

		// OnLoginResult reads the target back from these shared settings rather than from the
		// fields above.
		FitfunSettings.getInstance().setLoginObjectName(
				this.m_login_callback_object_name);
		FitfunSettings.getInstance().setLoginFunctionName(
				this.m_login_callback_function_name);
	}

	protected void SetPayCallBack(String tagName, String funName) {
		this.m_pay_callback_object_name = tagName;
		this.m_pay_callback_function_name = funName;
	}

	protected void OnPayResult(String strResult) {
		// Sends the result to whichever object and function SetPayCallBack stored most recently.
		PluginUnityMsg.SendUnityMessage(this.m_pay_callback_object_name,
				this.m_pay_callback_function_name, strResult);
	}

	protected void OnLoginResult(String strResult) {
		String tagName = FitfunSettings.getInstance().getLoginObjectName();
		String funName = FitfunSettings.getInstance().getLoginFunctionName();
		PluginUnityMsg.SendUnityMessage(tagName, funName, strResult);
		Log.i("FitfunSDK", "tagName1:" + tagName + "funName1:" + funName);
	}
}
