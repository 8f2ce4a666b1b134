package o;

/** A key and its value, as added to an action's params. */
public class CategoryRowPair<K, V> {
    public final K key;
    public final V value;

    public CategoryRowPair(K key, V value) {
        this.key = key;
        this.value = value;
    }
}
