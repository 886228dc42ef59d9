package com.sdk.fitfun.example;

import static com.uu.gsd.sdk.TestServer.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sdk.fitfun.FitfunPay;
import com.unity3d.player.UnityPlayer;
import com.uu.gsd.sdk.GsdSdkPlatform;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.server.GsdServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The game host's example, not a test: it does what a Unity game does with the plug-in (the
 * lifecycle handed on, initial, login, pay, the community's unread count, opening the community,
 * then a game stage's replies), opens each screen started, the way Android would, and prints what came back.
 * Run it with: mvn -o -q test -Dtest=GameHostExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class GameHostExample {

	/** The game's activity: it hands its lifecycle to the plug-in. */
	public static class GameActivity extends Activity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			FitfunPay.initial(this, savedInstanceState);
		}

		@Override
		protected void onResume() {
			super.onResume();
			FitfunPay.onResume();
		}

		@Override
		protected void onPause() {
			FitfunPay.onPause();
			super.onPause();
		}

		@Override
		protected void onStop() {
			FitfunPay.onStop();
			super.onStop();
		}

		@Override
		protected void onDestroy() {
			FitfunPay.onDestroy();
			super.onDestroy();
		}

		@Override
		protected void onNewIntent(Intent intent) {
			super.onNewIntent(intent);
			FitfunPay.onNewIntent(intent);
		}

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			FitfunPay.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Test
	public void run() throws Exception {
		GsdServer.start();
		Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();

		FitfunPay.showLogin("GameManager", "OnLoginResult");
		FitfunPay.showPay("order-1", "gold_60", "60 gold", "6", "gold_60", "GameManager", "OnPayResult");
		waitFor(() -> UnityPlayer.sMessages.size() >= 2);
		// The plug-in's unread-count poll signs the player in to the community first.
		waitFor(() -> !TextUtils.isEmpty(SdkConfig.getInstance().getGsdam()));
		FitfunPay.FitfunSetAny("startBBSActivity", "");
		String count = FitfunPay.FitfunGetAny("getBbsMEssage", "");

		Activity community = openStarted(game);
		TextView online = (TextView) find(community, "tv_online");
		waitFor(() -> online.getText().length() > 0);
		GsdSdkPlatform.getInstance().startGameStageReply(game, 3);
		Activity stage = openStarted(game);
		waitFor(() -> find(stage, "tv_stage_num") != null);

		System.out.println("== Unity messages the game received:");
		for (String[] m : UnityPlayer.sMessages) {
			System.out.println("   " + m[0] + "." + m[1] + "(\"" + m[2] + "\")");
		}
		System.out.println("== FitfunGetAny(\"getBbsMEssage\") = \"" + count + "\" (the community's unread count)");
		System.out.println("== screen opened: " + community.getClass().getSimpleName());
		StringBuilder tabs = new StringBuilder();
		for (String tab : new String[] {"iv_special", "iv_bbs", "iv_video", "iv_custom_service", "iv_personal"}) {
			View v = find(community, tab);
			tabs.append(" ").append(tab.substring(3)).append(v.isSelected() ? "[selected]" : "");
		}
		System.out.println("   tabs:" + tabs);
		System.out.println("   info bar: " + ((TextView) find(community, "tv_post")).getText() + " | " + online.getText());
		System.out.println("== screen opened: " + stage.getClass().getSimpleName());
		System.out.println("   header: " + ((TextView) find(stage, "gsd_game_stage_title")).getText() + " | "
				+ ((TextView) find(stage, "tv_stage_num")).getText());
	}

	/** Opens the screen that the plug-in or the SDK started from the game, from its intent, as Android would. */
	private static Activity openStarted(Activity game) throws ClassNotFoundException {
		Intent started = shadowOf(game).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(started.getComponent().getClassName());
		return Robolectric.buildActivity(screen, started).setup().get();
	}

	private static View find(Activity activity, String id) {
		return activity.findViewById(activity.getResources().getIdentifier(id, "id", activity.getPackageName()));
	}
}
