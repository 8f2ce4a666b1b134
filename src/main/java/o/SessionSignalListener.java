/*
 * Relays each received signal to VideoCallManager.handleSignal with the session and manager
 * captured at construction plus the callback's session and type; data and connection are dropped.
 */
package o;

import com.opentok.android.Connection;
import com.opentok.android.Session;

public final class SessionSignalListener implements Session.SignalListener {

    public SessionSignalListener(Session session, VideoCallManager controller) {
        this.session = session;
        this.controller = controller;
    }

    @Override
    public final void onSignalReceived(Session session, String type, String data, Connection connection) {
        VideoCallManager.handleSignal(this.session, controller, session, type);
    }

    private Session session;
    private VideoCallManager controller;
}
