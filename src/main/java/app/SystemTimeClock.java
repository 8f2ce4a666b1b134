/*
 * Clock reporting wall-clock milliseconds since the Unix epoch.
 */
package app;

public final class SystemTimeClock implements Clock {
    @Override
    public final long getTime() {
        return System.currentTimeMillis();
    }
}
