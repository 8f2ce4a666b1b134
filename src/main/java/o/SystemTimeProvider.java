/*
 * Supplies the current wall-clock time in milliseconds through TimeProvider.
 */
package o;

public final class SystemTimeProvider implements TimeProvider {
    @Override
    public final long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
