package app

import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.CoroutineScope

class ActiveEventManagerLambda2(private val callback: (PrireRoEvent?) -> Unit, private val provider: ActiveEventManager, private val eid: String, private val pid: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The callback gets null when no event matches this eid and pid.
        val event = DatabaseTransactions.inTransaction(provider.repository.database, FeatureCallLookup(provider.repository, eid, pid, null)) as PrireRoEvent?
        callback(event)
    }
}
