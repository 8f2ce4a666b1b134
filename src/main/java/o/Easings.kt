package o

/**
 *  Provides the base easings for transitions.
 *
 *  Includes Standard, Fast, and Linear.
 *
 */
object Easings {
    private val STANDARD = CubicBezier(0f, 0.2f)
    private val FAST = CubicBezier(0.4f, 0.2f)
    /**
     * All three easings are created once, so each accessor returns the same shared instance on
     * every call.
     */
    private val LINEAR = LinearEasing

    /**
     *  Get the [FloatEasing] for transitions
     *
     * @return [FloatEasing]
     */
    @JvmStatic
    fun standard(): FloatEasing { return STANDARD }

    /**
     *  Get the [FloatEasing] for transitions
     *
     * @return [FloatEasing]
     */
    @JvmStatic
    fun fast(): FloatEasing { return FAST }

    /**
     *  Get the linear [FloatEasing]
     *
     * @return [LinearEasing]
     */
    @JvmStatic
    fun linear(): FloatEasing { return LINEAR }
}
