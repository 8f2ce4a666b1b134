/*
 * Holds a set of value providers and turns it into a set of their values the first time get is
 * called. That set is created and filled under the object's lock, after which pending is cleared.
 * Each call returns an unmodifiable view of the resolved set.
 */
package app;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class LazySet<T> implements ValueProvider {
    volatile Set<T> resolved = null;
    volatile Set<ValueProvider<T>> pending = Collections.newSetFromMap(new ConcurrentHashMap<ValueProvider<T>, Boolean>());

    @Override // app.ValueProvider
    public final Object get() {
        return resolve();
    }

    private LazySet(Collection<ValueProvider<T>> collection) {
        this.pending.addAll(collection);
    }

    static LazySet<?> of(Collection<ValueProvider<?>> collection) {
        // The raw cast needs the argument to be a Set at runtime; any other Collection fails with
        // ClassCastException.
        Set set = (Set) collection;
        return new LazySet<>(set);
    }

    private Set<T> resolve() {
        if (this.resolved == null) {
            synchronized (this) {
                if (this.resolved == null) {
                    this.resolved = Collections.newSetFromMap(new ConcurrentHashMap<T, Boolean>());
                    drain();
                }
            }
        }
        return Collections.unmodifiableSet(this.resolved);
    }

    private void drain() {
        synchronized (this) {
            for (ValueProvider<T> provider : this.pending) {
                // The values go into a ConcurrentHashMap-backed set, so a provider that returns
                // null throws NullPointerException and equal values merge into one.
                this.resolved.add(provider.get());
            }
            this.pending = null;
        }
    }
}
