package o;

/**
 * Applies itself to the given object and returns a result.
 */
public interface ObjectCallback {
    Object apply(Object obj);
}
