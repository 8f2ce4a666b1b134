/*
 * Holds Entry values under string keys. Each update replaces an entry whole with a new immutable
 * Entry, and every read or write runs under the registry's own lock. Callers read the maps through
 * snapshot copies.
 */
package o;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class KeyedRegistry {

    /**
     * Although this is a ConcurrentHashMap, each access is also done inside synchronized(this), so
     * steps like containsKey followed by get or put cannot interleave.
     */
    private final ConcurrentMap<String, Entry> entries = new ConcurrentHashMap<>();
    private final ConcurrentMap<String, Entry> alternates = new ConcurrentHashMap<>();
    public final List<Object> log = new ArrayList<>();

    /**
     * Its fields are final, so a new secondary value is stored by building a new Entry.
     */
    public static final class Entry {
        public final int id;
        final Object primary;
        final Number lowNumber;
        final Number highNumber;

        protected final Object secondary;

        Entry(int id, Object primary, Number lowNumber, Number highNumber, Object secondary) {
            this.id = id;
            this.primary = primary;
            this.lowNumber = lowNumber;
            this.highNumber = highNumber;
            this.secondary = secondary;
        }

        public final String asString() {
            // Tries primary, then secondary, with the later cast winning. Casting null always
            // succeeds, so a null secondary gives null even when primary is a String.
            String result = null;
            try {
                result = (String) primary;
            } catch (ClassCastException ignored) {
            }
            try {
                result = (String) secondary;
            } catch (ClassCastException ignored) {
            }
            return result;
        }

        public final Number asNumber() {
            // Starts at 0. A non-null value that is not a Number throws ClassCastException, which
            // is caught and leaves the earlier result. Example: primary 5 and secondary "x" give
            // 5.
            Number result = 0;
            try {
                if (primary != null) {
                    result = (Number) primary;
                }
            } catch (ClassCastException ignored) {
            }
            try {
                if (secondary != null) {
                    result = (Number) secondary;
                }
            } catch (ClassCastException ignored) {
            }
            return result;
        }

        public final Boolean asBoolean() {
            // Same rule as asNumber, with Boolean.FALSE as the default.
            Boolean result = Boolean.FALSE;
            try {
                if (primary != null) {
                    result = (Boolean) primary;
                }
            } catch (ClassCastException ignored) {
            }
            try {
                if (secondary != null) {
                    result = (Boolean) secondary;
                }
            } catch (ClassCastException ignored) {
            }
            return result;
        }
    }

    public final void updateSecondary(String key, Object secondary) {
        synchronized (this) {
            // Keeps id, primary and both numbers and swaps only secondary. An unknown key is not
            // added; the miss is only logged.
            if (entries.containsKey(key)) {
                Entry entry = entries.get(key);
                Entry newEntry = new Entry(entry.id, entry.primary, entry.lowNumber, entry.highNumber, secondary);
                entries.put(key, newEntry);
            } else {
                LogUtils.logMissingKey();
            }
        }
    }

    public final boolean hasChanged(String key, Object secondary) {
        synchronized (this) {
            if (entries.containsKey(key)) {
                // Objects.equals makes null equal to null. An unknown key reports false after
                // logging.
                return !Objects.equals(entries.get(key).secondary, secondary);
            } else {
                LogUtils.logMissingKey();
                return false;
            }
        }
    }

    public final Map<String, Entry> copyEntries() {
        Map<String, Entry> copy;
        synchronized (this) {
            // The returned map is new, but it holds the same Entry instances, so later updates to
            // the registry do not show up in it.
            copy = new HashMap<>(this.entries);
        }
        return copy;
    }

    public final Map<String, Entry> copyAlternates() {
        Map<String, Entry> copy;
        synchronized (this) {
            copy = new HashMap<>(this.alternates);
        }
        return copy;
    }

    /**
     * Package-private, so instances can only be created inside package o.
     */
    KeyedRegistry() {
    }
}
