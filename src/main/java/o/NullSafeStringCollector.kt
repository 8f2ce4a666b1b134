package o

import kotlinx.coroutines.flow.FlowCollector

class NullSafeStringCollector(
    private val collector: FlowCollector<String>
) : FlowCollector<Logger?> {
    override suspend fun emit(value: Logger?) {
        // Null loggers and null read values are dropped, not forwarded.
        val text = value?.read
        if (text != null) {
            val downstream = collector
            downstream.emit(text)
        }
    }
}
