package o;

/**
 * Writes the events of a whole chain, starting from its first link.
 */
public abstract class EventWriter extends EventHandler
{
    @Override
    public final void handle(final EventStore store, final EventOptions options, final EventChain chain) {
        // Recursion handles earlier links first, so output runs from the oldest link to this one.
        if (chain.hasPrevious()) {
            this.handle(store, options, chain.previous());
        }
        final Object readEvent = this.readEvent(store.getReader(), store.getContext(), chain);
        // A null event means nothing is written for this link.
        if (readEvent != null) {
            EventSink.write(store.getOutput(), readEvent, chain.getKey(), chain.getTag());
        }
    }
    
    public abstract Object readEvent(final MemoryVitalReader reader, final EventContext context, final EventChain chain);
}
