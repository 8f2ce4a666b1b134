package app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import o.EventRepository as LogsRepository

// Serializes the "response" entry to JSON, converting its row list first when there is one.
suspend fun Map<String, Any?>?.encodeResponseRows(api: LogsRepository) = withContext(Dispatchers.IO) {
    (this@encodeResponseRows?.get("response")?.let {
        val v = if (it is Map<*, *>) it["rows"] else it
        // Only a row list is converted; otherwise the whole response is serialized.
        val obj: Any = if (v is List<*>) LogsRepository.convertRows(v) else it
        LogsRepository.objectMapper().writeValueAsString(obj)
    })
}
