package o

import coil.size.Scale

internal object ImageScaler {

    /**
     * Compute the sample size as a function of [srcWidth]/[srcHeight], [dstWidth]/[dstHeight], and [scale].
     *
     * The result is never less than 1.
     */
    @Suppress("NOTHING_TO_INLINE")
    @JvmStatic
    inline fun computeInSampleSize(
        srcWidth: Int,
        srcHeight: Int,
        dstWidth: Int,
        dstHeight: Int,
        scale: Scale
    ): Int {
        // Integer division truncates, and highestOneBit rounds down to a power of two, e.g. 1000 /
        // 300 = 3 -> 2. A destination larger than the source gives 0, which the final coercion
        // lifts to 1. A zero destination dimension throws ArithmeticException.
        val widthInSampleSize = Integer.highestOneBit(srcWidth / dstWidth)
        val heightInSampleSize = Integer.highestOneBit(srcHeight / dstHeight)

        val sampleSize = when (scale) {
            // FILL keeps the smaller factor so both sides still cover the target. For 4000x3000
            // into 1000x1000: FILL 2, FIT 4.
            Scale.FILL -> minOf(widthInSampleSize, heightInSampleSize)
            Scale.FIT -> maxOf(widthInSampleSize, heightInSampleSize)
        }
        return sampleSize.coerceAtLeast(1)
    }

    /** Compute the scale factor as a function of [srcWidth]/[srcHeight], [dstWidth]/[dstHeight], and [scale]. */
    @Suppress("NOTHING_TO_INLINE")
    @JvmStatic
    inline fun computeScale(
        srcWidth: Int,
        srcHeight: Int,
        dstWidth: Int,
        dstHeight: Int,
        scale: Scale
    ): Double {
        // FILL takes the larger ratio so the image covers the target; FIT takes the smaller so it
        // fits inside it.
        val widthPercent = dstWidth.toDouble() / srcWidth
        val heightPercent = dstHeight.toDouble() / srcHeight
        return when (scale) {
            Scale.FILL -> maxOf(widthPercent, heightPercent)
            Scale.FIT -> minOf(widthPercent, heightPercent)
        }
    }

    /** Compute the scale factor as a function of [srcWidth]/[srcHeight], [dstWidth]/[dstHeight], and [scale]. */
    @Suppress("NOTHING_TO_INLINE")
    @JvmStatic
    inline fun computeScaleExact(
        srcWidth: Double,
        srcHeight: Double,
        dstWidth: Double,
        dstHeight: Double,
        scale: Scale
    ): Double {
        val widthPercent = dstWidth / srcWidth
        val heightPercent = dstHeight / srcHeight
        return when (scale) {
            Scale.FILL -> maxOf(widthPercent, heightPercent)
            Scale.FIT -> minOf(widthPercent, heightPercent)
        }
    }
}
