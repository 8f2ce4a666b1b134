package o

// Offset for the overlay's exit animation: the full distance
internal object OverlayExitOffset : (Int) -> Int {
    /**
     * Identity map: 48 in gives 48 out.
     */
    override fun invoke(offset: Int): Int {
        return offset
    }
}
