package o

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.services.gcm.content.LiveAppScriptContent

/**
 * The live app scripts pushed to each event (eid/pid): kept until that event is the active one,
 * then run once (LiveAppScriptListener).
 */
object LiveAppScriptHandler {
    internal val scripts = HashMap<Pair<String?, String?>, MutableList<AppScriptInfo>>()

    @Synchronized
    fun keep(content: LiveAppScriptContent) {
        scripts.getOrPut(content.eventId to content.personId) { ArrayList() }.addAll(content.data?.appScripts.orEmpty())
    }

    /** Runs, and forgets, the scripts kept for [event]. */
    fun executeLiveAppScripts(event: PrireRoEvent) {
        val kept = synchronized(this) { scripts.remove(event.eid to event.pid) } ?: return
        kept.forEach { ServiceLocator.appScriptsExecutor().executeAppScript(it) }
    }
}
