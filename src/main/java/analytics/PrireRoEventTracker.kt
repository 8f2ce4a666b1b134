/*
 * Sends analytics events to a URL formed from the session's node URL plus the configured events
 * path, with platform and env query parameters. track checks the session and path on the calling
 * thread, then launches a coroutine that waits the event's jitter, converts the event to a map and
 * posts it. A post that fails with UnknownHostException stores the map in the offline store under
 * the event's appEIDPID. syncOfflineEvents later posts all records for one key as a single batch
 * and clears them after a successful response.
 */
package analytics

import android.content.Context
import android.net.Uri

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.PrireRoAnalyticsEvent

import java.net.UnknownHostException
import o.EventRepository
import o.RecordStore as OfflineEventStore
import o.ServiceLocator

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import retrofit2.Response

/**
 * All collaborators are passed in here, and outside code can create the class only through the
 * no-argument constructor below.
 */
internal class PrireRoEventTracker private constructor(
    private val session: EventRepository,
    private val api: AnalyticsApi,
    private val mapper: ObjectMapper,
    private val scope: CoroutineScope,
    private val offlineStore: OfflineEventStore,
    private val dispatcher: CoroutineDispatcher
) : EventTracker {

    constructor() : this(
        session = ServiceLocator.eventSession(),
        api = ServiceLocator.analyticsApi(),
        mapper = ObjectMapperFactory.create(),
        scope = ServiceLocator.scope,
        offlineStore = ServiceLocator.offlineEventStore(),
        dispatcher = Dispatchers.IO
    )

    /**
     * Returns true once the send is scheduled, not when it succeeds. Returns false without sending
     * when the session is uninitialized, the path is null or empty, the event is not a
     * PrireRoAnalyticsEvent, or doNotTrack is set.
     */
    override fun track(event: Event): Boolean {
        // This path is read once and captured by the coroutine, so the send uses the value checked
        // below even if the config changes during the jitter delay.
        val currentConfig = AnalyticsConfig.current().eventsPath

        if (!session.isCurrentEventInitialized || currentConfig.isNullOrEmpty()) {
            return false
        }

        if (event is PrireRoAnalyticsEvent && !event.doNotTrack) {
            scope.launch(dispatcher) {
                delay(event.jitter)

                // The session is read after the delay, so nodeUrl and appEIDPID are those current
                // at send time.
                val currentEvent = session.currentEvent
                // For example, nodeUrl "N" and path "/e" give "N/e?platform=android&env=native".
                val endpoint = Uri.parse("${currentEvent.nodeUrl}${currentConfig}")
                    .buildUpon()
                    .appendQueryParameter("platform", "android")
                    .appendQueryParameter("env", "native")
                    .build().toString()

                @Suppress("UNCHECKED_CAST")
                val eventData = mapper.convertValue(event, object : TypeReference<Map<String, Any>>() {})

                // runCatching keeps an exception from post inside the coroutine; failures other
                // than UnknownHostException, and unsuccessful responses, drop the event.
                val result: Result<Response<Unit>> = runCatching { api.post(endpoint, eventData) }

                // Events that could not reach the host are kept for a later upload
                if (result.exceptionOrNull() is UnknownHostException) {
                    // A mutable copy with offline_event set to true is stored, and eventData
                    // itself is left unchanged.
                    offlineStore.addRecord(
                        currentEvent.appEIDPID!!,
                        eventData.toMutableMap().apply { this["offline_event"] = true }
                    )
                }
            }
            return true
        } else {
            return false
        }
    }

    suspend fun syncOfflineEvents(nodeEIDPID: String) {
        val currentConfig = AnalyticsConfig.current().eventsPath
        val events = offlineStore.getRecords(nodeEIDPID)

        if (!session.isCurrentEventInitialized) return
        if (currentConfig.isNullOrEmpty() || events.isEmpty()) return

        val endpoint = Uri.parse("${session.currentEvent.nodeUrl}${currentConfig}")
            .buildUpon()
            .appendQueryParameter("platform", "android")
            .appendQueryParameter("env", "native")
            .build().toString()

        // Records stay stored for a later call unless the batch post returns a successful
        // response.
        runCatching { api.post(endpoint, mapOf("events" to events)) }
            .getOrNull()
            ?.takeIf { it.isSuccessful }
            ?.let { offlineStore.clearRecords(nodeEIDPID) }
    }

    // No-op for this tracker
    override fun initialize(context: Context): Boolean = true

    // No-op for this tracker
    override fun reset(): Boolean = true

    companion object
}
