package o;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

public final class LockSettings {
    @JsonIgnore
    public boolean enabled;

    @JsonProperty("code")
    public String lockPassword;

    @JsonProperty("fingerprint")
    public boolean useFingerprint;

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

    public LockSettings() {
    }

    /**
     *
     * @param lockPassword - lock code, must not be null
     * @param useFingerprint - whether fingerprint authentication is used
     */
    public LockSettings(String lockPassword, boolean useFingerprint) {
        if (lockPassword == null) {
            throw new RuntimeException("lockPassword is null");
        }
        // Initialize items
        this.lockPassword = lockPassword;
        this.useFingerprint = useFingerprint;
    }

    /**
     * Leaves useFingerprint at false.
     * @param lockPassword - lock code, must not be null
     */
    public LockSettings(String lockPassword) {
        if (lockPassword == null) {
            throw new RuntimeException("lockPassword cannot be NULL!");
        }
        // Initialize items
        this.lockPassword = lockPassword;
    }
}
