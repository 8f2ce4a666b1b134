/*
 * Callback interface with a single method that takes an onItemsAdded and a getSpanGroupIndex.
 */
package o;

public interface scrollHorizontallyBy {
    void IconCompatParcelizer(onItemsAdded itemsAdded, getSpanGroupIndex spanGroupIndex);
}
