package o;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ResourceIterator<T> implements Closeable {

    public final Iterator<? extends T> iterator;
    public final CloseHandle closeAction;

    /**
     * Instantiate a new {@link ResourceIterator} from an existing {@link Iterable} instance.
     *
     * @param iterable the iterable which will drive this iterator
     * @param <T>      the type of the elements in this iterator
     */
    public static <T> ResourceIterator<T> of(Iterable<? extends T> iterable) {
        return new ResourceIterator<>(iterable);
    }

    private ResourceIterator(Iterable<? extends T> iterable) {
        // Iterable-backed instances get no close handle, so close() does nothing for them.
        this(null, new IterableIterator(iterable));
    }

    public ResourceIterator(CloseHandle closeAction,
                            Iterator<? extends T> iterator) {
        this.closeAction = closeAction;
        this.iterator = iterator;
    }

    /**
     * Consume any remaining value this iterator may hold and returns it as a {@link List}.
     * This {@link ResourceIterator} instance should then be discarded.
     *
     * @return a list of T instances remaining in this iterator
     */
    public final List<T> toList() {
        List<T> list = new ArrayList<>();
        // Draining does not call close(). Callers still own the close handle.
        while (iterator.hasNext()) {
            list.add(iterator.next());
        }
        return list;
    }

    /**
     * Close the underlying resources held by the iterator.
     * <p>Invoke this method if you do not consume the iterator in order to not leak open resources bound
     * to this iterator.</p>
     */
    @Override
    public void close() {
        // The task runs at most once because it is cleared afterwards. If it throws, it stays set
        // and a later close() runs it again.
        if (closeAction != null && closeAction.closeTask != null) {
            closeAction.closeTask.run();
            closeAction.closeTask = null;
        }
    }
}
