package o

/** Lists of records kept per key (the analytics events that could not be sent, per event). */
interface RecordStore {
    suspend fun addRecord(key: String, record: Map<String, Any>)
    suspend fun getRecords(key: String): List<Map<String, Any>>
    suspend fun clearRecords(key: String)
}
