package o

import android.content.SharedPreferences
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.models.result.NetworkResult
import com.datadog.android.Datadog
import java.io.IOException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.coroutineScope

/**
 * The event loader: switches the app to an event by running [RumContextUpdateJob] (session, user,
 * bootstrap data and offline agenda, stored on the event) and serves the job its requests and stores.
 */
open class RumUpdateContext(val repository: EventRepository) {

    private val reported = AtomicBoolean(false)
    private val analytics = AnalyticsSession()
    private val preferences = EventPreferences()

    /** Asks the event's node about itself, then runs the switch to [event] in the caller's coroutine. */
    suspend fun switchTo(event: PrireRoEvent, onError: (Throwable?, Int?) -> Unit, onComplete: (PrireRoEvent) -> Unit) {
        reported.set(false)
        val info = repository.apiService.fetchNodeInfo("${event.nodeUrl}/api/v1/info", emptyMap())
        val nodeInfo = info.body() ?: run {
            onError(IOException("node info: HTTP ${info.code()}"), info.code())
            return
        }
        // Not forced: an agenda stored today is kept, an older one is loaded again (RumOfflineAgendaRefresher).
        coroutineScope { RumContextUpdateJob(event, nodeInfo, this@RumUpdateContext, onError, true, false, onComplete).invoke(this) }
    }

    /** The event's session, from its node (the node client's session fetch). */
    open suspend fun fetchSession(url: String, headers: Map<String, Any>): NetworkResult<*> = repository.fetchSession(url, headers)

    /** The check before the switch: without a connection the event opens from what is stored. */
    fun preflight(): RumUpdateContext = this

    fun execute(event: PrireRoEvent, stop: () -> Unit) {
        if (!ServiceLocator.connectionMonitor().isOnline()) stop()
    }

    /** Set once the first failure of a switch has been reported. */
    fun errorReported(): AtomicBoolean = reported

    fun analyticsConfig(): AnalyticsSession = analytics

    fun extensionRegistry(): FeatureConfig = ServiceLocator.featureConfig()

    fun eventProcessor(): RumUpdateContext = this

    /** Stores the event (with its new data) as the active one. */
    suspend fun process(event: PrireRoEvent) = repository.saveEvent(event)

    /** The nav the event's config names (nav_id), as its node answers it; null when it names none. */
    suspend fun fetchEventNav(event: PrireRoEvent, eventConfig: Map<String, Any?>): Map<String, Any?>? {
        val navId = eventConfig["nav_id"] as? String ?: return null
        return repository.get("${event.nodeUrl}/api/v1/eid/${event.eid}/navs/${EventRepository.encodeName(navId)}", event.serverAuthHeaders).body()
    }

    fun notifyEventChanged() = repository.commands.postValue(true)

    fun eventPreferences(): EventPreferences = preferences

    /** The store the agenda step reads the event's stored snapshot from (RumOfflineAgendaRefresher). */
    fun logger(): EventRepository = repository

    /** What loads the event's offline agenda from its node (RumOfflineAgendaRefresher). */
    fun errorAdder(): OfflineAvailabilityChecker = ServiceLocator.offlineFilter()

    /** Where the switched-to event's analytics go and the id of this analytics session. */
    class AnalyticsSession {
        var endpoint: String? = null
        var sessionId: String? = null
    }

    /** The preferences of the open event (one file per event and participant). */
    class EventPreferences {
        var current: SharedPreferences? = null
            private set

        fun restore(appEIDPID: String?) {
            current = ServiceLocator.sharedPreferences("event_$appEIDPID")
        }
    }

    companion object {
        val instance: RumUpdateContext by lazy { RumUpdateContext(ServiceLocator.eventRepository()) }

        /** The participant the node answered becomes the user of the crash and RUM reports. */
        fun applyUser(event: PrireRoEvent, user: Map<String, Any?>) {
            val name = listOfNotNull(user["fname"] as? String, user["lname"] as? String).joinToString(" ")
            Datadog.setUserInfo(id = event.anonymizedPid, name = name, email = user["email"] as? String)
        }

        /** The bootstrap's settings (app and manifest) turn the event's features on. */
        fun applySettings(settings: Map<String, Any?>) = ServiceLocator.featureConfig().applyConfig(null, settings)

        fun prepareEvent(event: PrireRoEvent) = ServiceLocator.eventRepository().prepareEvent(event)

        /** The switched-to event is the one the app holds from now on. */
        fun registerEvent(event: PrireRoEvent) {
            ServiceLocator.eventRepository().event = event
            ServiceLocator.activeEventManager().onEventActive(event)
        }
    }
}
