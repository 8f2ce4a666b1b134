/*
 * Base for a stream that both receives and emits items of one type and reports its terminal state.
 * toSerialized wraps it in a SerializedStreamProcessor once and returns an already wrapped one
 * unchanged.
 */
package o;

public abstract class StreamProcessor<T> extends EventStream<T> implements EventProcessor<T, T>, EventSubscriber<T> {
    public abstract Throwable getThrowable();

    public abstract boolean hasComplete();

    public abstract boolean hasThrowable();

    public abstract boolean hasSubscribers();

    public final StreamProcessor<T> toSerialized() {
        if (this instanceof SerializedStreamProcessor) {
            return this;
        }
        return new SerializedStreamProcessor<>(this);
    }
}
