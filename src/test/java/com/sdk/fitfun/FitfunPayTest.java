/*
 * Tests FitfunPay's shared helpers: the SIM-derived operator type and region, the routing of login
 * and pay results to the game through UnityPlayer, and the channel id. setUp places a fresh
 * activity in FitfunPay.s_gameActivity, which the static helpers read, and clears the message
 * list. Plugin supplies empty overrides of the channel hooks, so the base class can be
 * instantiated and its routing tested alone.
 */
package com.sdk.fitfun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FitfunPayTest {

	private Activity game;

	@Before
	public void setUp() {
		game = Robolectric.buildActivity(Activity.class).setup().get();
		FitfunPay.s_gameActivity = game;
		UnityPlayer.sMessages.clear();
	}

	private void sim(String serial) {
		// Sets the serial that the shadowed TelephonyManager reports to the helpers.
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setSimSerialNumber(serial);
	}

	@Test
	public void operatorTypeAndRegionComeFromTheSimSerial() {
		// Region is "00" in every case except the 898600… serial, which yields "34". A serial not
		// starting with 8986 at all (the last one) also gives type "2".
		sim(null);
		assertEquals("3", FitfunPay.getNumType());
		assertEquals("00", FitfunPay.getRegionID());
		sim("89860112345678901234");
		assertEquals("1", FitfunPay.getNumType());
		assertEquals("00", FitfunPay.getRegionID());
		sim("89860012345678901234");
		assertEquals("0", FitfunPay.getNumType());
		assertEquals("34", FitfunPay.getRegionID());
		// A serial whose prefix does not parse is neither, whatever the last serial was.
		sim("8986");
		assertEquals("2", FitfunPay.getNumType());
		assertEquals("00", FitfunPay.getRegionID());
		sim("46000123456789012345");
		assertEquals("2", FitfunPay.getNumType());
	}

	@Test
	public void loginAndPayResultsGoToTheGamesCallbacks() {
		FitfunPay plugin = new Plugin();
		plugin.SetLoginCallBack("LoginObject", "OnLogin");
		plugin.SetPayCallBack("Shop", "OnPay");
		// The second SetPayCallBack replaces the first, so the pay result goes to Shop2 and
		// OnPay2.
		plugin.SetPayCallBack("Shop2", "OnPay2");
		plugin.OnLoginResult("1");
		// Both results are forwarded unchanged as the third field of the message.
		plugin.OnPayResult("_PayCode");
		// The login target is kept in the settings, so another instance reports to it too;
		// the pay target belongs to the instance that started the payment.
		FitfunPay other = new Plugin();
		other.OnLoginResult("1");
		other.OnPayResult("-1");
		assertEquals(4, UnityPlayer.sMessages.size());
		assertArrayEquals(new String[]{"LoginObject", "OnLogin", "1"}, UnityPlayer.sMessages.get(0));
		assertArrayEquals(new String[]{"Shop2", "OnPay2", "_PayCode"}, UnityPlayer.sMessages.get(1));
		assertArrayEquals(new String[]{"LoginObject", "OnLogin", "1"}, UnityPlayer.sMessages.get(2));
		// An instance never given a pay target sends with empty object and method names.
		assertArrayEquals(new String[]{"", "", "-1"}, UnityPlayer.sMessages.get(3));
	}

	@Test
	public void channelIdIsTheManifestSetting() {
		// With an activity the id reads as "0"; with no activity it is the empty string rather
		// than an exception.
		assertEquals("0", FitfunPay.GetChannelID());
		FitfunPay.s_gameActivity = null;
		assertEquals("", FitfunPay.GetChannelID());
	}

	/** A plug-in implementation that does nothing of its own. */
	static class Plugin extends FitfunPay {
		protected void initialize(Bundle bundle) {}
		protected void ShowPay(String a, String b, String c, String d, String e) {}
		protected void ShowInterstitialAd() {}
		protected void ShowSplashAd() {}
		protected void ShowLogin() {}
		protected int getChannelID() { return 0; }
		protected void activityResult(int requestCode, int resultCode, Intent data) {}
		protected void callExit(int aType) {}
		protected void destroy() {}
		protected String fitfunGetAny(String key, String param) { return null; }
		protected void fitfunSetAny(String key, String param) {}
		protected void MoreGame() {}
		protected void newIntent(Intent intent) {}
		protected void pause() {}
		protected void resume() {}
		protected void restart() {}
		protected void saveInstanceState(Bundle outState) {}
		protected void start() {}
		protected void stop() {}
	}
}
