package o

import kotlin.math.abs

/**
 * A fixed set of colors; a key always gets the same one (by its hash), so a name keeps its color.
 */
class ColorPalette(private val colors: List<Int>) {

    fun colorFor(key: Any?): Int = colors[abs((key?.hashCode() ?: 0) % colors.size)]

    companion object {
        /** The Material palette's 300 tones. */
        @JvmField
        val MATERIAL = ColorPalette(
            listOf(
                0xffe57373, 0xfff06292, 0xffba68c8, 0xff9575cd, 0xff7986cb, 0xff64b5f6,
                0xff4fc3f7, 0xff4dd0e1, 0xff4db6ac, 0xff81c784, 0xffaed581, 0xffff8a65,
                0xffd4e157, 0xffffd54f, 0xffffb74d, 0xffa1887f, 0xff90a4ae
            ).map { it.toInt() }
        )
    }
}
