package o;

/**
 * Listener for drags, held by a GestureHolder.
 */
public interface DragListener {
}
