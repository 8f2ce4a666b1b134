/*
 * Compares runs, swaps nodes, and reports size plus head and tail characters.
 */
package o;

public interface SortableItem {
    int compare(ItemRun first, ItemRun second);

    char head();

    int size();

    void swap(ItemNode first, ItemNode second, int i);

    char tail();
}
