/*
 * Interface for storing bitmaps under cache keys, looking them up, and trimming them by level.
 */
package o

import android.graphics.Bitmap
import coil.memory.MemoryCache

interface BitmapMemoryCache {

  fun set(
    key: MemoryCache.Key,
    bitmap: Bitmap,
    extras: Map<String, Any>,
    size: Int
  )

  fun get(key: MemoryCache.Key): MemoryCache.Value?

  fun trimMemory(level: Int)
}
