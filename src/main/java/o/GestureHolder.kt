/*
 * Pairs drag and tap listeners and keeps an orientation attribute array.
 */
package o

class GestureHolder(val dragListener: DragListener, val tapListener: TapListener) {

    object Attrs {
        @JvmField
        val ORIENTATION_ATTRS = intArrayOf(android.R.attr.orientation)
        const val DEFAULT_INDEX = 0
    }
}
