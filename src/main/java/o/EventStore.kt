/*
 * Suspending contract to load, save and remove event payload maps by name.
 */
package o

interface EventStore {

    suspend fun load(eventName: String): List<Map<String, Any>>

    suspend fun save(event: String, payload: Map<String, Any>)

    suspend fun remove(eventName: String)
}
