/*
 * Supplies functions that create an A, feed it T values, and turn it into an R.
 */
package o;

public interface ResultCollector<T, A, R> {
    ValueSupplier<A> resumedCallback();

    PairConsumer<A, T> postCreatedCallback();

    ResultFunction<A, R> destroyedCallback();
}
