package o

/**
 * An easing that produces a linear output for a linear input
 *
 */
internal object LinearEasing : FloatEasing {
    /**
     * Identity mapping: transform(0.3f) returns 0.3f, and values outside 0 to 1 pass through
     * unchanged.
     */
    override fun transform(x: Float): Float = x
}
