package com.tencent.upload.network.channel;

import android.content.Context;
import android.os.Looper;

/**
 * Stand-in for the cloud upload library's probe session: a second session on a route whose first
 * session ended unconnected. The flag (false from RouteOpenTask) is not used by this stand-in.
 */
class ProbeSession extends Session {

	ProbeSession(Context context, boolean flag, Looper looper, NetworkChannel channel) {
		super(context, looper, channel);
	}
}
