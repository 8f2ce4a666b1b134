/*
 * Holds option values keyed by Option and serves as a cache key. Equality and hash come from the
 * map. The digest feeds each key's bytes and its value to that key's own updater, in map order.
 */
package o;

import java.security.MessageDigest;

public final class Options implements CacheKey {

    public final IndexedArrayMap<Option<?>, Object> values = new DefaultIndexedArrayMap();

    @Override
    public final boolean equals(final Object obj) {
        if (obj instanceof Options) {
            final Options options = (Options) obj;
            return values.equals(options.values);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return values.hashCode();
    }

    @Override
    public final void updateDigest(final MessageDigest messageDigest) {
        // entries holds keys and values interleaved: key at 2*i, value at 2*i + 1
        for (int i = 0; i < values.size(); i++) {
            final Object rawKey = values.entries[(i << 1)];
            final Object value = values.entries[(i << 1) + 1];
            // The unchecked cast lets one updater call accept a value of any type.
            final Option<Object> key = (Option<Object>) rawKey;
            final Object obj = value;
            final Option.DigestUpdater updater = key.digestUpdater;
            // The key bytes are encoded on first use and stored on the Option, so later digests
            // reuse them.
            if (key.keyBytes == null) {
                key.keyBytes = key.key.getBytes(CacheKey.KEY_CHARSET);
            }
            updater.update(key.keyBytes, obj, messageDigest);
        }
    }

    @Override
    public final String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
