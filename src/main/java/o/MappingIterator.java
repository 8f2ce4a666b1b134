/*
 * Lazily maps each element of a source iterator through a function. It maps one element per
 * nextIteration call, so the mapper runs only for elements that are consumed.
 */
package o;

import com.annimon.stream.function.Function;
import com.annimon.stream.iterator.LsaIterator;
import java.util.Iterator;

public final class MappingIterator<T, R> extends LsaIterator<R> {
    private final Iterator<? extends T> iterator;
    private final Function<? super T, ? extends R> mapper;

    public MappingIterator(Iterator<? extends T> it, Function<? super T, ? extends R> mapper) {
        this.iterator = it;
        this.mapper = mapper;
    }

    @Override // java.util.Iterator
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override // o.onActivityPrePaused
    public final R nextIteration() {
        // Each call takes one source element, so hasNext must hold beforehand, as with the wrapped
        // iterator.
        return this.mapper.apply(this.iterator.next());
    }
}
