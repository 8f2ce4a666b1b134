/*
 * Holds an item size paired with a fixed limit of 4.
 */
package o;

public final class ItemSize {
    public final int limit;
    public final int size;

    public ItemSize(int size) {
        this.size = size;
        this.limit = 4;
    }
}
