package o;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator that provides "read-ahead" capabilities - it keeps a reference to the next value.
 *
 * <p>Concrete subclasses are required to implement the computeNext method to produce the next value
 * to return, or to signal the end of the iteration.
 */
@SuppressWarnings({"NullableProblems", "unused"})
public abstract class LookaheadIterator<T> implements Iterator<T> {
    private boolean computed;
    public boolean hasNextValue;
    public T nextValue;

    /**
     * Compute the next value in the iteration and leave it in the nextValue field.
     *
     * <p>If there's no next value, then set hasNextValue to false.
     */
    protected abstract void computeNext();

    @Override
    public boolean hasNext() {
        // The first value is computed lazily. After that, next() keeps one value looked ahead, so
        // computed is never reset.
        if (!computed) {
            computeNext();
            computed = true;
        }
        return hasNextValue;
    }

    @Override
    public T next() {
        if (!computed) {
            hasNext();
        }
        if (!hasNextValue) {
            throw new NoSuchElementException();
        }
        T currentNext = nextValue;
        // Call computeNext() early to make sure that a stale nextValue isn't referred to after this
        // call to next()
        computeNext();
        if (!hasNextValue) {
            // Clears the last element at the end so it is not retained.
            nextValue = null;
        }
        return currentNext;
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("remove not supported");
    }
}
