/*
 * Supplies TimeSource's current time as wall-clock milliseconds from System.currentTimeMillis.
 */
package o;

public final class SystemClockSource implements TimeSource {
    public static SystemClockSource instance;

    @Override
    public final long now() {
        return System.currentTimeMillis();
    }
}
