/*
 * Builds a blurred, whitened copy of an image for Glide. transform takes a half-size ARGB_8888
 * bitmap from the pool, and drawBlurred draws the source onto it at half scale and lays a
 * translucent white wash over it. drawBlurred then blurs that bitmap in place through
 * RenderScript. If RenderScript throws RSRuntimeException, the tinted but unblurred half-size
 * bitmap is returned instead. blur creates and destroys its own RenderScript objects on every
 * call, so no RenderScript state lives between calls.
 */
package o

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RSRuntimeException
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import java.security.MessageDigest

class BlurTransformation(
    private val context: Context
) : BitmapTransformation() {
    override fun transform(
        pool: BitmapPool,
        bitmap: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap? {
        // Each side is halved and truncated by toInt, so a 201x100 source yields a 100x50 target.
        val img = pool[
                (bitmap.width * INITIAL_BLUR).toInt(),
                (bitmap.height * INITIAL_BLUR).toInt(),
                Bitmap.Config.ARGB_8888
        ]
        // An alpha of 90 out of 255 gives white at roughly 35% opacity over the drawn image.
        val blurred = drawBlurred(context, bitmap, img, Color.argb(BACKGROUND_ALPHA, 255, 255, 255))
        return blurred?.let { BitmapResource(it, pool).get() }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The key is a fixed string, so every instance writes the same bytes to the disk cache
        // key.
        messageDigest.update("blur transformation".toByteArray())
    }

    private fun drawBlurred(
        context: Context,
        toBlur: Bitmap?,
        initialBmp: Bitmap,
        color: Int
    ): Bitmap? {
        var returnBmp: Bitmap = initialBmp
        // Locking on the instance makes concurrent transforms through one BlurTransformation draw
        // and blur one after another.
        synchronized(this) {
            // A null source leaves the pooled bitmap undrawn and returns it as it is.
            if (toBlur != null) {
                Canvas(returnBmp).apply {
                    // Scaling by 0.5 lets the source be drawn at its full coordinates and still
                    // fill the half-size target exactly.
                    scale(INITIAL_BLUR, INITIAL_BLUR)
                    drawBitmap(
                        toBlur, 0f, 0f,
                        Paint().apply { flags = Paint.FILTER_BITMAP_FLAG }
                    )
                    // The color is drawn after the image, so the wash covers it rather than
                    // sitting behind it.
                    drawColor(color)
                }
                returnBmp = try {
                    blur(context, returnBmp)
                } catch (e: RSRuntimeException) {
                    // This returns from drawBlurred itself, handing back the tinted bitmap without
                    // a blur.
                    return returnBmp
                }
            }
        }
        return returnBmp
    }

    private companion object {
        const val INITIAL_BLUR = 0.5f
        const val BACKGROUND_ALPHA = 90

        /**
         * Blurs the given bitmap in place and returns that same bitmap.
         */
        fun blur(context: Context, bitmap: Bitmap): Bitmap {
            var renderScript: RenderScript? = null
            var input: Allocation? = null
            var output: Allocation? = null
            var blurScript: ScriptIntrinsicBlur? = null
            try {
                renderScript = RenderScript.create(context)
                renderScript.setMessageHandler(RenderScript.RSMessageHandler())
                input = Allocation.createFromBitmap(
                    renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT
                )
                // Output takes the input's type, so copyTo can write the result back into the
                // source bitmap.
                output = Allocation.createTyped(renderScript, input.getType())
                // U8_4 matches the four bytes per pixel of the ARGB_8888 bitmap that transform
                // supplies.
                blurScript = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
                blurScript.setInput(input)
                // Set the blur radius
                blurScript.setRadius(25f)
                // Start the ScriptIntrinisicBlur
                blurScript.forEach(output)
                // Copy the output to the blurred bitmap
                output.copyTo(bitmap)
            } finally {
                // Each object is destroyed only if it was created, so cleanup also runs when a
                // step above throws part way.
                renderScript?.destroy()
                input?.destroy()
                output?.destroy()
                blurScript?.destroy()
            }
            return bitmap
        }
    }
}
