package app

import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.CoroutineScope

class ActiveEventManagerLambda1(private val provider: ActiveEventManager, private val callback: (PrireRoEvent?, Boolean) -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Active event and listed flag come from two separate transactions.
        val activeEvent = DatabaseTransactions.inTransaction(provider.repository.database, FeatureCallRaw(provider.repository, null)) as PrireRoEvent?
        val isListed = (DatabaseTransactions.inTransaction(provider.repository.database, FeatureCall(provider.repository, null)) as Int) != 0
        callback(activeEvent, isListed)
    }
}
