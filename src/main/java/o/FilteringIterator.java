/*
 * Iterator that yields only those source elements which pass a predicate. hasNext looks ahead and
 * consumes source elements until one passes. It caches that element and the result, and next hands
 * the element out and clears the cache. remove is not supported.
 */
package o;

import java.util.Iterator;
import com.annimon.stream.function.Predicate;
import java.util.NoSuchElementException;

public final class FilteringIterator<T> implements Iterator<T>
{
    private final Iterator<? extends T> source;
    private final Predicate<? super T> predicate;
    private boolean nextFound;
    /**
     * Set once a look-ahead has run and cleared by next, so repeated hasNext calls do not advance
     * the source.
     */
    private boolean computed;
    private T nextItem;
    
    public FilteringIterator(final Iterator<? extends T> source, final Predicate<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }
    
    @Override
    public final boolean hasNext() {
        if (!this.computed) {
            boolean nextFound = false;
            while (this.source.hasNext()) {
                // Rejected elements are consumed for good; if none passes, nextFound stays false
                // and later calls return false without reading the source again.
                this.nextItem = this.source.next();
                if (this.predicate.test(this.nextItem)) {
                    nextFound = true;
                    break;
                }
            }
            this.computed = true;
            this.nextFound = nextFound;
        }
        return this.nextFound;
    }
    
    @Override
    public final T next() {
        // next may be called without hasNext; the look-ahead then runs here first.
        if (!this.computed) {
            this.nextFound = this.hasNext();
        }
        if (!this.nextFound) {
            throw new NoSuchElementException();
        }
        // Clearing the flag makes the following hasNext search the source again, starting after
        // the element returned now.
        this.computed = false;
        return this.nextItem;
    }
    
    @Override
    public final void remove() {
        throw new UnsupportedOperationException("remove not supported");
    }
}
