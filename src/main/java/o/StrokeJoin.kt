package o

/**
 * Defines the strategy for how two line segments are connected.
 *
 * Joins define the corner created on the outside of the segments.
 * @see Miter
 * @see Round
 * @see Bevel
 */
@JvmInline
value class StrokeJoin private constructor(val value: Int) {
    /**
     * Any value other than the three constants prints as "Unknown".
     */
    override fun toString(): String {
        return when (this) {
            Miter -> "Miter"
            Round -> "Round"
            Bevel -> "Bevel"
            else -> "Unknown"
        }
    }

    /**
     * Only these three values can be built, because the constructor is private.
     */
    companion object {
        /**
         * Edges extend past each other to meet at an angle.
         */
        val Miter = StrokeJoin(0)

        /**
         * Joins are connected by a circular arc.
         */
        val Round = StrokeJoin(1)

        /**
         * Joins are connected by a straight line that completes a triangle with each pair of
         * opposing edges.
         */
        val Bevel = StrokeJoin(2)
    }
}
