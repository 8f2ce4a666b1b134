package o;

/**
 * Key of a value of type T in a KeyValueStore.
 */
public interface VitalFrameCallback<T> {
}
