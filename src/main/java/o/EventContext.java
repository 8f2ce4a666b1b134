package o;

/**
 * Context of a state change reported to a DragCallback or read by an event writer.
 */
public interface EventContext {
}
