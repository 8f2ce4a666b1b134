package o;

/**
 * A source an ObjectReader reads objects from.
 */
public interface ObjectSource {
}
