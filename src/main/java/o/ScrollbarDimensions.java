package o;

/**
 * Dimensions of a scrollbar.
 */
public interface ScrollbarDimensions {
}
