package o;

/**
 * A value that a Lens maps to.
 */
public interface MappedValue {
}
