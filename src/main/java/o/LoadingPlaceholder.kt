package o

import android.graphics.drawable.GradientDrawable

/**
 * What an image view shows while its image loads: a plain shape in one color.
 *
 * @param shapeType a GradientDrawable shape (RECTANGLE, OVAL, ...)
 */
class LoadingPlaceholder(shapeType: Int, color: Int) : GradientDrawable() {
    init {
        shape = shapeType
        setColor(color)
    }
}
