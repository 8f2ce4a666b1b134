/*
 * Reads the active event and whether any events are stored, each in its own transaction, then
 * passes both to the callback; isListed is true for any nonzero count.
 */
package app

import androidx.room.withTransaction

import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.CoroutineScope

class ActiveEventManagerLambda1(private val provider: ActiveEventManager, private val callback: (PrireRoEvent?, Boolean) -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val activeEvent = provider.repository.database.withTransaction { provider.repository.database.prireRoDao().getActiveEvent() }
        val isListed = provider.repository.database.withTransaction { provider.repository.countEvents() } != 0
        callback(activeEvent, isListed)
    }
}
