/*
 * Data class wrapping an ObserverSource, which provide() returns without suspending.
 */
package o

data class ObserverValue(private val observer: ObserverSource) : ValueProvider {
    override suspend fun provide(): ObserverSource {
        return observer
    }
}
