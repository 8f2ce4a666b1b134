package o;

/**
 * A source of values of type V by keys of type K.
 */
public interface KeyValueSource<K, V> {
}
