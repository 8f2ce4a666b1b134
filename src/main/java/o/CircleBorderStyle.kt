package o

import android.graphics.Color

/**
 * Stroke width and color of a circular border.
 */
data class CircleBorderStyle(

    val strokeWidthInDp: Int = 2,

    val borderColor: Int = Color.BLACK
)
