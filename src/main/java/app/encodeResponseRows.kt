package app

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import o.EventRepository

// Serializes the "response" entry to JSON, converting its row list first when there is one.
suspend fun Map<String, Any?>?.encodeResponseRows(api: EventRepository) = withContext(Dispatchers.IO) {
    (this@encodeResponseRows?.get("response")?.let {
        val v = if (it is Map<*, *>) it["rows"] else it
        // Only a row list is converted; otherwise the whole response is serialized.
        val obj: Any = if (v is List<*>) EventRepository.convertRows(v) else it
        EventRepository.objectMapper().writeValueAsString(obj)
    })
}
