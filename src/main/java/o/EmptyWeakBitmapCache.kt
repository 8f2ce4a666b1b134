/*
 * A WeakBitmapCache that stores nothing: set drops its bitmap, so every get misses and trimMemory
 * has nothing to free.
 */
package o

import android.graphics.Bitmap
import coil.memory.MemoryCache

// Weak bitmap cache that never holds anything.
class Questions : WeakBitmapCache {
    override fun get(key: MemoryCache.Key): MemoryCache.Value? {
        return null
    }

    override fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>, size: Int) {
    }

    override fun trimMemory(level: Int) {
    }
}
