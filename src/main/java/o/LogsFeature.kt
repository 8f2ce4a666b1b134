/*
 * Declares the data operations for events, accounts, cached responses and log persistence
 * strategies. One-shot reads and writes are suspend functions. The observe methods return Flow or
 * LiveData streams that callers collect over time.
 */
package o

import androidx.lifecycle.LiveData
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import kotlinx.coroutines.flow.Flow

interface LogsFeature {

    suspend fun insertEvent(event: PrireRoEvent)
    suspend fun updateEvent(event: PrireRoEvent)
    /**
     * A null result means no event has both that name and that appEIDPID.
     */
    suspend fun findEvent(name: String, appEIDPID: String): PrireRoEvent?
    suspend fun countEvents(): Int
    suspend fun getEvents(): List<PrireRoEvent>
    fun observeAllEvents(): Flow<List<PrireRoEvent>>
    suspend fun getLastEvent(): PrireRoEvent?
    suspend fun deleteEvents(appEIDPID: String)

    fun observeEvents(): Flow<List<PrireRoEvent>>
    fun observeLatestEvent(): LiveData<PrireRoEvent?>

    suspend fun savePersistenceStrategy(strategy: LogFilePersistenceStrategy)
    suspend fun getPersistenceStrategy(endpoint: String): LogFilePersistenceStrategy?

    suspend fun insertAccount(account: DBAccount)
    suspend fun updateAccount(account: DBAccount)
    suspend fun deleteAccount(accountId: String)
    fun observeAccounts(): Flow<List<DBAccount>>

    suspend fun insertCachedResponse(event: DBCachedResponse)
    /**
     * Matches on key, parameter hash and eidPid, and the nullable element lets the stream report
     * that nothing matches.
     */
    fun observeCachedResponse(key: String, hash: Int, eidPid: String): Flow<DBCachedResponse?>

    suspend fun countEntries(): Int

    // The calls EventRepository's feature helpers and app.loadFeature/readFeature make.
    suspend fun call(): Any?
    suspend fun callRaw(): Any?
    suspend fun fetchList(): List<Any?>?
    suspend fun callKeyed(key: String)
    suspend fun loadFeature(): Any?
    suspend fun readFeature(feature: String, age: String): Any?
}
