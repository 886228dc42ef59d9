/*
 * Handles one pending session's connect completion on a channel. The first such session to
 * complete while the channel is DETECTING wins, and every other pending session is closed. If the
 * winner is connected, or has no route, it becomes the active session and the channel switches to
 * AVAILABLE. If it is not connected but has a route, a ProbeSession is connected to that route
 * first.
 */
package com.tencent.upload.network.channel;

import com.tencent.upload.common.log.Logger;
import com.tencent.upload.network.channel.NetworkChannel.ChannelState;
import com.tencent.upload.network.route.Route;

final class RouteOpenTask implements Runnable {
    private NetworkChannel    manager;
    private Session           session;

    RouteOpenTask(NetworkChannel manager, Session session) {
        this.manager = manager;
        this.session = session;
    }

    @Override
    public final void run() {
        // false means that another task, such as an earlier winner or an error task, has already
        // removed this session.
        if (!manager.pendingSessions.remove(session)) {
            // connect completed but this session been dropped by manager already
            session.close();
            return;
        }
        // Together the two tests return for any state other than DETECTING.
        if ((manager.state == ChannelState.AVAILABLE) || (manager.state != ChannelState.DETECTING)) {
            // the channel is not detecting any more
            session.close();
            return;
        }
        // close the other pending sessions
        while (manager.pendingSessions.size() > 0) {
            Session s = manager.pendingSessions.remove(0);
            s.close();
        }
        // if success
        if (session.isConnected()) {
            manager.activeSession = session;
            manager.switchState(ChannelState.AVAILABLE);
            Logger.debug(manager.getTag(), "open comepleted! sid=" + manager.activeSession.hashCode() + " route="
                    + manager.activeSession.getRouteInfo());
        } else {
            // not connected yet: probe the session's route if it has one
            Route route = session.getRoute();
            if (route != null) {
                boolean stillPending = false;
                Session probeSession = new ProbeSession(manager.context, false, manager.thread.getLooper(), manager);
                // A true result puts the probe back in the pending list, where a later
                // RouteOpenTask or NetworkErrorTask for it can find it. A false result makes the
                // original session active immediately.
                stillPending = probeSession.connect(route);
                if (stillPending) {
                    manager.pendingSessions.add(probeSession);
                } else {
                    manager.activeSession = session;
                    manager.switchState(ChannelState.AVAILABLE);
                    Logger.debug(manager.getTag(), "open comepleted! sid=" + manager.activeSession.hashCode()
                            + " route=" + manager.activeSession.getRouteInfo());
                }
            } else {
                // Without a route there is nothing to probe, so the unconnected session is
                // accepted as active.
                manager.activeSession = session;
                manager.switchState(ChannelState.AVAILABLE);
                Logger.debug(manager.getTag(), "open comepleted! sid=" + manager.activeSession.hashCode() + " route="
                        + manager.activeSession.getRouteInfo());
            }
        }
    }
}
