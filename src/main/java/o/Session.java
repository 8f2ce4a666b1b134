package o;

/** A session that moves through states: its listener (SessionStateListener) refreshes it and completes it. */
public interface Session {
    void refresh();

    /** Whether the session takes this event. */
    boolean accept(SessionEvent event);

    void complete();

    interface StateListener {
        void onEnter(Session session);

        void onEvent(Session session, SessionEvent event);
    }
}
