/*
 * Declares a one-method contract for supplying a bounds Rect.
 */
package o

import android.graphics.Rect

interface BoundsProvider {
    fun bounds(): Rect
}
