package o;

public final class LockSettings {
    public boolean enabled;

    /**
     * The nested holder creates the single shared instance when getInstance first touches it.
     */
    public static final class Holder {
        private static final LockSettings INSTANCE = new LockSettings((byte) 0);

        public static LockSettings getInstance() {
            return INSTANCE;
        }
    }

    LockSettings(byte b) {
        this();
    }

    private LockSettings() {
    }
}
