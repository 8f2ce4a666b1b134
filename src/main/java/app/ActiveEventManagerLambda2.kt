/*
 * Loads the event stored for the given eid and pid inside a database transaction, then hands the
 * result, which the callback type allows to be null, to the callback.
 */
package app

import androidx.room.withTransaction

import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.CoroutineScope

class ActiveEventManagerLambda2(private val callback: (PrireRoEvent?) -> Unit, private val provider: ActiveEventManager, private val eid: String, private val pid: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val event = provider.repository.database.withTransaction { provider.repository.database.prireRoDao().getEvent(eid, pid) }
        callback(event)
    }
}
