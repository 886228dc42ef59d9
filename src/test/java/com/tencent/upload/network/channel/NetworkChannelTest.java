/*
 * Checks that a network channel whose one route cannot connect ends FAILED, with the
 * connect-failed code, an error text naming the port, and no sessions left pending.
 */
package com.tencent.upload.network.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.upload.Const;
import com.tencent.upload.network.route.Route;
import com.uu.gsd.sdk.TestServer;
import com.uu.gsd.sdk.util.ApiUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class NetworkChannelTest {

	@Test
	public void aChannelWhoseOnlyRouteFailsEndsWithTheSessionsError() throws Exception {
		// Binding port 0 takes a free port from the system, and closing it leaves that port with
		// nothing listening, so the connect is refused.
		ServerSocket s = new ServerSocket(0);
		int closedPort = s.getLocalPort();
		s.close();
		NetworkChannel channel = new NetworkChannel(RuntimeEnvironment.getApplication(), "test", null);
		channel.open(Collections.singletonList(new Route(Route.of(ApiUrls.SERVER_URL).host, closedPort)));
		// The failure is reached asynchronously, so the state is polled.
		TestServer.waitFor(() -> channel.state == NetworkChannel.ChannelState.FAILED);
		assertEquals(Const.RetCode.CONNECT_FAILED.getCode(), channel.errorCode);
		assertTrue(channel.errorDesc, channel.errorDesc.contains(":" + closedPort));
		assertTrue(channel.pendingSessions.isEmpty());
	}
}
