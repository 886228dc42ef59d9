/*
 * Handles one failed connection attempt on a channel. It drops and closes the session, and only
 * while the channel is still DETECTING records the error on the channel. Once no pending session
 * remains, it reports that all sessions failed.
 */
package com.tencent.upload.network.channel;

import com.tencent.upload.Const;
import com.tencent.upload.common.Global;
import com.tencent.upload.common.NetworkMonitor;
import com.tencent.upload.network.channel.NetworkChannel.ChannelState;

final class NetworkErrorTask implements Runnable {
    private NetworkChannel manager;
    private Session        session;
    private int            errorCode;
    private String         errorDesc;
    private boolean        networkAvailable;

    NetworkErrorTask(NetworkChannel manager, Session session, int errCode, String errDesc, boolean networkAvailable) {
        this.manager = manager;
        this.session = session;
        this.errorCode = errCode;
        this.errorDesc = errDesc;
        this.networkAvailable = networkAvailable;
    }

    @Override
    public final void run() {
        NetworkMonitor.refresh(Global.context);

        // remove returns false when the session was already dropped, for example by a
        // RouteOpenTask closing the other sessions; in that case the task only closes it.
        boolean removed = manager.pendingSessions.remove(session);
        session.close();
        // only process network error when we are DETECTING
        if (removed && (manager.state == ChannelState.DETECTING)) {
            // pick the last error we received
            manager.errorCode = this.errorCode;
            manager.errorDesc = errorDesc;
            // A missing network overrides the received code and description with
            // NETWORK_NOT_AVAILABLE.
            if (!networkAvailable) {
                manager.errorCode = Const.RetCode.NETWORK_NOT_AVAILABLE.getCode();
                manager.errorDesc = Const.RetCode.NETWORK_NOT_AVAILABLE.getDesc();
            }
            // no session left that could still open the channel
            if (manager.pendingSessions.size() == 0) {
                // With three pending sessions, only the third failure empties the list and
                // triggers this call.
                manager.onAllSessionsFailed(false);
            }
        }
    }
}
