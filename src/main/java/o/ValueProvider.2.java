package o;

/**
 * Function that can be used as a provider of values.
 *
 * @param <T> type of the element to provide
 */
public interface ValueProvider<T> {
    /**
     * Invoked when a value is requested.
     *
     * @return the value provided
     */
    T get();
}
