package o

import kotlinx.coroutines.flow.FlowCollector

// Passes on the body of each response, skipping missing responses and bodies.
class ResponseBodyCollector(private val downstream: FlowCollector<String>) : FlowCollector<DBCachedResponse?> {
    override suspend fun emit(value: DBCachedResponse?) {
        val body = value?.responseJson
        // Null responses and null bodies are dropped, so downstream never receives null.
        if (body != null) {
            downstream.emit(body)
        }
    }
}
