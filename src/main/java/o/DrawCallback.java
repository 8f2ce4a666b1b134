package o;

/**
 * Callback for drawing.
 */
public interface DrawCallback {
}
