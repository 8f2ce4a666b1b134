package o;

/**
 * Helper filter provider that can be used to filter out elements.
 *
 * @param <T> type of the element to be tested
 */
public interface ItemFilter<T> {

    /**
     * Tests if the provided element passes this filter.
     *
     * @param element element to test
     * @return {@code true} if the element passes, {@code false} otherwise.
     */
    boolean test(T element);
}
