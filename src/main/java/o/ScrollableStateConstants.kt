package o

object ScrollableStateConstants {
    init {
        // the instance is created but not kept
        ScrollSpring<Float>(1.0f, 50.0f, 0.001f)
    }

    /**
     * Computed once, on first use of the object, via DensityHelper.toPx(4.0f).
     */
    val threshold: Float = DensityHelper.toPx(4.0f)
}
