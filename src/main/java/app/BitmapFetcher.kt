/*
 * Turns an in-memory Bitmap into a drawable result. The nested factory casts the incoming data to
 * Bitmap and builds a fetcher. Its fetch wraps the bitmap in a BitmapDrawable using the options'
 * context resources.
 */
package app

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import coil.decode.DataSource

/**
 * A [Fetcher] that wraps [Bitmap] data in a [BitmapDrawable].
 */
class BitmapFetcher(
    private val bitmap: Bitmap,
    private val fetchContext: Options
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        val drawable: Drawable = BitmapDrawable(fetchContext.context.resources, bitmap)
        return DrawableResult(
            drawable = drawable,
            isSampled = false,
            dataSource = DataSource.MEMORY,
        )
    }

    class Factory : Fetcher.Factory {
        override fun create(data: Any, options: Options): Fetcher {
            // Data that is not a Bitmap fails this cast with an exception.
            return BitmapFetcher(data as Bitmap, options)
        }
    }
}
