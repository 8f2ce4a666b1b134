package o

/** Returns the same anchor for every index. */
class SingleAnchorSource internal constructor(
    internal val first: Float,
    internal val second: Float
) : AnchorSource {
    /**
     * Built once, so every index, even a negative one, returns this same instance.
     */
    private val anchor: ConstraintAnchor.Type = ConstraintAnchor.Type(first, second)

    override fun anchorAt(i: Int): Anchor {
        return anchor
    }
}
