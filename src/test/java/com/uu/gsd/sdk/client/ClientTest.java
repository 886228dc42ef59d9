package com.uu.gsd.sdk.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.pubsky.android.PubSky;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.TestServer;
import com.uu.gsd.server.Store;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ClientTest {

	private Application context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		TestServer.signIn(context);
	}

	@Test
	public void signInKeepsTheDeviceAccountAndQueryCallsReadTheStore() {
		String uid = SdkConfig.getInstance().getUser().uid;
		String gsdam = SdkConfig.getInstance().getGsdam();
		TestServer.signIn(context);
		assertEquals(uid, SdkConfig.getInstance().getUser().uid);
		assertNotEquals(gsdam, SdkConfig.getInstance().getGsdam());

		Store.addNotice(uid, Store.NOTICE_SYSTEM, new JSONObject());
		TestServer.Answer count = new TestServer.Answer();
		ForumApi.getInstance(context).getEntranceNoticeCount(count);
		assertEquals(1, count.await().data.optInt("count"));
		TestServer.Answer box = new TestServer.Answer();
		ForumApi.getInstance(context).getNoticeBox("t", box);
		assertEquals(1, box.await().data.optInt("system_num"));
	}

	@Test
	public void noNetworkToastsAndFailsWithCodeZero() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		TestServer.Answer answer = new TestServer.Answer();
		ForumApi.getInstance(context).getNoticeBox("t", answer);
		assertEquals(0, answer.awaitError().code);
		assertEquals(context.getString(com.uu.gsd.sdk.R.string.gsd_no_network), answer.msg);
		assertEquals(answer.msg, ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void errorAnswersReachOnError() {
		final String[] results = new String[2];
		PubSky.IdskyCallback cb = new PubSky.IdskyCallback() {
			public void onReslut(int code, String msg) {
				results[results[0] == null ? 0 : 1] = code + ":" + msg;
			}
		};
		AccountClient.getInstance(context).setPasswordOnly("secret1", cb);
		TestServer.waitFor(() -> results[0] != null);
		AccountClient.getInstance(context).setPasswordOnly("secret2", cb);
		TestServer.waitFor(() -> results[1] != null);
		assertEquals("0:", results[0]);
		assertEquals("400:password already set", results[1]);

		SdkConfig.getInstance().setGsdam("");
		TestServer.Answer anonymous = new TestServer.Answer();
		ForumApi.getInstance(context).getNoticeBox("t", anonymous);
		assertEquals(401, anonymous.awaitError().code);
	}
}
