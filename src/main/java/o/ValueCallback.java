package o;

/**
 * Receives a value.
 */
public interface ValueCallback<T> {
    void accept(T value);
}
