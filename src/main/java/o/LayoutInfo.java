package o;

/**
 * Layout information of an item.
 */
public interface LayoutInfo {
}
