package o;

/**
 * Gives the current time in milliseconds.
 */
public interface TimeProvider {
    long currentTimeMillis();
}
