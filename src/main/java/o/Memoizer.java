/*
 * Caches the result of create for each key in a HashMap. Because the check and the creation happen
 * together while the map's lock is held, each key's value is computed at most once, even across
 * threads.
 */
package o;

import java.util.HashMap;
import java.util.Map;

public abstract class Memoizer<K, V> {
    private final Map cache = new HashMap();

    protected abstract V create(K obj);

    public V get(K obj) {
        V create;
        synchronized (this.cache) {
            // Using containsKey rather than a null test means a null result from create is cached
            // and not computed again.
            if (this.cache.containsKey(obj)) {
                create = (V) this.cache.get(obj);
            } else {
                create = create(obj);
                this.cache.put(obj, create);
            }
        }
        return create;
    }
}
