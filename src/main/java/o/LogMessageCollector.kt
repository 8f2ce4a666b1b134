package o

import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that forwards the message text of each [Logger.Companion] value, skipping values without one
 */
class LogMessageCollector<T>(
    private val downstream: FlowCollector<String>
) : FlowCollector<T> {
    /**
     * Takes the [String] message out of a [Logger.Companion] value and emits it
     */
    override suspend fun emit(value: T) = (value as DBCachedResponse?)?.responseJson?.let { msg ->
        downstream.emit(msg)
    } ?: run { }
}
