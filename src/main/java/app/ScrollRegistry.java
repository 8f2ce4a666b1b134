/*
 * Keeps a list of item listeners and replaceable removed and inserted handlers, starting with an
 * empty source and a no-op sink. It registers a ScrollRegistryHandler on the deferred Connector
 * through whenAvailable.
 */
package app;

import java.util.ArrayList;
import java.util.List;

public final class ScrollRegistry {
    volatile ItemSource removed;
    final List<ItemListener> listeners;
    volatile ItemSink inserted;
    private final DeferredValue<Connector> source;

    public ScrollRegistry(DeferredValue<Connector> deferred) {
        this(deferred, new EmptyItemSource(), new NoOpItemSink());
    }

    private ScrollRegistry(DeferredValue<Connector> deferred, ItemSource action, ItemSink comparator) {
        this.removed = action;
        this.listeners = new ArrayList<>();
        this.inserted = comparator;
        this.source = deferred;
        this.source.whenAvailable(new ScrollRegistryHandler(this));
    }
}
