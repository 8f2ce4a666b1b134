package o;

/**
 * Listener for taps, held by a GestureHolder.
 */
public interface TapListener {
}
