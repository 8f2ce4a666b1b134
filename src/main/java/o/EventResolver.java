package o;

/**
 * Holds the listener that is flushed when an event comes through a Listener.Callback
 * (LongTaskEventMapper).
 */
public class EventResolver {
    public Listener listener;

    public interface Listener {
        void flush();

        interface Callback {
            void onEvent();
        }
    }
}
