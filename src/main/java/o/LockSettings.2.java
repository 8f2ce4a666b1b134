package o;

import com.fasterxml.jackson.annotation.JsonProperty;

public class LockSettings {
    @JsonProperty("code")
    public String lockPassword;

    @JsonProperty("fingerprint")
    public boolean useFingerprint;


    public LockSettings() { }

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
