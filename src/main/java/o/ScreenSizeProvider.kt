/*
 * Supplies a square size whose two sides both equal the screen's longer pixel dimension. Two
 * providers are equal when they hold equal contexts.
 */
package o

import android.content.Context
import kotlin.math.max

/**
 * Provides dimensions matching the size of the current screen.
 */
class ScreenSizeProvider(
    private val context: Context
) : ValueProvider {
    override suspend fun provide(): Size {
        val displayMetrics = context.resources.displayMetrics
        // On a 1080×2340 screen both sides become Pixels(2340), so the result is the same in
        // either orientation.
        val max = max(displayMetrics.widthPixels, displayMetrics.heightPixels)
        val result: Dimension = Dimension.Pixels(max)
        return Size(result, result)
    }

    /**
     * Equality and hashCode both depend only on context, which keeps them consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScreenSizeProvider) return false
        return (context == other.context)
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }
}
