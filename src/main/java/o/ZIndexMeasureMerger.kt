/*
 * Merges two layout modifiers: two LayoutSizeModifiers combine into a new one, a sized other wins
 * over an unsized current, and a sized current survives an unsized other.
 */
package o

object ZIndexMeasureMerger {
    @JvmStatic
    fun merge(
      current: ComposedModifier?,
      other: ComposedModifier
    ): ComposedModifier? {
        val otherIsSized = other is LayoutSizeModifier
        if (otherIsSized && current is LayoutSizeModifier) {
            val target = (other as LayoutSizeModifier).target
            val alpha = other.alpha()
            // a NaN value falls back to the current one's value
            return LayoutSizeModifier(target, if (alpha.isNaN()) current.alpha() else alpha)
        } else if (otherIsSized && current !is LayoutSizeModifier) {
            return other
        } else if (otherIsSized || current !is LayoutSizeModifier) {
            // Reached only when neither is a LayoutSizeModifier; current may be null here.
            return other.orElse { current }
        } else {
            return current
        }
    }
}
