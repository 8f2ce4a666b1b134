/*
 * Combines an autofocus result listener with bitmap utilities. onCapture reads each capture result
 * and updates the shared CaptureState. Once the matching request reports, it completes the pending
 * future with a ScrollEffect carrying the focus outcome. The companion decodes images from a
 * content URI, scales them to a 1200-pixel long side and rotates them by EXIF or media-store
 * orientation. It also offers JPEG compression, drawable and view rasterization, and cache
 * writing.
 */
package o

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ImageDecoder
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult
import android.media.ExifInterface
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.android.gms.common.util.IOUtils
import com.prirero.android.exception.BitmapDecoderException
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStream

/**
 * state must be set before the first onCapture call, which dereferences it with !!; requestId is
 * what CaptureHelper.check matches results against.
 */
class ImageHelper (
    @JvmField var state: CaptureState? = null,
    @JvmField var awaitFocus: Boolean = false,
    @JvmField var requestId: Long = 0L
) : CaptureHelper.CaptureResultListener {
    /**
     * Returns true only when the state is completed and CaptureHelper.check accepts the result for
     * requestId; every other path returns false.
     */
    override fun onCapture(result: TotalCaptureResult): Boolean {
        val state = this.state!!
        val afState = result.get<Int?>(CaptureResult.CONTROL_AF_STATE)
        // Without focus regions this step leaves focused and completed unchanged.
        if (state.regions.isNotEmpty()) {
            // When not waiting for focus, or when the device reports no AF state, the wait ends at
            // once and counts as focused.
            if (!awaitFocus || afState == null) {
                state.focused = true
                state.completed = true
            } else if (state.afMode == CaptureResult.CONTROL_AF_STATE_ACTIVE_SCAN) {
                if (afState == CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED) {
                    state.focused = true
                    state.completed = true
                } else if (afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED) {
                    state.focused = false
                    state.completed = true
                }
            }
        }
        if (state.completed && CaptureHelper.check(result, requestId)) {
            val focused: Boolean = state.focused
            val pending: CallbackToFutureAdapter.Completer<ScrollEffect>? = state.pending
            // Clearing pending after set completes the future at most once, even if later results
            // also match.
            if (pending != null) {
                pending.set(ScrollEffect(focused))
                state.pending = null
            }
            return true
        }
        // Records the latest non-null AF state for the next call; e.g. ACTIVE_SCAN stored here
        // followed by FOCUSED_LOCKED next time gives focused = true and completed = true.
        if (state.afMode != afState) {
            if (afState != null) {
                state.afMode = afState
            }
        }
        return false
    }
    companion object {

        private const val MAX_SIZE_PX = 1200

        fun toJpegStream(bitmap: Bitmap): ByteArrayOutputStream {
            val stream = ByteArrayOutputStream()
            // Quality 60; the returned stream holds the encoded bytes and is left open for the
            // caller.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream)
            return stream
        }


        /**
         * A BitmapDrawable with a bitmap returns that bitmap itself. Other drawables are drawn
         * into a new ARGB_8888 bitmap at their intrinsic size, or 1x1 when either dimension is not
         * positive. Null input gives null.
         */
        fun drawableToBitmap(drawable: Drawable?): Bitmap? {
            var bitmap: Bitmap? = null
            if (drawable != null) {
                if (drawable is BitmapDrawable) {
                    if (drawable.bitmap != null) {
                        return drawable.bitmap
                    }
                }
                bitmap = if (drawable!!.intrinsicWidth <= 0 || drawable!!.intrinsicHeight <= 0) {
                    Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) // Single color bitmap will be created of 1x1 pixel
                } else {
                    Bitmap.createBitmap(
                        drawable!!.intrinsicWidth,
                        drawable!!.intrinsicHeight,
                        Bitmap.Config.ARGB_8888
                    )
                }
                val canvas = Canvas(bitmap!!)
                drawable!!.setBounds(0, 0, canvas.width, canvas.height)
                drawable!!.draw(canvas)
            }
            return bitmap
        }


        fun captureView(view: View): Bitmap {
            // Captures the whole root view, not just the given view, and turns the drawing cache
            // off again once the bitmap is created.
            val v = view.rootView
            v.isDrawingCacheEnabled = true

            return Bitmap.createBitmap(v.drawingCache).apply {
                v.isDrawingCacheEnabled = false
            }

        }


        /**
         * Uses ImageDecoder when ApiLevel allows it, else MediaStore. An IOException is logged
         * and, like a null result, ends in BitmapDecoderException.
         */
        @Throws(BitmapDecoderException::class)
        fun loadBitmap(resolver: ContentResolver, uri: Uri, flag: Boolean): Bitmap {
            if (uri.path == null) {
                throw NullPointerException("URI Path should not be null")
            }

            var result: Bitmap? = null
            try {
                result = if (ApiLevel.supportsImageDecoder()) {
                    ImageDecoder.decodeBitmap(ImageDecoder.createSource(resolver, uri))
                } else {
                    MediaStore.Images.Media.getBitmap(resolver, uri)
                }
            } catch (e: IOException) {
                ErrorLogger.log(e)
            }

            if (result == null) {
                throw BitmapDecoderException(uri.toString())
            }

            // Scales first, then rotates, so the long side stays 1200 px. E.g. a 4000x3000 photo
            // tagged 90 degrees becomes 1200x900, then 900x1200.
            with(Matrix()) {
                preRotate(readExifRotation(uri).toFloat())

                val bitmap = scaleBitmap(result)

                return Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    bitmap.width,
                    bitmap.height,
                    this,
                    /*filter =*/ false
                )
            }
        }


        /**
         * Opens the URI twice, once to test for a tag and once to read it, because exifRotation
         * closes each stream. A missing file gives 0.
         */
        private fun readExifRotation(uri: Uri): Int {
            try {
                // A value of 0 or more counts as an answer; only -1, meaning no tag, falls through
                // to the media-store query.
                if (exifRotation(ServiceLocator.context().contentResolver.openInputStream(uri)) >= 0)
                    return exifRotation(ServiceLocator.context().contentResolver.openInputStream(uri))
                // Falls back to the orientation column of the media store
                val cursor = ServiceLocator.context().contentResolver.query(
                    uri,
                    arrayOf(
                        MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.ImageColumns.ORIENTATION
                    ),
                    null,
                    null,
                    null
                )
                // No cursor, no orientation column or no row all give 0.
                return cursor?.use {
                    val index = it.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION)
                    if (index >= 0 && it.moveToFirst()) it.getInt(index) else 0
                } ?: 0
            } catch (e: FileNotFoundException) {
                return 0
            }

        }

        // Returns -1 when the stream carries no orientation tag
        private fun exifRotation(stream: InputStream?): Int {
            try {
                when (ExifInterface(stream!!).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_UNDEFINED
                )) {
                    // Flipped and transposed orientations, and the normal one, fall to the else
                    // branch and give 0, so only pure rotations are applied.
                    ExifInterface.ORIENTATION_UNDEFINED -> return -1
                    ExifInterface.ORIENTATION_ROTATE_90 -> return 90
                    ExifInterface.ORIENTATION_ROTATE_180 -> return 180
                    ExifInterface.ORIENTATION_ROTATE_270 -> return 270
                    else -> return 0
                }

            } catch (ignored: IOException) {
                // An IOException yields 0, not -1, so readExifRotation then skips the media-store
                // fallback.
                return 0
            } finally {
                // The stream is closed on every path, which is why callers reopen the URI for each
                // read.
                if (stream != null) {
                    try {
                        stream!!.close()
                    } catch (ignored: IOException) {
                    }

                }
            }
        }

        /**
         * Writes to the external cache when external storage is mounted, else to the internal
         * cache. Any failure is logged and rethrown as IllegalArgumentException, and the input
         * stream is closed either way. Returns the written file's absolute path.
         */
        @Throws(IllegalArgumentException::class)
        fun saveToCache(stream: ByteArrayInputStream, fileName: String): String {
            val file = try {
                CacheWriter.write(
                    stream,
                    fileName,
                    if ((Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED)
                    ) ServiceLocator.context().externalCacheDir else ServiceLocator.context().cacheDir
                )
            } catch (e: Exception) {
                val message = "Unable to send image $fileName"
                ErrorLogger.log(e, message)
                throw IllegalArgumentException(message, e)
            } finally {
                IOUtils.closeQuietly(stream)
            }
            return file.absolutePath
        }

        /**
         * Scales so the longer side is 1200 px, keeping aspect ratio and truncating the other
         * side; e.g. 3000x4000 gives 900x1200 and 4000x3000 gives 1200x900. Smaller images are
         * enlarged too, and square ones become 1200x1200.
         */
        fun scaleBitmap(bitmap: Bitmap?): Bitmap {
            if (bitmap == null) {
                throw NullPointerException("Bitmap to scale is NULL!")
            }

            val height: Int
            val width: Int

            if (bitmap.height > bitmap.width) {
                height = MAX_SIZE_PX
                width = (MAX_SIZE_PX * (bitmap.width.toDouble() / bitmap.height.toDouble())).toInt()
            } else {
                width = MAX_SIZE_PX
                height =
                    (MAX_SIZE_PX.toDouble() / (bitmap.width.toDouble() / bitmap.height.toDouble())).toInt()
            }

            return Bitmap.createScaledBitmap(bitmap, width, height, false)
        }

        /**
         * An empty Spacer sized only by the modifier, with spanStyle drawn behind it.
         */
        @Composable
        fun Content(
            modifier: Modifier,
            spanStyle: (DrawScope) -> Unit
        ) = Spacer(modifier.drawBehind(spanStyle))
    }
}
