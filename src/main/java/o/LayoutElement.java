package o;

/**
 * An element of a layout; BorderSource is one.
 */
public interface LayoutElement {
}
