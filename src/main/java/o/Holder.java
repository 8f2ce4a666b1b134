package o;

/**
 * Holds a converted value of type C.
 */
public interface Holder<C> {
}
