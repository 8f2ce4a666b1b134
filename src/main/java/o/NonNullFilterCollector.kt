/*
 * Checks time.isEventInitialized on every emit and forwards the value only when it is true;
 * otherwise the value is dropped.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class NonNullFilterCollector <T>(
    private val collector: FlowCollector<T>,
    private val time: EventRepository
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (time.isEventInitialized) {
            collector.emit(value)
        }
    }
}
