package o

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import coil.decode.DataSource

/**
 * A [Fetcher] for [Drawable] data that draws vector drawables into a [BitmapDrawable].
 */
internal class BitmapFetcher(
    private val drawable: Drawable,
    private val options: FetchOptions
) : Fetcher {

    override suspend fun fetch(): FetchResult {
        val isVector = drawable.isVector

        // Only vector drawables are rasterized with the requested config, size and scale; other
        // drawables pass through unchanged.
        val resultDrawable = if (isVector) {
            // Render the vector drawable into a bitmap using the requested options.
            val bitmap = DrawableConverter.toBitmap(
                drawable, options.config, options.size, options.scale, options.allowInexactSize
            )
            BitmapDrawable(options.context.resources, bitmap)
        } else {
            drawable
        }

        // isSampled is true only for the rendered bitmap. The source is reported as memory because
        // the drawable object was passed in directly.
        return DrawableResult(
            drawable = resultDrawable,
            isSampled = isVector,
            dataSource = DataSource.MEMORY
        )
    }

    class Factory : Fetcher.Factory<Drawable> {

        override fun create(data: Drawable, options: FetchOptions): Fetcher {
            return BitmapFetcher(drawable = data, options = options)
        }
    }
}
