package o

import app.DBPendingAnalyticsEvents
import com.prirero.android.domain.db.PrireRoDB

/**
 * Keeps lists of records per key in the [PrireRoDB].
 */
class PrireRoDbRecordStore(private val prireRoDb: PrireRoDB) : RecordStore {

    /**
     * Records are appended even when an equal record is already stored.
     */
    override suspend fun addRecord(key: String, record: Map<String, Any>) {
        // Append to the stored list and persist the whole list again
        val records = getRecords(key).toMutableList()
        records.add(record)
        prireRoDb.prireRoDao().insertAnalyticsEvents(DBPendingAnalyticsEvents(key, records))
    }

    override suspend fun getRecords(key: String): List<Map<String, Any>> {
        // A missing key reads as an empty list, so the first addRecord starts a new list.
        return prireRoDb.prireRoDao().getAnalyticsEvents(key)?.events ?: emptyList()
    }

    override suspend fun clearRecords(key: String) {
        prireRoDb.prireRoDao().deleteAnalyticsEvents(key)
    }
}
