package o;

/**
 * Handles a key code; returns whether the key was consumed.
 */
public interface KeyHandler {
    boolean handleKey(int keyCode);
}
