package o;

/**
 * Callback for swipes.
 */
public interface SwipeCallback {
}
