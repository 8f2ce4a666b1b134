package o

// Offset for the overlay's enter animation: the full distance
internal object ToIntLambda : (Int) -> Int {
    /**
     * Identity map: 48 in gives 48 out.
     */
    override fun invoke(offset: Int): Int {
        return offset
    }
}
