/*
 * Keeps a two-way mapping between measurable keys and width callbacks, so either side can be
 * looked up from the other.
 */
package o

class MeasurableMap {
    @JvmField
    val forward = mutableMapOf<MeasurableKey, WidthCallback>()
    @JvmField
    val reverse = mutableMapOf<WidthCallback, MeasurableKey>()

    /**
     * Clears the key from both maps; a key that is not present changes nothing.
     */
    fun remove(measurable: MeasurableKey) {
        forward[measurable]?.let { width ->
            reverse.remove(width)
        }
        forward.remove(measurable)
    }

    companion object
}
