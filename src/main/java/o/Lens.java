package o;

/**
 * Focuses a value of type T on a part of type C.
 */
public interface Lens<T, C> {
}
