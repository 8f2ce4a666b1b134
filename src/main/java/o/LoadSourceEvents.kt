/*
 * Finds the cached response for an event and its info, decodes it into a map and emits one result
 * or null.
 */
package o

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOn

suspend fun FlowCollector<Map<String, Any>?>.loadSourceEvents(
	manager: EventRepository,
	eventId: String,
	infoDelta: Map<String, Any>
) {
	// The lookup is keyed by the info map's hash code, not its contents.
	val infoHash = infoDelta.hashCode()
	// The event is set late; until then an empty id is used.
	val appEid = try {
		manager.event.appEIDPID
	} catch (ex: UninitializedPropertyAccessException) {
		""
	}

	val mapReference = MapTypeReference()

	val flow = manager.db.prireRoDao()
		.observeResponse(eventId, infoHash, appEid)
		.distinctUntilChanged()
		.let { CompanionFlow(it) }
		.let { MapDecodingFlow(it, mapReference) }
		.flowOn(manager.dispatcher)

	// Null rows are filtered out upstream, so this waits for the first row that has JSON; if the
	// flow ends without one, null is emitted.
	emit(flow.firstOrNull())
}
