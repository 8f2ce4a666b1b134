package o;

/** A key and its value, as added to an action's params. */
public class CategoryRowPair<K, V> {
    public final K key;
    public final V value;
    /** The value under the event list's name (a category's header row). */
    public final V rowInfo;

    public CategoryRowPair(K key, V value) {
        this.key = key;
        this.value = value;
        this.rowInfo = value;
    }
}
