/*
 * Works out a view's width and height from its layout params, its measured size and, if asked, its
 * padding, and detaches pre-draw listeners. Each dimension first tries the layout-param value,
 * then the measured size. It returns null while neither is positive, and
 * PreDrawContinuationListener then keeps waiting. Helper also carries two untyped values that
 * default to NoValue.
 */
package o

import android.view.View
import android.view.ViewTreeObserver

interface ViewSizeProvider<T : View> : ValueProvider {
    fun view(): T
    fun includesPadding(): Boolean
    /**
     * The no-argument and one-argument constructors fill each missing value with NoValue.
     */
    class Helper(val first: Any?, val second: Any?) {
        constructor() : this(
            NoValue,
            NoValue
        ) {
        }

        constructor(other: Any?) : this(other, NoValue) {}

        companion object {
            @JvmStatic
            fun <T> widthAssoc(owner: ViewSizeProvider<T>): SizeDimension? where T : View {
                val params = owner.view().layoutParams
                // Missing layout params count as -1, which is neither -2 nor positive, so the
                // measured width decides.
                val width = params?.width ?: -1
                val measure = owner.view().width
                val padding =
                    if (owner.includesPadding()) owner.view().paddingLeft + owner.view().paddingRight else 0
                return assocFor(width, measure, padding)
            }

            @JvmStatic
            fun <T> heightAssoc(owner: ViewSizeProvider<T>): SizeDimension? where T : View {
                val params = owner.view().layoutParams
                val height = params?.height ?: -1
                val measure = owner.view().height
                val padding =
                    if (owner.includesPadding()) owner.view().paddingTop + owner.view().paddingBottom else 0
                return assocFor(height, measure, padding)
            }

            @JvmStatic
            private fun assocFor(
                definition: Int,
                measure: Int,
                padding: Int
            ): SizeDimension? {
                // -2 is Android's WRAP_CONTENT value, which gives Undefined rather than a pixel
                // size.
                if (definition == -2) {
                    return SizeDimension.Undefined
                }
                // Example: a layout width of 300 with padding 16+16 gives Pixels(268);
                // MATCH_PARENT (-1) goes negative and falls through to the measured size.
                val definedParams = definition - padding
                if (definedParams > 0) {
                    return SizeDimension.Pixels(definedParams)
                }
                val measured = measure - padding
                if (measured > 0) {
                    return SizeDimension.Pixels(measured)
                }
                // Neither the layout params nor the measured size gave a positive value.
                return null
            }

            @JvmStatic
            fun <T> removeListener(
                owner: ViewSizeProvider<T>,
                viewTreeObserver: ViewTreeObserver,
                listener: ViewTreeObserver.OnPreDrawListener?
            ) where T : View {
                // A dead ViewTreeObserver throws when used, so removal then goes through the
                // view's current observer.
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.removeOnPreDrawListener(listener)
                } else {
                    owner.view().viewTreeObserver.removeOnPreDrawListener(listener)
                }
            }
        }
    }
}
