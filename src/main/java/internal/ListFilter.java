/*
 * Lazily yields, in source order, only the items of the source iterator that pass the predicate.
 * hasNext pulls from the source until one item passes and holds it. next then hands that item out,
 * so each passing item is returned once.
 */
package internal;

import java.util.Iterator;
import java.util.NoSuchElementException;

/** The items of an iterator that pass a predicate, in their order. */
public final class ListFilter<T> implements Iterator<T> {
    private final Iterator<? extends T> source;
    private final BlockPredicate<? super T> predicate;
    private T next;
    private boolean hasNext;

    public ListFilter(Iterator<? extends T> source, BlockPredicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public boolean hasNext() {
        // While an item is held, the loop is skipped, so repeated hasNext calls don't advance the
        // source.
        while (!hasNext && source.hasNext()) {
            T item = source.next();
            if (predicate.test(item)) {
                next = item;
                hasNext = true;
            }
        }
        return hasNext;
    }

    @Override
    public T next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // Clearing the flag makes the following hasNext fetch a new item instead of returning this
        // one again.
        hasNext = false;
        return next;
    }
}
