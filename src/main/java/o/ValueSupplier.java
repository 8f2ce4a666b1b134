package o;

/**
 * Supplies the value a ResultCollector starts from.
 */
public interface ValueSupplier<T> {
}
