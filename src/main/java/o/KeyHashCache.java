/*
 * Maps cache keys to hexadecimal SHA-256 strings and memoizes the results in a cache guarded by
 * locking on that cache object. On a miss, a digest holder is borrowed from a thread-safe pool,
 * fed the key's bytes, digested, and returned to the pool in a finally block. Hashing runs outside
 * the lock, so two threads may compute the same key, and the later put overwrites the earlier one
 * with an equal string.
 */
package o;

import java.security.MessageDigest;

public final class KeyHashCache {
    private final LaunchBoundaryBase<CacheKey, String> hashCache = new LaunchBoundaryBase<>(1000L);
    private final ObjectPools.Pool<DigestHolder> digestPool = PoolFactories.threadSafe(10, new MessageDigestFactory());

    public final String getHash(CacheKey key) {
        String s;
        synchronized (this.hashCache) {
            s = this.hashCache.get(key);
        }
        if (s == null) {
            Object acquired = this.digestPool.acquire();
            if (acquired != null) {
                DigestHolder digestHolder = (DigestHolder) acquired;
                try {
                    key.updateDigest(digestHolder.digest);
                    // digest() also resets the MessageDigest, so the holder is clean for the next
                    // borrower from the pool.
                    s = HexUtil.toHex(digestHolder.digest.digest());
                } finally {
                    this.digestPool.release(digestHolder);
                }
            } else {
                throw new NullPointerException("Argument must not be null");
            }
        }
        synchronized (this.hashCache) {
            // The put also runs on a cache hit, writing back the value just read.
            this.hashCache.put(key, s);
        }
        return s;
    }

    static final class DigestHolder implements PoolFactories.Poolable {
        private final StateChecker stateChecker = new StateChecker.DefaultStateChecker();
        final MessageDigest digest;

        @Override // o.PoolFactories.Poolable
        public final StateChecker getStateChecker() {
            return this.stateChecker;
        }

        DigestHolder(MessageDigest messageDigest) {
            this.digest = messageDigest;
        }
    }
}
