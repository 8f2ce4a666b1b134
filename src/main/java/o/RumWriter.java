/*
 * Defines a writer that collects events, sends them, flushes them and reports stats. Factory
 * builds writers from a vital reader and a stats builder. Listener hears about creation and
 * written events.
 */
package o;

public interface RumWriter extends RumEventSerializer {

    interface Listener {
        void onWriterCreated(RumWriter writer);
        void onEventWritten(RumWriter writer, RumEvent event);
    }

    /**
     * registerHandler returns the factory so registrations chain. A handler for a supertype may
     * serve a subtype.
     */
    interface Factory {
        RumWriter create(MemoryVitalReader vitalReader,
                         RumStatsBuilder statsBuilder);

        <N extends RumEvent> Factory registerHandler(Class<N> eventType,
                                                     final RumEventHandler<? super N> handler);
    }

    interface RumEventHandler<N extends RumEvent> {
        void handle(RumWriter writer, N event);
    }

    int getCount();

    boolean hasEvent(RumEvent context);

    void setAttribute(int attribute, Object value);

    RumStats getStats();

    MemoryVitalReader getVitalReader();

    RumStatsBuilder getStatsBuilder();

    void send(RumEvent context);

    <N extends RumEvent> void send(N event, int rawEventType);

    void send();

    void addEvent(RumEvent event);

    void flush();

    void clear();
}
