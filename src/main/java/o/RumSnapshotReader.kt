package o

import com.prirero.android.domain.data.model.PrireRoEvent
import kotlin.coroutines.Continuation

/**
 * The agenda step's read of an event's stored snapshot (RumDatabaseAccess.query runs it): the stored
 * event of [eid] and [pid], null when none is stored. The last argument, a continuation, is not used.
 */
class RumSnapshotReader(
    private val store: EventRepository,
    private val eid: String,
    private val pid: String,
    completion: Continuation<*>?
) : suspend () -> PrireRoEvent? {
    override suspend fun invoke(): PrireRoEvent? = store.findEvent(eid, pid)
}
