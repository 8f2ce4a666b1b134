package o;

/**
 * Tracks gestures; NoOpWindowCallback sends clicks to it through ClickHandler.
 */
public interface GesturesTracker {
    void handleClick();

    final class ClickHandler {
        private ClickHandler() {
        }

        public static void handle(GesturesTracker tracker) {
            tracker.handleClick();
        }
    }
}
