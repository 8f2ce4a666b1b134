/*
 * Holds a set of run requirements (network type, charging, idle, battery, storage and content-URI
 * triggers with their two delays) and compares them field by field. Instances come from the no-arg
 * constructor, the copy constructor or Builder.build. Builder.build carries only the network type
 * and, from API 24, the trigger settings, and the four boolean flags always start false there.
 * NONE is one shared instance built from a default Builder. equals and hashCode read the same
 * eight fields, so equal instances hash alike.
 */
package o;

import android.os.Build;

public final class Constraints
{
    public static final Constraints NONE;
    
    public androidx.work.NetworkType requiredNetworkType = androidx.work.NetworkType.NOT_REQUIRED;
    
    public boolean requiresCharging;
    
    public boolean requiresDeviceIdle;
    
    public boolean requiresBatteryNotLow;
    
    public boolean requiresStorageNotLow;
    
    /**
     * -1 is the initial value here and in Builder; below API 24 the Builder path leaves both
     * delays at -1.
     */
    public long contentTriggerUpdateDelayMillis = -1L;
    
    public long contentTriggerMaxDelayMillis = -1L;
    
    /**
     * Starts as a fresh triggers object so equals and hashCode can call into it without a null
     * check.
     */
    public ContentUriTriggers contentUriTriggers = new ContentUriTriggers();
    
    static {
        final Builder builder = new Builder();
        // NONE takes the Builder defaults: no network requirement, delays of -1 and a fresh
        // triggers object.
        NONE = new Constraints(builder);
    }
    
    public Constraints() {
        super();
    }
    
    Constraints(final Builder builder) {
        super();
        this.requiresCharging = false;
        this.requiresDeviceIdle = false;
        this.requiredNetworkType = builder.requiredNetworkType;
        this.requiresBatteryNotLow = false;
        this.requiresStorageNotLow = false;
        // Below API 24 the trigger fields keep their initializers rather than the Builder's
        // values.
        if (Build.VERSION.SDK_INT >= 24) {
            this.contentUriTriggers = builder.contentUriTriggers;
            this.contentTriggerUpdateDelayMillis = builder.contentTriggerUpdateDelayMillis;
            this.contentTriggerMaxDelayMillis = builder.contentTriggerMaxDelayMillis;
        }
    }
    
    /**
     * Copies the four flags, the network type and the triggers reference; the two delay fields are
     * not copied and stay at -1, and the triggers object is shared with the source rather than
     * duplicated.
     */
    public Constraints(final Constraints constraints) {
        super();
        this.requiresCharging = constraints.requiresCharging;
        this.requiresDeviceIdle = constraints.requiresDeviceIdle;
        this.requiredNetworkType = constraints.requiredNetworkType;
        this.requiresBatteryNotLow = constraints.requiresBatteryNotLow;
        this.requiresStorageNotLow = constraints.requiresStorageNotLow;
        this.contentUriTriggers = constraints.contentUriTriggers;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o != null && this.getClass() == o.getClass()) {
            final Constraints constraints = (Constraints)o;
            // The network type is compared by reference, which suffices for enum constants; the
            // triggers are compared with their own equals.
            return this.requiresCharging == constraints.requiresCharging && this.requiresDeviceIdle == constraints.requiresDeviceIdle && this.requiresBatteryNotLow == constraints.requiresBatteryNotLow && this.requiresStorageNotLow == constraints.requiresStorageNotLow && this.contentTriggerUpdateDelayMillis == constraints.contentTriggerUpdateDelayMillis && this.contentTriggerMaxDelayMillis == constraints.contentTriggerMaxDelayMillis && this.requiredNetworkType == constraints.requiredNetworkType && this.contentUriTriggers.equals(constraints.contentUriTriggers);
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        final int result = (this.requiredNetworkType.hashCode() * 31 + (this.requiresCharging ? 1 : 0)) * 31 + (this.requiresDeviceIdle ? 1 : 0);
        final int batteryNotLow = this.requiresBatteryNotLow ? 1 : 0;
        final int storageNotLow = this.requiresStorageNotLow ? 1 : 0;
        final long contentTriggerUpdateDelayMillis = this.contentTriggerUpdateDelayMillis;
        final long contentTriggerMaxDelayMillis = this.contentTriggerMaxDelayMillis;
        // Each long is folded as (int)(x ^ x >>> 32); for the default -1, x >>> 32 is 0xFFFFFFFF,
        // the XOR is 0xFFFFFFFF00000000 and the int cast gives 0.
        return ((((result * 31 + batteryNotLow) * 31 + storageNotLow) * 31 + (int)(contentTriggerUpdateDelayMillis ^ contentTriggerUpdateDelayMillis >>> 32)) * 31 + (int)(contentTriggerMaxDelayMillis ^ contentTriggerMaxDelayMillis >>> 32)) * 31 + this.contentUriTriggers.hashCode();
    }
    
    public static final class Builder
    {
        /**
         * Only the network type has a setter; the delays and the triggers keep the defaults set in
         * the constructor.
         */
        androidx.work.NetworkType requiredNetworkType;
        long contentTriggerUpdateDelayMillis;
        long contentTriggerMaxDelayMillis;
        ContentUriTriggers contentUriTriggers;
        
        public Builder() {
            this.requiredNetworkType = androidx.work.NetworkType.NOT_REQUIRED;
            this.contentTriggerUpdateDelayMillis = -1L;
            this.contentTriggerMaxDelayMillis = -1L;
            this.contentUriTriggers = new ContentUriTriggers();
        }
        
        /**
         * Returns this so calls can be chained before build.
         */
        public final Builder setRequiredNetworkType(final androidx.work.NetworkType requiredNetworkType) {
            this.requiredNetworkType = requiredNetworkType;
            return this;
        }
        
        /**
         * Each call returns a new Constraints, but on API 24 and above all of them share this
         * Builder's triggers object.
         */
        public final Constraints build() {
            return new Constraints(this);
        }
    }
}
