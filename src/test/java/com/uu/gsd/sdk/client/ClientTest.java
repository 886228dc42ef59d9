/*
 * Tests the SDK's network clients against the local server, signing the device's guest account in
 * before each test so SdkConfig holds a session. The cases cover sign-in, notice counts, form
 * posts and the online count, multipart image uploads, the no-network and error paths, and a video
 * upload through VideoUploadTask. Uploads are checked by fetching each returned URL and comparing
 * its bytes with the file sent. Results arrive through callbacks on the main looper, so each is
 * awaited with TestServer.Answer or waitFor.
 */
package com.uu.gsd.sdk.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import com.pubsky.android.PubSky;
import com.tencent.upload.task.IUploadTaskListener;
import com.tencent.upload.task.VideoAttr;
import com.tencent.upload.task.impl.VideoUploadTask;
import com.uu.gsd.sdk.SdkConfig;
import com.uu.gsd.sdk.TestServer;
import com.uu.gsd.sdk.util.ApiUrls;
import com.uu.gsd.server.Store;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
		// Signing in again keeps the same user id but yields a different gsdam.
		TestServer.signIn(context);
		assertEquals(uid, SdkConfig.getInstance().getUser().uid);
		assertNotEquals(gsdam, SdkConfig.getInstance().getGsdam());

		// addNotice writes straight into the server's store, so both counts below come from the
		// server's answers.
		Store.addNotice(uid, Store.NOTICE_SYSTEM, new JSONObject());
		TestServer.Answer count = new TestServer.Answer();
		ForumApi.getInstance(context).getEntranceNoticeCount(count);
		assertEquals(1, count.await().data.optInt("count"));
		TestServer.Answer box = new TestServer.Answer();
		ForumApi.getInstance(context).getNoticeBox("t", box);
		assertEquals(1, box.await().data.optInt("system_num"));
	}

	@Test
	public void formPostReachesItsListenerAndCloseTakesTheUserOffline() throws Exception {
		final Object[] got = new Object[1];
		Map<String, String> params = new HashMap<String, String>();
		params.put("m", "forum");
		params.put("a", "onlinenum");
		params.put("gsdam", SdkConfig.getInstance().getGsdam());
		// Posts raw form parameters with a tag, outside the API wrappers. Either callback sets
		// got[0], so the wait ends on an error too, and the cast below then fails.
		UniversalRequest.postWithTag(this, ApiUrls.BASE_URL, context, new ApiListener() {
			public void onError(int code, String msg) {
				got[0] = msg;
			}

			public void onDataFinish(Object data) {
				got[0] = data;
			}
		}, params);
		TestServer.waitFor(() -> got[0] != null);
		int online = ((JSONObject) got[0]).getJSONObject("data").getInt("online_num");
		// At least this session is online.
		assertTrue(online >= 1);

		ForumApi.getInstance(context).closeForum();
		// close has no callback, and Volley may send the next call first: wait for the server.
		TestServer.waitFor(() -> Store.onlineCount() == online - 1);
		TestServer.Answer after = new TestServer.Answer();
		ApiClient.getInstance(context).getOnlineNum("t", after);
		// The client's answer agrees with the store: one fewer online.
		assertEquals(online - 1, after.await().data.getInt("online_num"));
	}

	@SuppressWarnings({"rawtypes", "unchecked"})
	@Test
	public void multipartUploadsAreStoredAndServedBack() throws Exception {
		File a = file("a.png", 300);
		// Both names have five characters, so the two files share one byte pattern and differ only
		// in length; a swap or a truncation still shows in the byte comparison.
		File b = file("b.png", 70000);
		TestServer.Answer shots = new TestServer.Answer();
		CustomerServiceClient.getInstance(context).uploadImages((List) Arrays.asList(a, b), shots);
		// The URL list sits directly under data as an array, which Answer.data (an object or null)
		// cannot hold, so it is read from result.
		JSONArray urls = shots.await().result.getJSONArray("data");
		assertEquals(2, urls.length());
		assertArrayEquals(bytes(a), fetch(urls.getString(0)));
		assertArrayEquals(bytes(b), fetch(urls.getString(1)));

		TestServer.Answer attach = new TestServer.Answer();
		ForumApi.getInstance(context).uploadImageAttach(a, attach);
		JSONObject data = attach.await().data;
		// The returned url must be the one the store filed under the returned aid.
		assertEquals(Store.file(data.getString("aid")).url, data.getString("url"));
		assertArrayEquals(bytes(a), fetch(data.getString("url")));
	}

	@Test
	public void noNetworkToastsAndFailsWithCodeZero() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the call fails with code 0 and the no-network text, and the same
		// text appears as a toast.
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
				// The first answer fills slot 0 and the next fills slot 1, so the two calls'
				// results stay apart.
				results[results[0] == null ? 0 : 1] = code + ":" + msg;
			}
		};
		AccountClient.getInstance(context).setPasswordOnly("secret1", cb);
		TestServer.waitFor(() -> results[0] != null);
		AccountClient.getInstance(context).setPasswordOnly("secret2", cb);
		TestServer.waitFor(() -> results[1] != null);
		// The first set succeeds with code 0 and an empty message; a second set is refused with
		// 400.
		assertEquals("0:", results[0]);
		assertEquals("400:password already set", results[1]);

		// An empty gsdam makes the next request unauthorized, and it is answered with 401.
		SdkConfig.getInstance().setGsdam("");
		TestServer.Answer anonymous = new TestServer.Answer();
		ForumApi.getInstance(context).getNoticeBox("t", anonymous);
		assertEquals(401, anonymous.awaitError().code);
	}

	@Test
	public void videoUploadThroughTencentUploaderIsStoredAndServedBack() throws Exception {
		TestServer.Answer auth = new TestServer.Answer();
		UploadAuthApi.getInstance(context).requestAuth(this, auth);
		// The auth answer supplies the app id, the upload path, the signature and busi_msg that
		// the task needs.
		JSONObject a = auth.await().data;
		File video = file("clip.mp4", 200000);
		final String[] got = new String[2];
		VideoUploadTask task = new VideoUploadTask(a.getString("appid"), video.getPath(),
				a.getString("path") + ".mp4", null, new VideoAttr(), new IUploadTaskListener() {
					public void onUploadProgress(long total, long sent) {
					}

					public void onUploadSucceed(String fileId, String url) {
						got[0] = fileId;
						got[1] = url;
					}

					public void onUploadFailed(int code, String msg) {
						got[1] = "failed " + code + " " + msg;
					}
				});
		task.setAuth(a.getString("sign"));
		task.setBusiMsg(a.getString("busi_msg"));
		TencentUploader uploader = TencentUploader.getInstance(context);
		uploader.init(a.getString("appid"));
		assertTrue(uploader.upload(task));
		// Either callback sets got[1], so the wait also ends on failure, and the URL check below
		// then fails with the failure text.
		TestServer.waitFor(() -> got[1] != null);
		assertEquals(Store.file(got[0]).url, got[1]);
		assertArrayEquals(bytes(video), fetch(got[1]));
	}

	private File file(String name, int size) throws Exception {
		byte[] data = new byte[size];
		for (int i = 0; i < size; i++) {
			// Byte i is i × 31 plus the name's length, cut to a byte: for "a.png", byte 1 is 31 +
			// 5 = 36.
			data[i] = (byte) (i * 31 + name.length());
		}
		File f = new File(context.getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(data);
		out.close();
		return f;
	}

	private static byte[] bytes(File f) throws Exception {
		return java.nio.file.Files.readAllBytes(f.toPath());
	}

	private static byte[] fetch(String url) throws Exception {
		InputStream in = new URL(url).openStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		// read returns -1 at the end of the stream, which ends the loop.
		while ((n = in.read(buf)) > 0) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
