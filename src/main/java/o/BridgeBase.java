package o;

/**
 * Base of Bridge.
 */
public interface BridgeBase<T> {
}
