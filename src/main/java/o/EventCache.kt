package o

import com.prirero.android.domain.data.model.PrireRoEvent
import java.util.concurrent.ConcurrentHashMap

/** Values kept in memory per event (by appEIDPID) while the process runs; evict drops one event's. */
object EventCache {
    private val entries = ConcurrentHashMap<String, MutableMap<String, Any?>>()

    @JvmStatic
    fun evict(event: PrireRoEvent) {
        event.appEIDPID?.let { entries.remove(it) }
    }
}
