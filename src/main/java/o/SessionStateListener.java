/*
 * Refreshes a session on entry; on an event, refreshes and completes it only if the session
 * accepts the event.
 */
package o;

public final class SessionStateListener implements Session.StateListener {
    @Override
    public final void onEnter(Session session) {
        session.refresh();
    }

    @Override
    public final void onEvent(Session session, SessionEvent event) {
        if (!session.accept(event)) {
            return;
        }
        session.refresh();
        session.complete();
    }
}
