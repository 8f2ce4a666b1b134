/*
 * Declares a read-only report made of three nested groups of abstract accessors, for extras,
 * timing and session values. Subclasses supply every value, and nothing here stores, checks or
 * links them.
 */
package app;

public abstract class EventReport {
    public abstract Extras extras();

    public abstract Timing timing();

    public abstract Session session();

    public abstract static class Extras {
        public abstract String key();

        public abstract boolean enabled();

        public abstract String value();
    }

    public abstract static class Timing {
        public abstract String label();

        public abstract String category();

        public abstract String source();

        public abstract String detail();

        public abstract int level();

        public abstract String tag();
    }

    /**
     * Session carries start and end times as long values beside int counts and positions; no
     * ordering between the two times is enforced here.
     */
    public abstract static class Session {
        public abstract String name();

        public abstract int count();

        public abstract long startTime();

        public abstract String id();

        public abstract int index();

        public abstract String path();

        public abstract int size();

        public abstract boolean active();

        public abstract long endTime();
    }
}
