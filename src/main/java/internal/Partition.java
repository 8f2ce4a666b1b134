package internal;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A view of a list's items: params is the source list, iterator walks the items (a
 * {@link ListFilter} for a filtered view); filteredList collects them.
 */
public final class Partition<T> {
    public final List<? extends T> params;
    public final Iterator<? extends T> iterator;

    public Partition(List<? extends T> params, Iterator<? extends T> iterator) {
        this.params = params;
        this.iterator = iterator;
    }

    public static <T> Partition<T> partition(List<? extends T> list) {
        return new Partition<>(list, list.iterator());
    }

    public List<T> filteredList() {
        List<T> result = new ArrayList<>();
        while (iterator.hasNext()) {
            result.add(iterator.next());
        }
        return result;
    }
}
