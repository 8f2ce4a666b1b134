package o

import kotlinx.coroutines.flow.FlowCollector

class EventIdCollector(
    private val target: FlowCollector<String>
) : FlowCollector<StoredDocument?> {

    override suspend fun emit(value: StoredDocument?) {
        val id = value?.eventId
        // Null documents or missing ids are dropped, so downstream never sees null.
        if (id != null) {
            target.emit(id)
        }
    }
}
