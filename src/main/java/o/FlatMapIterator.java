/*
 * Flattens a source iterator by mapping each element to a ClosableStream and yielding that
 * stream's elements in order. computeNext fills the inherited nextValue and ready fields, which
 * the BufferedIterator base reads. Each stream is closed before the next source element is mapped,
 * and the last one is closed once the source runs out. At most one stream is open at a time.
 */
package o;

import java.util.Iterator;

public final class FlatMapIterator<T, R> extends BufferedIterator<R>
{
    private final Iterator<? extends T> sourceIterator;
    private final ItemMapper<? super T, ? extends ClosableStream<? extends R>> mapper;
    /**
     * Kept alongside currentInner so that the stream owning the active iterator can be closed when
     * it is exhausted.
     */
    private ClosableStream<? extends R> currentStream;
    private Iterator<? extends R> currentInner;
    
    public FlatMapIterator(final Iterator<? extends T> sourceIterator, final ItemMapper<? super T, ? extends ClosableStream<? extends R>> mapper) {
        this.sourceIterator = sourceIterator;
        this.mapper = mapper;
    }
    
    @Override
    public final void computeNext() {
        // Elements left in the current stream are served first without touching the source.
        if (this.currentInner != null && this.currentInner.hasNext()) {
            this.nextValue = this.currentInner.next();
            this.ready = true;
            return;
        }
        // Move on to the next source element whenever the current inner iterator is exhausted
        while (this.sourceIterator.hasNext()) {
            if (this.currentInner == null || !this.currentInner.hasNext()) {
                if (this.currentStream != null) {
                    this.currentStream.close();
                    this.currentStream = null;
                }
                final T next = this.sourceIterator.next();
                final ClosableStream<? extends R> stream = this.mapper.apply(next);
                // A null stream leaves currentInner exhausted, so the loop moves straight on to
                // the next source element.
                if (stream != null) {
                    this.currentInner = stream.iterator;
                    this.currentStream = stream;
                }
            }
            if (this.currentInner != null && this.currentInner.hasNext()) {
                this.nextValue = this.currentInner.next();
                this.ready = true;
                return;
            }
        }
        // With the source exhausted, ready = false marks the end and the remaining stream is
        // closed.
        this.ready = false;
        if (this.currentStream != null) {
            this.currentStream.close();
            this.currentStream = null;
        }
    }
}
