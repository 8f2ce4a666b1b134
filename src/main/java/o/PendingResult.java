package o;

/**
 * Result of type V that completes later.
 */
public interface PendingResult<V> {
}
