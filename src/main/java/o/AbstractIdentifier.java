package o;

/**
 * An identifier wrapping a value; equal identifiers have equal values.
 */
public abstract class AbstractIdentifier {
    public abstract Object getValue();
}
