/*
 * Pairs a uuid with a device type, either new (a random UUID plus the resolved type) or parsed
 * back from the "uuid;deviceType" form that toString writes.
 */
package o;

import java.util.UUID;

public final class RumFilePersistenceStrategy {
    private static String SEPARATOR = ";";
    public String deviceType;
    public String uuid;

    public RumFilePersistenceStrategy() {
        this.uuid = UUID.randomUUID().toString();
        this.deviceType = access$resolveDeviceType.instance.resolve();
    }

    public RumFilePersistenceStrategy(String serialized) {
        if (serialized == null) {
            throw new RuntimeException("String is NULL!");
        }
        // Only the first two parts are used; input with no ";" throws
        // ArrayIndexOutOfBoundsException at split[1].
        String[] split = serialized.split(SEPARATOR);
        this.uuid = split[0];
        this.deviceType = split[1];
    }

    @Override
    public final String toString() {
        return this.uuid + SEPARATOR + this.deviceType;
    }
}
