/*
 * Resolves a subscriber to its participant id and name pair. The stream's connection data is
 * parsed only the first time a subscriber is seen, and the result is cached in the participants
 * flow.
 */
package o

import com.fasterxml.jackson.core.type.TypeReference
import com.opentok.android.Subscriber
import com.prirero.android.utils.ObjectMapperFactory

suspend fun VideoCallManager.partLoader(subscriber: Subscriber): Pair<String, String> {
    val stream = subscriber.stream
    if (!participantsFlow.value.containsKey(subscriber)) {
        // The connection data holds the participant's id and name as JSON
        val dataMap = ObjectMapperFactory.getMapper().readValue(
            stream.connection.data,
            object : TypeReference<HashMap<String, String>>() {})
        // Missing keys become empty strings instead of failing the lookup.
        val id = dataMap["id"] ?: ""
        val name = dataMap["name"] ?: ""
        // Builds a new map and emits it, rather than changing the current map in place.
        val newParticipantMap = participantsFlow.value.toMutableMap()
        newParticipantMap[subscriber] = id to name
        participantsFlow.emit(newParticipantMap)
    }

    // For a subscriber that is already cached, the pair is returned without parsing again.
    return participantsFlow.value[subscriber]!!
}

class NamesTypeReference : TypeReference<Map<String, String>>()

