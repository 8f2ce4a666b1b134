package o

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Runs the request for its side effects only; failures are reported and nothing is emitted.
fun EventRepository.refresh(path: String, params: Map<String, Any?>, multiPart: Boolean): Flow<Nothing> = flow {
    // Catching here means a failed refresh completes normally instead of failing the collector.
    try {
        request("GET", path, params = params as Map<String, Any>, headers = emptyMap(), cache = multiPart)
    } catch (tr: Exception) {
        ErrorReporter.report(tr)
    }
}
