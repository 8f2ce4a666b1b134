/*
 * Defines an event record whose attributes are stored as strings and read back through typed
 * getters that fall back to defaults for missing keys. Subclasses supply the raw fields and the
 * attribute map. `toBuilder` copies every field into a new `EventBaseImpl.Builder`, so derived
 * events can be edited without touching the source. The builder's `putAttribute` overloads store
 * numbers as decimal text, which `getInt` and `getLong` later parse.
 */
package o;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class EventBase {
    protected abstract Map<String, String> getAttributes();

    public abstract Integer getCode();

    public abstract EncodedPayload getEncodedPayload();

    public abstract long getEventMillis();

    /**
     * Callers get a read-only view, so attributes can only change through a builder.
     */
    public final Map<String, String> getMetadataMap() {
        return Collections.unmodifiableMap(this.getAttributes());
    }

    public final int getInt(String key) {
        String value = this.getAttributes().get(key);
        // A missing key yields 0. A stored value that is not a decimal integer makes
        // `Integer.valueOf` throw `NumberFormatException`.
        if (value == null) {
            return 0;
        }
        return Integer.valueOf(value);
    }

    public final long getLong(String key) {
        String value = this.getAttributes().get(key);
        // As with `getInt`, an absent key gives 0L. For example, a stored "42" returns 42L.
        if (value == null) {
            return 0L;
        }
        return Long.valueOf(value);
    }

    public final String getString(String key) {
        String value = this.getAttributes().get(key);
        if (value == null) {
            return "";
        }
        return value;
    }

    public abstract long getUptimeMillis();

    public abstract String getTransportName();

    public final Builder toBuilder() {
        EventBaseImpl.Builder builder = new EventBaseImpl.Builder();
        String transportName = this.getTransportName();
        // The transport name is checked before any other field is copied. A null name ends in
        // `NullPointerException` instead of a builder.
        if (transportName != null) {
            builder.transportName = transportName;
            // The attributes go into a fresh `HashMap`, so `putAttribute` calls on the returned
            // builder leave this event's map unchanged.
            return builder.setCode(this.getCode()).setEncodedPayload(this.getEncodedPayload()).setEventMillis(this.getEventMillis()).setUptimeMillis(this.getUptimeMillis()).setAttributes(new HashMap<String, String>(this.getAttributes()));
        }
        throw new NullPointerException("Null transportName");
    }

    public static abstract class Builder {
        protected abstract Map<String, String> getAttributes();

        protected abstract Builder setAttributes(Map<String, String> attributes);

        public abstract Builder setCode(Integer code);

        public abstract Builder setEncodedPayload(EncodedPayload encodedPayload);

        public abstract Builder setEventMillis(long eventMillis);

        public abstract Builder setTransportName(String transportName);

        public abstract Builder setUptimeMillis(long uptimeMillis);

        /**
         * Numbers are stored in their `String.valueOf` form so that `getInt` and `getLong` can
         * parse them back.
         */
        public final Builder putAttribute(String key, int n) {
            this.getAttributes().put(key, String.valueOf(n));
            return this;
        }

        public final Builder putAttribute(String key, long l) {
            this.getAttributes().put(key, String.valueOf(l));
            return this;
        }

        public final Builder putAttribute(String key, String value) {
            this.getAttributes().put(key, value);
            return this;
        }

        public abstract EventBase build();
    }

}
