package o;

/**
 * Transforms one object into another.
 */
public interface Transformer {
    Object apply(Object input);
}
