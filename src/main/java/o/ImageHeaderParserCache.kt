/*
 * Caches an offscreen image that a draw block renders into, which can later be copied onto another
 * draw scope. Its companion helpers try a list of ImageHeaderParsers in order until one gives a
 * known type or orientation. record must run before drawInto, because drawInto throws while no
 * image is cached. The IntParser and TypeParser interfaces let the same first-match loops work
 * over marked streams, buffers or file descriptors.
 */
package o

import androidx.compose.ui.unit.LayoutDirection
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import java.io.IOException
import java.io.InputStream

class ImageHeaderParserCache {
    /**
     * Draws block into the cached image through the shared layerState. It temporarily swaps in
     * this layer, direction, canvas and size, then restores the previous values so the state can
     * be reused.
     */
    fun record(size: Long, layer: ZIndexValueAccessor, layoutDirection: LayoutDirection, block: (CanvasDrawScope) -> Unit) {
        var image: IntSize? = cachedSize
        var canvas: ImageCanvas? = cachedImage
        // Reallocates only when the image is missing or too small in either dimension. For
        // example, a cached 100x80 image serves a 90x80 request, but a 100x81 request creates a
        // new one. A smaller request draws into part of a larger image, and cachedKey keeps the
        // size actually used.
        if (image == null || canvas == null || SizeValue.width(size) > image.width() || SizeValue.height(size) > image.height()) {
            val newImage: IntSize = GraphicsUtils.createImage(SizeValue.width(size), SizeValue.height(size))
            image = newImage
            canvas = CanvasFactory.create(newImage)
            cachedSize = image
            cachedImage = canvas
        }
        cachedKey = size
        val state = layerState
        val drawSize = GraphicsUtils.toSize(size)
        // Keep the current draw parameters so they can be put back after drawing into the cached image
        val previousLayer = state.drawParams.layer
        val previousLayoutDirection = state.drawParams.layoutDirection
        val previousCanvas = state.drawParams.canvas
        val previousSize = state.drawParams.size
        state.drawParams.layer = layer
        state.drawParams.layoutDirection = layoutDirection
        state.drawParams.canvas = canvas
        state.drawParams.size = drawSize
        canvas.save()
        val scope = state as CanvasDrawScope
        // Draws over the reused image with the clear blend mode before block runs, so content from
        // an earlier recording does not remain.
        LayerRenderer.drawLayer(scope, ColorUtils.defaultColor(), blendMode = BlendModes.clearMode())
        block(scope)
        canvas.restore()
        state.drawParams.layer = previousLayer
        state.drawParams.layoutDirection = previousLayoutDirection
        state.drawParams.canvas = previousCanvas
        state.drawParams.size = previousSize
        image.prepareToDraw()
    }

    /**
     * Copies the region of size cachedKey from the cached image into target with the given alpha
     * and style.
     */
    fun drawInto(target: CanvasDrawScope, alpha: Float, style: DrawStyle?) {
        val image: IntSize? = cachedSize
        if (image == null) {
            throw IllegalStateException("drawCachedImage must be invoked first before attempting to draw the result into another destination".toString())
        }
        LayerRenderer.drawCached(target, image, srcSize = cachedKey, alpha = alpha, style = style)
    }

    /**
     * Reads an orientation through one ImageHeaderParser; getOrderInternal treats -1 as "nothing
     * found".
     */
    interface IntParser {
        @Throws(IOException::class)
        fun readOrder(imageHeaderParser: ImageHeaderParser): Int
    }

    interface TypeParser {
        @Throws(IOException::class)
        fun parse(imageHeaderParser: ImageHeaderParser): ImageHeaderParser.ImageType?
    }

    private val layerState: LayerState
    private var cachedSize: IntSize? = null
    private var cachedImage: ImageCanvas? = null
    private var cachedKey: Long = 0

    companion object {
        // Read-ahead limit so the stream can be reset after each parser
        private const val MARK_LIMIT = 5 * 1024 * 1024

        @JvmStatic
        @Throws(IOException::class)
        fun getType(
            parsers: List<ImageHeaderParser>, `is`: InputStream?,
            byteArrayPool: ArrayPool
        ): ImageHeaderParser.ImageType? {
            if (`is` == null) {
                return ImageHeaderParser.ImageType.UNKNOWN
            }
            var stream: InputStream = `is`
            // Streams without mark support are wrapped in a pooled buffered stream, so every
            // parser can return to the same starting point.
            if (!stream.markSupported()) {
                stream = RecyclableBufferedInputStream(stream, byteArrayPool)
            }
            stream.mark(MARK_LIMIT)
            val markedStream = stream
            return getTypeInternal(
                parsers, object : TypeParser {
                    override fun parse(parser: ImageHeaderParser): ImageHeaderParser.ImageType? {
                        var result: ImageHeaderParser.ImageType?
                        try {
                            result = parser.getType(markedStream)
                        } finally {
                            // Reset in finally, so the next parser starts at the mark even if this
                            // one threw. If more than MARK_LIMIT (5,242,880 bytes) has been read,
                            // the reset itself may throw.
                            markedStream.reset()
                        }
                        return result
                    }
                }
            )
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getTypeInternal(
            parsers: List<ImageHeaderParser>, parser: TypeParser
        ): ImageHeaderParser.ImageType? {
            var i = 0
            val size: Int = parsers.size
            // Parsers run in list order and the first answer other than UNKNOWN wins, null
            // included. For example, answers [UNKNOWN, PNG, JPEG] return PNG and the third parser
            // is never called. An empty list gives UNKNOWN.
            while (i < size) {
                val parser2: ImageHeaderParser = parsers[i]
                val type: ImageHeaderParser.ImageType? = parser.parse(parser2)
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type
                }
                i += 1
            }
            return ImageHeaderParser.ImageType.UNKNOWN
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getOrder(
            parsers: List<ImageHeaderParser>, `is`: InputStream?,
            byteArrayPool: ArrayPool
        ): Int {
            // A null stream yields -1, the same value used for "no orientation found".
            if (`is` == null) {
                return -1
            }
            var stream: InputStream = `is`
            if (!stream.markSupported()) {
                stream = RecyclableBufferedInputStream(stream, byteArrayPool)
            }
            stream.mark(MARK_LIMIT)
            val markedStream = stream
            return getOrderInternal(
                parsers, object : IntParser {
                    override fun readOrder(parser: ImageHeaderParser): Int {
                        var result: Int
                        try {
                            result = parser.getOrientation(markedStream, byteArrayPool)
                        } finally {
                            markedStream.reset()
                        }
                        return result
                    }
                }
            )
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getOrderInternal(parsers: List<ImageHeaderParser>, parser: IntParser): Int {
            var i = 0
            val size: Int = parsers.size
            while (i < size) {
                val parser2: ImageHeaderParser = parsers[i]
                val type: Int = parser.readOrder(parser2)
                // Any value other than -1, including 0, is returned at once without trying later
                // parsers.
                if (type != -1) {
                    return type
                }
                i += 1
            }
            return -1
        }
    }

    init {
        val sizeCompanion: SizeValue.Companion = SizeValue.Companion
        cachedKey = SizeValue.zero()
        layerState = LayerState()
    }
}
