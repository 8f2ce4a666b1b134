/*
 * Provides one instance through a nested holder class, created when that holder initializes; the
 * private constructor blocks other classes from creating more.
 */
package o;

public final class LongTaskEventSource {

    public static final class Holder {

        private static final LongTaskEventSource INSTANCE = new LongTaskEventSource();

        public static LongTaskEventSource getInstance() {
            return INSTANCE;
        }
    }

    private LongTaskEventSource() { }
}
