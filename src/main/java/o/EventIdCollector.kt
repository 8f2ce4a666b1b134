/*
 * Passes the responseJson of each cached response to the target, and drops null responses and null
 * responseJson values.
 */
package o

import kotlinx.coroutines.flow.FlowCollector

class EventIdCollector(
    private val target: FlowCollector<String>
) : FlowCollector<DBCachedResponse?> {

    override suspend fun emit(value: DBCachedResponse?) {
        val id = value?.responseJson
        if (id != null) {
            target.emit(id)
        }
    }
}
