package com.uu.gsd.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.uu.gsd.sdk.ui.GsdGameStageReplyActivity;
import com.uu.gsd.sdk.ui.GsdSdkMainActivity;

/**
 * The community SDK's entry: the game opens the community through this singleton.
 */
public class GsdSdkPlatform {

	public static final String GSD_SDK_VERSION = "11";
	public static boolean IS_NEED_INIT_USER_INFO = true;
	public static boolean IS_TEST_ENGLISH_VERSION = false;

	private static GsdSdkPlatform instance;

	private Context mAppContext;
	private boolean mEntranceShowFlag;
	private boolean mCasualPlatform;
	private boolean mDebugEnv;

	public static synchronized GsdSdkPlatform getInstance() {
		if (instance == null) {
			instance = new GsdSdkPlatform();
		}
		return instance;
	}

	public Context getApplicationContext() {
		return mAppContext;
	}

	/** Keeps the application context of the screen or game that reached the SDK. */
	public void setApplicationContext(Context context) {
		mAppContext = context.getApplicationContext();
	}

	/**
	 * Opens the community's main screen over the game, on the index tab; onlyCustomerService opens
	 * the customer service alone, without the tab bar.
	 */
	public void startBbsSdkMain(Activity activity, boolean onlyCustomerService) {
		setApplicationContext(activity);
		Intent intent = new Intent(activity, GsdSdkMainActivity.class);
		intent.putExtra(GsdSdkMainActivity.INTENT_EXTRA_SELECT_TAB, GsdSdkMainActivity.TAB_INDEX);
		intent.putExtra(GsdSdkMainActivity.INTENT_EXTRA_CUSTOMER, onlyCustomerService);
		activity.startActivity(intent);
	}

	/** Opens the replies to a game stage (milestone) that the player reached. */
	public void startGameStageReply(Activity activity, int gameStage) {
		setApplicationContext(activity);
		Intent intent = new Intent(activity, GsdGameStageReplyActivity.class);
		intent.putExtra("game_stage", gameStage);
		activity.startActivity(intent);
	}

	public void setEntranceShowFlag(boolean show) {
		mEntranceShowFlag = show;
	}

	public boolean isCasualPlatform() {
		return mCasualPlatform;
	}

	public boolean isDebugEnv() {
		return mDebugEnv;
	}
}
