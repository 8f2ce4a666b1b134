package o;

/**
 * Writes to the given object and returns a result.
 */
public interface ObjectCallback {
    Object write(Object obj);
}
