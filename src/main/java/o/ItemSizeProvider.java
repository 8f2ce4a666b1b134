/*
 * Supplies an item's layout info together with its size.
 */
package o;

public interface ItemSizeProvider {
    LayoutInfo layout();

    ItemSize size();
}
