/*
 * Lazy adapter base class that converts each element of a source iterator with a subclass-supplied
 * transform as it is pulled.
 */
package o;

import java.util.Iterator;

public abstract class TransformingIterator<F, T> implements Iterator<T> {
    private Iterator<? extends F> iterator;

    /**
     * Called once per next() with the raw source element.
     */
    protected abstract T transform(F f);

    public TransformingIterator(Iterator<? extends F> it) {
        this.iterator = (Iterator) it;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override // java.util.Iterator
    public final T next() {
        return transform(this.iterator.next());
    }

    @Override // java.util.Iterator
    public final void remove() {
        // Removes the last source element, and fails wherever the source iterator does not support
        // removal.
        this.iterator.remove();
    }
}
