/*
 * Holds an agenda list's filter state (whether filters were applied, the filters and the query) as
 * an EventProperty whose setters simply overwrite each field. The nested PooledBufferProvider
 * gives a frame decoder its bitmaps from a bitmap pool and its byte and int arrays from an array
 * pool, and hands them back to those pools when released.
 */
package app

import android.graphics.Bitmap

data class AgendaFiltersEventProperty(
    @JvmField val listId: String,
    @JvmField var hasBeenApplied: Boolean? = null,
    @JvmField var filters: String? = null,
    @JvmField var query: String? = null
) : EventProperty() {

    fun updateHasBeenApplied(value: Boolean?) {
        hasBeenApplied = value
    }

    fun updateFilters(value: String?) {
        filters = value
    }

    fun updateQuery(value: String?) {
        query = value
    }

    /**
     * The private no-argument constructor is reachable only through the two-pool constructor
     * below, so both pools are always set together.
     */
    class PooledBufferProvider private constructor() : FrameDecoder.BufferProvider {

        private var bitmapPool: BitmapPool? = null
        private var arrayPool: ArrayPool? = null

        constructor(
            bitmapPool: BitmapPool?,
            arrayPool: ArrayPool?
        ) : this() {
            this.bitmapPool = bitmapPool
            this.arrayPool = arrayPool
        }

        override fun obtainBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
            // This needs a non-null bitmap pool: with null, the !! throws NullPointerException,
            // and releaseBitmap has the same requirement.
            return bitmapPool!!.read(width, height, config)
        }

        // Without an array pool, fresh arrays are allocated.
        override fun obtainByteArray(size: Int): ByteArray {
            val pool = arrayPool ?: return ByteArray(size)
            return pool.AudioAttributesCompatParcelizer(size, ByteArray::class.java)
        }

        override fun obtainIntArray(size: Int): IntArray {
            val pool = arrayPool ?: return IntArray(size)
            return pool.AudioAttributesCompatParcelizer(size, IntArray::class.java)
        }

        override fun releaseBitmap(bitmap: Bitmap) {
            bitmapPool!!.put(bitmap)
        }

        override fun releaseByteArray(array: ByteArray) {
            // With no array pool the release does nothing, and the array is left to the garbage
            // collector.
            arrayPool?.put(array)
        }

        override fun releaseIntArray(array: IntArray) {
            arrayPool?.put(array)
        }
    }
}
