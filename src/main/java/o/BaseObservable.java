/*
 * Base for sources that return list entries for a query and notify registered listeners of
 * changes, with or without a flags value.
 */
package o;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public abstract class BaseObservable implements SupportedIdsProvider {
    /**
     * Static, final and null, so getSupportedIds returns null for every subclass.
     */
    public static final Set<Integer> supportedIds = null;
    public final List<Listener> listeners = new ArrayList<>();

    @Override
    public final Set<Integer> getSupportedIds() {
        return supportedIds;
    }

    public final void notifyListeners() {
        // Callbacks run while holding the list's lock; a listener that adds or removes listeners
        // during a callback would break the iteration.
        synchronized (this.listeners) {
            for (Listener listener : this.listeners) {
                listener.onDrawablesChanged(this);
            }
        }
    }

    public final void notifyListeners(int changeFlags) {
        synchronized (this.listeners) {
            for (Listener listener : this.listeners) {
                listener.onDrawablesChanged(this, changeFlags);
            }
        }
    }

    public abstract List<? extends ListEntry> fetchItems(EntryQuery query, int i);

    public interface Listener {
        void onDrawablesChanged(BaseObservable baseObservable);

        void onDrawablesChanged(BaseObservable baseObservable, int i);
    }
}
