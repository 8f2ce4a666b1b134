/*
 * Stores string attributes under the instance lock, trimming and truncating both keys and values
 * to maxKeyLength and capping distinct keys at 64. getAttributes returns a read-only copy, so
 * later additions do not show up in it.
 */
package o;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public final class CustomAttributes {

    final Map<String, String> attributes;

    private final int maxKeyLength;

    @SuppressWarnings("FieldCanBeLocal")
    private final int maxAttributes;

    public CustomAttributes(int maxKeyLength) {
        attributes = new HashMap<>();
        maxAttributes = 64;
        this.maxKeyLength = maxKeyLength;
    }

    public final Map<String, String> getAttributes() {
        Map unmodifiableMap;
        synchronized (this) {
            unmodifiableMap = Collections.unmodifiableMap(new HashMap(this.attributes));
        }
        return unmodifiableMap;
    }

    public final void addAttribute(String key, @SuppressWarnings("NullableProblems") String value) {
        synchronized (this) {
            if (key == null) {
                throw new IllegalArgumentException("Custom attribute key must not be null.");
            }
            String sanitizedKey = sanitize(key);
            // Once 64 keys exist, only updates to an existing sanitized key go through; a new key
            // is reported to Diagnostics and dropped.
            if (this.attributes.size() >= this.maxAttributes && !this.attributes.containsKey(sanitizedKey)) {
                Diagnostics.reportLimitReached();
            } else {
                Map map = this.attributes;
                if (value == null) {
                    // A null value is stored as an empty string rather than null.
                    value = "";
                } else {
                    value = sanitize(value);
                }
                map.put(sanitizedKey, value);
            }
        }
    }

    @SuppressWarnings("SameParameterValue")
    public final String sanitize(String attributeString) {
        if (attributeString != null) {
            attributeString = attributeString.trim();
            // With maxKeyLength 5, "  abcdefg " trims to "abcdefg", then truncates to "abcde";
            // values share this key limit.
            if (attributeString.length() > this.maxKeyLength) {
                attributeString = attributeString.substring(0, this.maxKeyLength);
            }
        }
        return attributeString;
    }
}
