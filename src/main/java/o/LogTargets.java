package o;

/**
 * Log targets: tags for the error log.
 */
public final class LogTargets {
    private LogTargets() {
    }

    public static final class Values {
        public static final String viewTag = "View";

        private Values() {
        }
    }
}
