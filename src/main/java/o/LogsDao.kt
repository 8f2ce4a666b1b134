/*
 * Declares the storage operations over accounts, cached responses, events and pending analytics
 * events. One-shot reads and writes are suspend functions, so they must be called from a
 * coroutine. Observed queries return a Flow, or LiveData for the active event. accounts() has a
 * default body that forwards to observeAccounts(), so an implementation only has to supply
 * observeAccounts().
 */
package o

import androidx.lifecycle.LiveData
import app.DBPendingAnalyticsEvents
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import kotlinx.coroutines.flow.Flow

/** The DAO of the app database (accounts, responses, events, analytics_events); EventAccountDao is Room's implementation. */
interface LogsDao {
    suspend fun insertAccount(account: DBAccount)
    suspend fun insertResponse(response: DBCachedResponse)
    suspend fun insertEvent(event: PrireRoEvent)
    suspend fun insertAnalyticsEvents(analyticsEvents: DBPendingAnalyticsEvents)
    suspend fun deleteEvent(event: PrireRoEvent)
    suspend fun deleteAccount(account: DBAccount)
    suspend fun deleteEventById(eventId: String?)
    /**
     * Pending analytics events are keyed by the appEidPid string, the same key that
     * getAnalyticsEvents reads them back with.
     */
    suspend fun deleteAnalyticsEvents(appEidPid: String?)
    fun observeAccounts(): Flow<List<DBAccount>>

    /** The stored accounts (observeAccounts under the activation function's name). */
    fun accounts(): Flow<List<DBAccount>> = observeAccounts()
    /**
     * The count is nullable, so callers must handle null as well as zero.
     */
    suspend fun countAccounts(): Int?
    fun observeResponse(endPoint: String?, paramsHash: Int, appEidPid: String?): Flow<DBCachedResponse?>
    suspend fun getEvents(): List<PrireRoEvent>
    fun observeEvents(): Flow<List<PrireRoEvent>>
    fun observeInvitations(): Flow<List<PrireRoEvent>>
    suspend fun countEvents(): Int?
    suspend fun getEvent(eid: String?, pid: String?): PrireRoEvent?
    suspend fun getActiveEvent(): PrireRoEvent?
    fun observeActiveEvent(): LiveData<PrireRoEvent>
    /**
     * The result is nullable, so callers must check it before use.
     */
    suspend fun getAnalyticsEvents(appEidPid: String?): DBPendingAnalyticsEvents?
}
