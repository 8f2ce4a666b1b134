package o

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that forwards the message text of each [DBCachedResponse] value, skipping values without one
 */
class LogMessageCollector<T>(
    private val downstream: FlowCollector<String>
) : FlowCollector<T> {
    /**
     * Takes the [String] message out of a [DBCachedResponse] value and emits it
     */
    override suspend fun emit(value: T) = (value as DBCachedResponse?)?.responseJson?.let { msg ->
        downstream.emit(msg)
    } ?: run { }
}
