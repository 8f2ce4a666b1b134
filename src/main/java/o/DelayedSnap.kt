package o

class DelayedSnap<V : ValueVector>(private val delayMillis: Int = 0) : TimedValueSpec<V> {
    override fun level(): Int = delayMillis

    // Keeps the first value until the delay has passed, then switches to the second
    override fun choose(l: Long, a: V, b: V, c: V): V {
        // l is in nanoseconds. The Long factor keeps the product out of Int range, so 5 ms gives
        // 5,000,000.
        return if (l < delayMillis * 1000000L) a else b
    }

    override fun chooseLast(l: Long, a: V, b: V, c: V): V = c

    override fun isEnabled(): Boolean = false

    override fun priority(): Int = 0
}
