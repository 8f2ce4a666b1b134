/*
 * Holds the lock settings read from a loosely typed map: enabled flag, lock type text, title,
 * subtitle, minimum length, failure limit, expiration time and fingerprint flag. The constructor
 * fills every field by casting the map values, and the getters only return them. A null map leaves
 * the defaults false, null and 0.
 */
package com.prirero.android.lock.data;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

import o.ErrorReporter;

public class LockProperties {

    @JsonProperty("enabled")
    private boolean lockEnabled;

    @JsonProperty("lock_type")
    private String lockType;

    @JsonProperty("title")
    private String lockTitle;

    @JsonProperty("subtitle")
    private String lockSubtitle;

    @JsonProperty("min_length")
    private int minLength;

    @JsonProperty("max_failed_attempts")
    private int maxFailedAttempts;

    @JsonProperty("expiration_time")
    private int expirationTime;

    @JsonProperty("fingerprint")
    private boolean isFingerprintAllowed;

    @JsonCreator
    public LockProperties(Map<String, Object> sourceData){
        if(sourceData != null) {
            // A missing boolean or int key fails when null is unboxed, and a value of another type
            // throws ClassCastException; either way the catch runs partway through the
            // assignments.
            try{
                lockEnabled = (boolean)sourceData.get("enabled");
                lockType = (String)sourceData.get("lock_type");
                lockTitle = (String)sourceData.get("title");
                lockSubtitle = (String)sourceData.get("subtitle");
                minLength = (int)sourceData.get("min_length");
                maxFailedAttempts = (int)sourceData.get("max_failed_attempts");
                expirationTime =  (int)sourceData.get("expiration_time");
                isFingerprintAllowed =  (boolean)sourceData.get("fingerprint");
            }
            catch (Exception e){
                ErrorReporter.report(e);
                // Fields assigned before the failure keep their values. For example, if min_length
                // is missing, type, title and subtitle are already set, minLength and the later
                // fields stay 0 or false, and only the enabled flag is forced off.
                lockEnabled = false;
            }
        }
    }

    public boolean isLockEnabled() {
        return lockEnabled;
    }

    public String getLockType() {
        return lockType;
    }

    public String getLockTitle() {
        return lockTitle;
    }

    public String getLockSubtitle() {
        return lockSubtitle;
    }

    public int getMinLength() {
        return minLength;
    }

    public int getMaxFailedAttempts() {
        return maxFailedAttempts;
    }

    public int getExpirationTime() {
        return expirationTime;
    }

    public boolean isFingerprintAllowed() {
        return isFingerprintAllowed;
    }
}
