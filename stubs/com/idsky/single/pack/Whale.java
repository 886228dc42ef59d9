package com.idsky.single.pack;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.idsky.single.pack.entity.PayResult;
import com.idsky.single.pack.notifier.PayResultListener;
import com.idsky.single.pack.notifier.ReportListener;
import com.pubsky.android.noui.bean.Account;
import com.pubsky.android.noui.bean.Player;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the billing and sign-in SDK's single-pack facade (com.idsky.single.pack.Whale),
 * which is not rebuilt. Sign-in is a local guest account kept in the device's preferences; a pay
 * always answers unpaid (PAY_UNPAID) unless a test calls answerNextPayPaid(); role reports are
 * taken and kept; the lifecycle calls it hears are kept. Answers come on the main thread.
 */
public class Whale {

	public interface WhaleCallBack {
		void onSucceeded(String message);

		void onFailed(int code, String message);
	}

	public interface WhaleLoginListener {
		void onLoginSuccess(UserInfo userInfo);

		void onLoginFailed(int code, String msg);

		void onCancel();

		void onLoginOut();
	}

	public static class UserInfo {
	}

	public interface ExitCallback {
		void onExitConfirmed();

		void onExitCanceled();
	}

	/** The code of a pay that was not paid: there is no billing service here. */
	public static final int PAY_UNPAID = -1;

	/** Every lifecycle call heard, oldest first, e.g. "onResume" or "onActivityResult 7 -1". */
	public static final List<String> sLifecycle = new ArrayList<String>();
	/** Every role report taken, oldest first. */
	public static final List<HashMap<String, Object>> sReports = new ArrayList<HashMap<String, Object>>();

	private static final Handler sMain = new Handler(Looper.getMainLooper());
	private static Activity sActivity;
	private static WhaleCallBack sInitListener;
	private static WhaleLoginListener sLoginListener;
	private static boolean sNextPayPaid;

	/** For a test's own call only: the next pay answers paid (code 0); later ones unpaid again. */
	public static void answerNextPayPaid() {
		sNextPayPaid = true;
	}

	public static void onCreate(Activity activity) {
		sActivity = activity;
		sLifecycle.add("onCreate");
	}

	public static void setInitListener(WhaleCallBack listener) {
		sInitListener = listener;
	}

	public static void initialize(Activity activity) {
		sActivity = activity;
		final WhaleCallBack listener = sInitListener;
		if (listener != null) {
			sMain.post(new Runnable() {
				public void run() {
					listener.onSucceeded("initialized");
				}
			});
		}
	}

	public static void onResume(Activity activity) {
		sLifecycle.add("onResume");
	}

	public static void onPause(Activity activity) {
		sLifecycle.add("onPause");
	}

	public static void onStop(Activity activity) {
		sLifecycle.add("onStop");
	}

	public static void onDestroy(Activity activity) {
		sLifecycle.add("onDestroy");
	}

	public static void onNewIntent(Activity activity, Intent intent) {
		sLifecycle.add("onNewIntent " + intent.getAction());
	}

	public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		sLifecycle.add("onActivityResult " + requestCode + " " + resultCode);
	}

	public static void setWhaleLoginListener(WhaleLoginListener listener) {
		sLoginListener = listener;
	}

	/** Signs in this device's guest account (made on the first sign-in and kept). */
	public static void guestLogin(Activity activity) {
		sActivity = activity;
		SharedPreferences prefs = prefs(activity);
		String id = prefs.getString("id", null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "").substring(0, 12);
			prefs.edit().putString("id", id).apply();
		}
		Account account = new Account();
		account.player = new Player();
		account.player.id = id;
		account.player.nick_name = "Guest" + id.substring(0, 4);
		account.player.phone = prefs.getString("phone", "");
		account.player.bind_type = prefs.getString("bind_type", "guest");
		Extend.sAccount = account;
		final WhaleLoginListener listener = sLoginListener;
		if (listener != null) {
			sMain.post(new Runnable() {
				public void run() {
					listener.onLoginSuccess(new UserInfo());
				}
			});
		}
	}

	/** Binds the phone to the signed-in account and keeps it for later sign-ins. */
	static void bindPhone(String phone) {
		Extend.sAccount.player.phone = phone;
		Extend.sAccount.player.bind_type = "phone";
		if (sActivity != null) {
			prefs(sActivity).edit().putString("phone", phone).putString("bind_type", "phone").apply();
		}
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("whale_guest", Context.MODE_PRIVATE);
	}

	static void post(Runnable r) {
		sMain.post(r);
	}

	public static void dskyPay(Activity activity, final String identify, final PayResultListener listener) {
		final PayResult result = new PayResult();
		if (sNextPayPaid) {
			sNextPayPaid = false;
			result.code = 0;
			result.msg = "paid " + identify;
		} else {
			result.code = PAY_UNPAID;
			result.msg = "not paid: no billing service here";
		}
		sMain.post(new Runnable() {
			public void run() {
				listener.onPayNotify(result);
			}
		});
	}

	/** Asks the player to confirm leaving the game. */
	public static void showExit(Activity activity, final ExitCallback callback) {
		new AlertDialog.Builder(activity).setMessage("Exit the game?")
				.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onExitConfirmed();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onExitCanceled();
					}
				})
				.setCancelable(false).show();
	}

	/** Takes a role report; one without a "type" is refused. */
	public static void reportUserInfo(Activity activity, HashMap<String, Object> info,
			final ReportListener listener) {
		final Object type = info.get("type");
		if (type == null) {
			sMain.post(new Runnable() {
				public void run() {
					listener.onError(-1, "no report type");
				}
			});
			return;
		}
		sReports.add(new HashMap<String, Object>(info));
		sMain.post(new Runnable() {
			public void run() {
				listener.onSuccess("reported " + type);
			}
		});
	}
}
