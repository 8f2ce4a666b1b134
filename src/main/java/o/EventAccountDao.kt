/*
 * Stores and reads accounts, cached responses, events and per-event analytics batches in the Room
 * tables accounts, responses, events and analytics_events, and exposes them through the LogsDao
 * methods. Each write binds an entity into a prepared INSERT OR REPLACE or DELETE statement and
 * runs it in its own transaction through CoroutinesRoom.execute, serializing nested fields to JSON
 * text with the shared object mapper. One-shot reads run once with an optional cancellation signal
 * and hand their pooled query back in finally. Observing reads return a Flow or LiveData that
 * re-runs the same query whenever its table changes, so they keep the query until the callable
 * object is finalized. The 1-based bind positions and 0-based cursor positions must stay in step
 * with the column order written in each SQL string.
 */
package o

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.db.SupportSQLiteCompat
import androidx.sqlite.db.SupportSQLiteStatement
import app.DBPendingAnalyticsEvents as AnalyticsEvents
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import java.util.Collections
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Room data access object over one RoomDatabase. The insert adapters are built once here and
 * reused by every call. Reads rebuild entities by fixed cursor position, so adding a column means
 * editing the insert SQL, the bind method and every SELECT and cursor read that covers that table.
 */
class EventAccountDao(database: RoomDatabase) : LogsDao {
    /**
     * Kept as an internal field. The decoding in this class calls Converters.toMap and
     * Converters.toList on the type itself, not through this instance.
     */
    internal val converters = Converters()
    /**
     * The database every adapter, statement, transaction and query in this class runs against. It
     * is internal, so other code in the module that is handed this DAO, such as the callable built
     * in getEvent, can reach it too.
     */
    internal val roomDatabase = database
    /**
     * Binds a DBAccount into the accounts INSERT. It is used only by insertAccount, inside that
     * method's transaction.
     */
    private val accountInsertAdapter = object : EntityInsertionAdapter<DBAccount>(database) {
        // Eleven column names match eleven placeholders. Placeholder n takes the value bound at
        // index n in bind, so the two lists must be reordered together. OR REPLACE makes a row
        // that clashes on a unique or primary key overwrite the stored row instead of failing.
        override fun createQuery(): String = "INSERT OR REPLACE INTO `accounts`" +
                " (`id`,`type`,`branding`,`endpoint`,`credentials`,`expired`,`identifier`,`lastInvitationRefresh`," +
                "`maxRefreshDelay`,`metaData`,`token`) " +
                "VALUES (?,?,?,?,?,?,?,?,?,?,?)"

        // Binds by 1-based position in the order of the column list: id 1, type 2, through token
        // 11. A nullable String becomes SQL NULL through bindNull, because bindString needs a
        // non-null value.
        override fun bind(statement: SupportSQLiteStatement, value: DBAccount) {
            val id = value.id
            if (id == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, id)
            }
            // The enum is stored through its value string. observeAccounts turns it back with
            // DBAccount.Type.fromValue, so the stored string must be one that fromValue accepts.
            val typeValue = value.type.value
            if (typeValue == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, typeValue)
            }
            val branding = value.branding
            if (branding == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, branding)
            }
            val endpoint = value.endpoint
            if (endpoint == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, endpoint)
            }
            // Credentials are written as JSON text from the shared mapper, and observeAccounts
            // parses them back with Converters.toMap. The value always goes through the mapper and
            // never through bindNull, so this column gets whatever text the mapper produces for a
            // missing value.
            statement.bindString(5, ObjectMapperFactory.objectMapper().writeValueAsString(value.credentials))
            // SQLite has no boolean type, so true is stored as 1 and false as 0. Reads turn it
            // back with getInt(...) != 0, so expired = true becomes 1 and is read back as true.
            statement.bindLong(6, if (value.expired) 1L else 0L)
            val identifier = value.identifier
            if (identifier == null) {
                statement.bindNull(7)
            } else {
                statement.bindString(7, identifier)
            }
            val lastInvitationRefresh = value.lastInvitationRefresh
            if (lastInvitationRefresh == null) {
                statement.bindNull(8)
            } else {
                statement.bindString(8, lastInvitationRefresh)
            }
            // Bound as a long with no null branch, and read back with getLong in observeAccounts.
            statement.bindLong(9, value.maxRefreshDelay)
            val metaData = value.metaData
            if (metaData == null) {
                statement.bindNull(10)
            } else {
                statement.bindString(10, metaData)
            }
            // The token column holds the token when it is set and falls back to tempAdminId
            // otherwise. For example, token = null and tempAdminId = "a1" stores "a1", and
            // observeAccounts then rebuilds that account with token "a1", because reads do not
            // split the two fields again.
            val token = value.token ?: value.tempAdminId
            if (token == null) {
                statement.bindNull(11)
            } else {
                statement.bindString(11, token)
            }
        }
    }
    /**
     * Insert adapter for cached responses. It is used only by insertResponse, and its SQL and bind
     * logic live in CachedResponseInsertAdapter.
     */
    private val cachedResponseInsertAdapter = CachedResponseInsertAdapter(database)
    /**
     * Binds a PrireRoEvent into the events INSERT. It is used only by insertEvent.
     */
    private val eventInsertAdapter = object : EntityInsertionAdapter<PrireRoEvent>(database) {
        // Thirty-nine columns and thirty-nine placeholders, grouped 8 + 8 + 8 + 8 + 7. The column
        // order here is the same order the SELECT statements below alias, so bind index n and
        // cursor index n - 1 refer to the same field.
        override fun createQuery(): String = "INSERT OR REPLACE INTO `events`" +
                " (`eid`,`pid`,`appEIDPID`,`actCode`,`authKey`,`imgUrl`,`isActivating`,`isInvitation`," +
                "`isTestEvent`,`languages`,`mixPanelPID`,`activationUUID`,`privateKey`,`manifest`,`nodeUrl`," +
                "`parentEvent`,`categoryId`,`eventDescription`,`eventSettings`,`eventConfig`,`eventActions`," +
                "`i18n`,`analyticsEndpoint`,`theme`,`allNavs`,`menuItems`,`bottomBarItems`,`offlineBannerUrl`," +
                "`offlineAgenda`,`lastOfflineRefreshMillis`,`dynamicExtensions`,`config`,`user`,`timeZoneName`," +
                "`stage`,`activeEvent`,`isActivationStoryboardChecked`,`streamID3Enabled`,`anonymizedPid`)" +
                " VALUES (?,?,?,?,?,?,?,?," +
                "?,?,?,?,?,?,?,?," +
                "?,?,?,?,?,?,?,?," +
                "?,?,?,?,?,?,?,?," +
                "?,?,?,?,?,?,?)"

        // Binds positions 1 to 39: plain strings with a bindNull fallback, booleans as 1 or 0,
        // lastOfflineRefreshMillis as a long, and structured fields as JSON text from the mapper.
        // For example, eid is bound at 1 and read at cursor index 0, and anonymizedPid is bound at
        // 39 and read at index 38.
        override fun bind(statement: SupportSQLiteStatement, value: PrireRoEvent) {
            val eid = value.eid
            if (eid == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, eid)
            }
            val pid = value.pid
            if (pid == null) {
                statement.bindNull(2)
            } else {
                statement.bindString(2, pid)
            }
            val appEidPid = value.appEIDPID
            if (appEidPid == null) {
                statement.bindNull(3)
            } else {
                statement.bindString(3, appEidPid)
            }
            val actCode = value.actCode
            if (actCode == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, actCode)
            }
            val authKey = value.authKey
            if (authKey == null) {
                statement.bindNull(5)
            } else {
                statement.bindString(5, authKey)
            }
            val imgUrl = value.imgUrl
            if (imgUrl == null) {
                statement.bindNull(6)
            } else {
                statement.bindString(6, imgUrl)
            }
            // The three flags are stored as 1 or 0. observeInvitations filters on isInvitation =
            // 1, so an event inserted with isInvitation = true shows up in that flow.
            statement.bindLong(7, if (value.isActivating) 1L else 0L)
            statement.bindLong(8, if (value.isInvitation) 1L else 0L)
            statement.bindLong(9, if (value.isTestEvent) 1L else 0L)
            // Languages are written as JSON but read back with Converters.toList, unlike the
            // map-shaped columns, which are read back with Converters.toMap.
            statement.bindString(10, ObjectMapperFactory.objectMapper().writeValueAsString(value.languages))
            val mixPanelPid = value.mixPanelPID
            if (mixPanelPid == null) {
                statement.bindNull(11)
            } else {
                statement.bindString(11, mixPanelPid)
            }
            val activationUuid = value.activationUUID
            if (activationUuid == null) {
                statement.bindNull(12)
            } else {
                statement.bindString(12, activationUuid)
            }
            val privateKey = value.privateKey
            if (privateKey == null) {
                statement.bindNull(13)
            } else {
                statement.bindString(13, privateKey)
            }
            // From here on, every column written through writeValueAsString is read back with
            // Converters.toMap at the cursor index one lower. For example, manifest is bound at 14
            // and decoded from index 13.
            statement.bindString(14, ObjectMapperFactory.objectMapper().writeValueAsString(value.manifest))
            val nodeUrl = value.nodeUrl
            if (nodeUrl == null) {
                statement.bindNull(15)
            } else {
                statement.bindString(15, nodeUrl)
            }
            val parentEvent = value.parentEvent
            if (parentEvent == null) {
                statement.bindNull(16)
            } else {
                statement.bindString(16, parentEvent)
            }
            val categoryId = value.categoryId
            if (categoryId == null) {
                statement.bindNull(17)
            } else {
                statement.bindString(17, categoryId)
            }
            statement.bindString(18, ObjectMapperFactory.objectMapper().writeValueAsString(value.eventDescription))
            statement.bindString(19, ObjectMapperFactory.objectMapper().writeValueAsString(value.eventSettings))
            statement.bindString(20, ObjectMapperFactory.objectMapper().writeValueAsString(value.eventConfig))
            statement.bindString(21, ObjectMapperFactory.objectMapper().writeValueAsString(value.eventActions))
            statement.bindString(22, ObjectMapperFactory.objectMapper().writeValueAsString(value.i18n))
            val analyticsEndpoint = value.analyticsEndpoint
            if (analyticsEndpoint == null) {
                statement.bindNull(23)
            } else {
                statement.bindString(23, analyticsEndpoint)
            }
            statement.bindString(24, ObjectMapperFactory.objectMapper().writeValueAsString(value.theme))
            statement.bindString(25, ObjectMapperFactory.objectMapper().writeValueAsString(value.allNavs))
            statement.bindString(26, ObjectMapperFactory.objectMapper().writeValueAsString(value.menuItems))
            statement.bindString(27, ObjectMapperFactory.objectMapper().writeValueAsString(value.bottomBarItems))
            val offlineBannerUrl = value.offlineBannerUrl
            if (offlineBannerUrl == null) {
                statement.bindNull(28)
            } else {
                statement.bindString(28, offlineBannerUrl)
            }
            statement.bindString(29, ObjectMapperFactory.objectMapper().writeValueAsString(value.offlineAgenda))
            // A long with no null branch, read back with getLong(29).
            statement.bindLong(30, value.lastOfflineRefreshMillis)
            statement.bindString(31, ObjectMapperFactory.objectMapper().writeValueAsString(value.dynamicExtensions))
            statement.bindString(32, ObjectMapperFactory.objectMapper().writeValueAsString(value.config))
            statement.bindString(33, ObjectMapperFactory.objectMapper().writeValueAsString(value.user))
            val timeZoneName = value.timeZoneName
            if (timeZoneName == null) {
                statement.bindNull(34)
            } else {
                statement.bindString(34, timeZoneName)
            }
            val stage = value.stage
            if (stage == null) {
                statement.bindNull(35)
            } else {
                statement.bindString(35, stage)
            }
            // activeEvent = 1 is the filter used by getActiveEvent and observeActiveEvent. Those
            // read only the first matching row, so which event is returned when several rows are
            // stored as active depends on SQLite's scan order.
            statement.bindLong(36, if (value.activeEvent) 1L else 0L)
            statement.bindLong(37, if (value.isActivationStoryboardChecked) 1L else 0L)
            // Written as JSON text like the other structured fields. The reads decode this column
            // with Converters.toMap.
            statement.bindString(38, ObjectMapperFactory.objectMapper().writeValueAsString(value.streamID3Enabled))
            val anonymizedPid = value.anonymizedPid
            if (anonymizedPid == null) {
                statement.bindNull(39)
            } else {
                statement.bindString(39, anonymizedPid)
            }
        }
    }

    init {
        // the instance is created but not kept
        EventTableAdapter(database)
    }

    /**
     * Binds one analytics batch: the key string at position 1 and the whole event list as a single
     * JSON string at position 2. OR REPLACE lets a second insert for the same key overwrite the
     * first batch instead of adding to it, when appEidPid is that table's key.
     */
    private val analyticsInsertAdapter = object : EntityInsertionAdapter<AnalyticsEvents>(database) {
        override fun createQuery(): String =
            "INSERT OR REPLACE INTO `analytics_events` (`appEidPid`,`events`) VALUES (?,?)"

        override fun bind(statement: SupportSQLiteStatement, value: AnalyticsEvents) {
            val appEidPid = value.appEidPid
            if (appEidPid == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, appEidPid)
            }
            // getAnalyticsEvents parses this text back with a TypeReference for List<Map<String,
            // Any>>, so the list elements must serialize as JSON objects for the read to succeed.
            statement.bindString(2, ObjectMapperFactory.objectMapper().writeValueAsString(value.events))
        }
    }
    /**
     * deleteEvent and deleteAccount remove the row that matches the entity passed to them through
     * these two adapters.
     */
    private val eventDeleteAdapter = EventDeleteAdapter(database)
    private val accountDeleteAdapter = AccountDeleteAdapter(database)
    /**
     * These two are pooled single-statement deletes keyed by one string argument. They are
     * acquired, bound and released inside deleteEventById and deleteAnalyticsEvents.
     */
    private val eventsDeleteQuery = EventsDeleteQuery(database)
    private val analyticsEventsDeleteQuery = AnalyticsEventsDeleteQuery(database)

    /**
     * Passing true to CoroutinesRoom.execute runs the block on Room's transaction dispatcher. The
     * explicit begin, mark-successful and end calls then commit the insert. When insert throws,
     * setTransactionSuccessful is skipped, endTransaction rolls the change back, and the exception
     * reaches the caller.
     */
    override suspend fun insertAccount(account: DBAccount) {
        CoroutinesRoom.execute(roomDatabase, true, Callable {
            roomDatabase.beginTransaction()
            try {
                accountInsertAdapter.insert(account)
                // The transaction commits only when this is reached. endTransaction in finally
                // without this mark discards the write.
                roomDatabase.openHelper.writableDatabase.setTransactionSuccessful()
                Unit
            } finally {
                // In finally, so the transaction is always closed, even when the insert fails. A
                // transaction left open would block later writes on this database.
                roomDatabase.endTransaction()
            }
        })
    }

    /**
     * Follows the same transaction pattern as insertAccount, with the insert delegated to
     * cachedResponseInsertAdapter. Observers of observeResponse re-query once this commits.
     */
    override suspend fun insertResponse(response: DBCachedResponse) {
        CoroutinesRoom.execute(roomDatabase, true, Callable {
            roomDatabase.beginTransaction()
            try {
                cachedResponseInsertAdapter.insert(response)
                roomDatabase.openHelper.writableDatabase.setTransactionSuccessful()
                Unit
            } finally {
                roomDatabase.endTransaction()
            }
        })
    }

    /**
     * The event insert, including every JSON serialization in bind, runs inside the transaction. A
     * serialization error therefore aborts the whole insert and leaves the table unchanged.
     */
    override suspend fun insertEvent(event: PrireRoEvent) {
        CoroutinesRoom.execute(roomDatabase, true, Callable {
            roomDatabase.beginTransaction()
            try {
                eventInsertAdapter.insert(event)
                roomDatabase.openHelper.writableDatabase.setTransactionSuccessful()
                Unit
            } finally {
                roomDatabase.endTransaction()
            }
        })
    }

    /**
     * Stores or replaces a key's whole analytics batch in one statement, in the same transaction
     * pattern as the other inserts.
     */
    override suspend fun insertAnalyticsEvents(analyticsEvents: AnalyticsEvents) {
        CoroutinesRoom.execute(roomDatabase, true, Callable {
            roomDatabase.beginTransaction()
            try {
                analyticsInsertAdapter.insert(analyticsEvents)
                roomDatabase.openHelper.writableDatabase.setTransactionSuccessful()
                Unit
            } finally {
                roomDatabase.endTransaction()
            }
        })
    }

    /**
     * Delete through eventDeleteAdapter.handle, wrapped in the same commit-or-rollback transaction
     * as the inserts. The flows and LiveData watching events re-run after it commits.
     */
    override suspend fun deleteEvent(event: PrireRoEvent) {
        CoroutinesRoom.execute(roomDatabase, true, Callable {
            roomDatabase.beginTransaction()
            try {
                eventDeleteAdapter.handle(event)
                roomDatabase.openHelper.writableDatabase.setTransactionSuccessful()
                Unit
            } finally {
                roomDatabase.endTransaction()
            }
        })
    }

    /**
     * Account delete in its own transaction. Flows from observeAccounts re-run after the commit.
     */
    override suspend fun deleteAccount(account: DBAccount) {
        CoroutinesRoom.execute(roomDatabase, true, Callable {
            roomDatabase.beginTransaction()
            try {
                accountDeleteAdapter.handle(account)
                roomDatabase.openHelper.writableDatabase.setTransactionSuccessful()
                Unit
            } finally {
                roomDatabase.endTransaction()
            }
        })
    }

    /**
     * The pooled statement is acquired and its single argument bound before the transaction opens.
     * A null eventId is bound as SQL NULL instead of being skipped.
     */
    override suspend fun deleteEventById(eventId: String?) {
        CoroutinesRoom.execute(roomDatabase, true, Callable {
            val statement = eventsDeleteQuery.acquire()
            if (eventId == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, eventId)
            }
            // executeUpdateDelete runs inside the transaction, so the removal is committed only
            // when setTransactionSuccessful is reached.
            roomDatabase.beginTransaction()
            try {
                statement.executeUpdateDelete()
                roomDatabase.openHelper.writableDatabase.setTransactionSuccessful()
                Unit
            } finally {
                roomDatabase.endTransaction()
                // Released after endTransaction so the pooled statement returns to
                // eventsDeleteQuery and the next acquire can reuse it. Releasing it earlier could
                // let another caller rebind it while it is still in use.
                eventsDeleteQuery.release(statement)
            }
        })
    }

    /**
     * Mirrors deleteEventById, with the analytics batch key as the only argument and its own
     * pooled statement.
     */
    override suspend fun deleteAnalyticsEvents(appEidPid: String?) {
        CoroutinesRoom.execute(roomDatabase, true, Callable {
            val statement = analyticsEventsDeleteQuery.acquire()
            if (appEidPid == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, appEidPid)
            }
            roomDatabase.beginTransaction()
            try {
                statement.executeUpdateDelete()
                roomDatabase.openHelper.writableDatabase.setTransactionSuccessful()
                Unit
            } finally {
                roomDatabase.endTransaction()
                analyticsEventsDeleteQuery.release(statement)
            }
        })
    }

    /**
     * Returns a Flow that lists every account. The SELECT aliases columns in the same order as the
     * INSERT, so cursor indexes 0 to 10 match bind positions 1 to 11.
     */
    override fun observeAccounts(): Flow<List<DBAccount>> {
        val query = RoomSQLiteQuery.acquire(
            "SELECT `accounts`.`id` AS `id`, `accounts`.`type` AS `type`, `accounts`.`branding` AS `branding`, `accounts`.`endpoint` AS `endpoint`, `accounts`.`credentials` AS `credentials`, `accounts`.`expired` AS `expired`, `accounts`.`identifier` AS `identifier`, `accounts`.`lastInvitationRefresh` AS `lastInvitationRefresh`, `accounts`.`maxRefreshDelay` AS `maxRefreshDelay`, `accounts`.`metaData` AS `metaData`, `accounts`.`token` AS `token` From accounts",
            0
        )
        // The false argument runs the callable outside a transaction. Listing accounts as the
        // watched table makes the Flow emit a fresh list after any committed change to that table.
        return CoroutinesRoom.createFlow(roomDatabase, false, arrayOf("accounts"), object : Callable<List<DBAccount>> {
            override fun call(): List<DBAccount> {
                val cursor = roomDatabase.query(query, null)
                try {
                    // cursor.count sizes the list to the exact number of rows, so adding rows
                    // never has to grow the array. An empty table yields an empty list, not null.
                    val accounts = ArrayList<DBAccount>(cursor.count)
                    while (cursor.moveToNext()) {
                        // A NULL cell is checked with isNull before getString, so a missing value
                        // reaches DBAccount as Kotlin null.
                        val id = if (cursor.isNull(0)) null else cursor.getString(0)
                        val typeValue = if (cursor.isNull(1)) null else cursor.getString(1)
                        // A row whose type column is NULL makes this !! throw
                        // NullPointerException. The exception ends the current read and reaches
                        // the Flow's collector.
                        val type = DBAccount.Type.fromValue(typeValue!!)
                        val branding = if (cursor.isNull(2)) null else cursor.getString(2)
                        val endpoint = if (cursor.isNull(3)) null else cursor.getString(3)
                        // Credentials come back from JSON text through Converters.toMap. A NULL
                        // cell is passed on as null for Converters to handle.
                        val credentials = Converters.toMap(if (cursor.isNull(4)) null else cursor.getString(4))
                        // Reverses the 1 or 0 written by the insert adapter. Any non-zero stored
                        // integer reads as true.
                        val expired = cursor.getInt(5) != 0
                        val identifier = if (cursor.isNull(6)) null else cursor.getString(6)
                        val lastInvitationRefresh = if (cursor.isNull(7)) null else cursor.getString(7)
                        val maxRefreshDelay = cursor.getLong(8)
                        val metaData = if (cursor.isNull(9)) null else cursor.getString(9)
                        val token = if (cursor.isNull(10)) null else cursor.getString(10)
                        accounts.add(
                            DBAccount(
                                id, type, branding, endpoint, credentials, expired, identifier,
                                lastInvitationRefresh, maxRefreshDelay, metaData, token
                            )
                        )
                    }
                    return accounts
                } finally {
                    // The cursor is closed on every run, but the query is kept. The Flow calls
                    // call() again on every invalidation and needs the same bound query each time.
                    cursor.close()
                }
            }

            // The pooled query is given back only when the callable object is garbage collected,
            // because the Flow may still re-run it at any point before then.
            protected fun finalize() {
                query.release()
            }
        })
    }

    /**
     * Runs once and returns how many account rows exist. COUNT() always yields exactly one row, so
     * an empty table gives 0. Null would come back only if that row were missing or NULL.
     */
    override suspend fun countAccounts(): Int? {
        val query = RoomSQLiteQuery.acquire("SELECT COUNT() From accounts", 0)
        // CancellationSignal exists only from API 16. Older devices pass null, and the query then
        // runs without one.
        val cancellationSignal = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            SupportSQLiteCompat.Api16Impl.createCancellationSignal()
        } else {
            null
        }
        return CoroutinesRoom.execute(roomDatabase, false, cancellationSignal, Callable {
            var count: Int? = null
            val cursor = roomDatabase.query(query, null)
            try {
                // moveToFirst guards against an empty cursor, and isNull guards against a NULL
                // count. Either case leaves count as null.
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    count = cursor.getInt(0)
                }
            } finally {
                cursor.close()
                // A one-shot query is released right after its single run, unlike the queries held
                // by the observe methods.
                query.release()
            }
            count
        })
    }

    /**
     * Emits the cached response for one endpoint, parameter hash and event key, or null when none
     * is stored. SQL "= ?" with a bound NULL is never true, so a null endPoint or appEidPid makes
     * every emission null.
     */
    override fun observeResponse(endPoint: String?, paramsHash: Int, appEidPid: String?): Flow<DBCachedResponse?> {
        val query = RoomSQLiteQuery.acquire(
            "SELECT * From responses WHERE endPoint = ? AND paramsHash = ? AND appEIDPID = ?",
            3
        )
        if (endPoint == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, endPoint)
        }
        // SQLite integers are bound as long. The Int hash widens without loss, so -5 is bound as
        // -5L and compared against the stored paramsHash.
        query.bindLong(2, paramsHash.toLong())
        if (appEidPid == null) {
            query.bindNull(3)
        } else {
            query.bindString(3, appEidPid)
        }
        // Watches only the responses table. Each committed insertResponse re-runs the lookup and
        // emits the current match.
        return CoroutinesRoom.createFlow(roomDatabase, false, arrayOf("responses"), object : Callable<DBCachedResponse?> {
            override fun call(): DBCachedResponse? {
                var response: DBCachedResponse? = null
                val cursor = roomDatabase.query(query, null)
                try {
                    // The query uses SELECT *, so column positions are looked up by name instead
                    // of assumed. A renamed column throws here, before any row is read.
                    val endPointIndex = getColumnIndexOrThrow(cursor, "endPoint")
                    val appEidPidIndex = getColumnIndexOrThrow(cursor, "appEIDPID")
                    val paramsHashIndex = getColumnIndexOrThrow(cursor, "paramsHash")
                    val responseJsonIndex = getColumnIndexOrThrow(cursor, "responseJson")
                    // Only the first matching row is read. With several rows matching all three
                    // values, which one is returned depends on the scan order.
                    if (cursor.moveToFirst()) {
                        val storedEndPoint = if (cursor.isNull(endPointIndex)) null else cursor.getString(endPointIndex)
                        val storedAppEidPid = if (cursor.isNull(appEidPidIndex)) null else cursor.getString(appEidPidIndex)
                        val storedParamsHash = cursor.getInt(paramsHashIndex)
                        val responseJson = if (cursor.isNull(responseJsonIndex)) null else cursor.getString(responseJsonIndex)
                        // The !! calls cannot throw on a matched row. The WHERE clause matched
                        // endPoint and appEIDPID against bound non-null strings, so both stored
                        // cells hold those same strings.
                        response = DBCachedResponse(storedEndPoint!!, storedAppEidPid!!, storedParamsHash, responseJson)
                    }
                } finally {
                    cursor.close()
                }
                return response
            }

            // Same release rule as observeAccounts: the query stays bound for every re-run and is
            // returned to the pool only when the callable is collected.
            protected fun finalize() {
                query.release()
            }
        })
    }

    /**
     * One-shot version of observeEvents. It reads every event row once with a cancellation signal
     * and releases the query when done.
     */
    override suspend fun getEvents(): List<PrireRoEvent> {
        val query = RoomSQLiteQuery.acquire(
            "SELECT `events`.`eid` AS `eid`, `events`.`pid` AS `pid`, `events`.`appEIDPID` AS `appEIDPID`, `events`.`actCode` AS `actCode`, `events`.`authKey` AS `authKey`, `events`.`imgUrl` AS `imgUrl`, `events`.`isActivating` AS `isActivating`, `events`.`isInvitation` AS `isInvitation`, `events`.`isTestEvent` AS `isTestEvent`, `events`.`languages` AS `languages`, `events`.`mixPanelPID` AS `mixPanelPID`, `events`.`activationUUID` AS `activationUUID`, `events`.`privateKey` AS `privateKey`, `events`.`manifest` AS `manifest`, `events`.`nodeUrl` AS `nodeUrl`, `events`.`parentEvent` AS `parentEvent`, `events`.`categoryId` AS `categoryId`, `events`.`eventDescription` AS `eventDescription`, `events`.`eventSettings` AS `eventSettings`, `events`.`eventConfig` AS `eventConfig`, `events`.`eventActions` AS `eventActions`, `events`.`i18n` AS `i18n`, `events`.`analyticsEndpoint` AS `analyticsEndpoint`, `events`.`theme` AS `theme`, `events`.`allNavs` AS `allNavs`, `events`.`menuItems` AS `menuItems`, `events`.`bottomBarItems` AS `bottomBarItems`, `events`.`offlineBannerUrl` AS `offlineBannerUrl`, `events`.`offlineAgenda` AS `offlineAgenda`, `events`.`lastOfflineRefreshMillis` AS `lastOfflineRefreshMillis`, `events`.`dynamicExtensions` AS `dynamicExtensions`, `events`.`config` AS `config`, `events`.`user` AS `user`, `events`.`timeZoneName` AS `timeZoneName`, `events`.`stage` AS `stage`, `events`.`activeEvent` AS `activeEvent`, `events`.`isActivationStoryboardChecked` AS `isActivationStoryboardChecked`, `events`.`streamID3Enabled` AS `streamID3Enabled`, `events`.`anonymizedPid` AS `anonymizedPid` From events",
            0
        )
        val cancellationSignal = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            SupportSQLiteCompat.Api16Impl.createCancellationSignal()
        } else {
            null
        }
        // The false argument runs without a transaction. The signal lets Room tie the read to the
        // calling coroutine's cancellation.
        return CoroutinesRoom.execute(roomDatabase, false, cancellationSignal, Callable {
            val cursor = roomDatabase.query(query, null)
            try {
                // Sized to the row count. An empty events table yields an empty list.
                val events = ArrayList<PrireRoEvent>(cursor.count)
                while (cursor.moveToNext()) {
                    val eid = if (cursor.isNull(0)) null else cursor.getString(0)
                    val pid = if (cursor.isNull(1)) null else cursor.getString(1)
                    val appEidPid = if (cursor.isNull(2)) null else cursor.getString(2)
                    val actCode = if (cursor.isNull(3)) null else cursor.getString(3)
                    val authKey = if (cursor.isNull(4)) null else cursor.getString(4)
                    val imgUrl = if (cursor.isNull(5)) null else cursor.getString(5)
                    val isActivating = cursor.getInt(6) != 0
                    val isInvitation = cursor.getInt(7) != 0
                    val isTestEvent = cursor.getInt(8) != 0
                    // Cursor index 9 holds the languages JSON written at bind position 10. It is
                    // decoded as a list, not as a map.
                    val languages = Converters.toList(if (cursor.isNull(9)) null else cursor.getString(9))
                    val mixPanelPid = if (cursor.isNull(10)) null else cursor.getString(10)
                    val activationUuid = if (cursor.isNull(11)) null else cursor.getString(11)
                    val privateKey = if (cursor.isNull(12)) null else cursor.getString(12)
                    val manifest = Converters.toMap(if (cursor.isNull(13)) null else cursor.getString(13))
                    val nodeUrl = if (cursor.isNull(14)) null else cursor.getString(14)
                    val parentEvent = if (cursor.isNull(15)) null else cursor.getString(15)
                    val categoryId = if (cursor.isNull(16)) null else cursor.getString(16)
                    val eventDescription = Converters.toMap(if (cursor.isNull(17)) null else cursor.getString(17))
                    val eventSettings = Converters.toMap(if (cursor.isNull(18)) null else cursor.getString(18))
                    val eventConfig = Converters.toMap(if (cursor.isNull(19)) null else cursor.getString(19))
                    val eventActions = Converters.toMap(if (cursor.isNull(20)) null else cursor.getString(20))
                    val i18n = Converters.toMap(if (cursor.isNull(21)) null else cursor.getString(21))
                    val analyticsEndpoint = if (cursor.isNull(22)) null else cursor.getString(22)
                    val theme = Converters.toMap(if (cursor.isNull(23)) null else cursor.getString(23))
                    val allNavs = Converters.toMap(if (cursor.isNull(24)) null else cursor.getString(24))
                    val menuItems = Converters.toMap(if (cursor.isNull(25)) null else cursor.getString(25))
                    val bottomBarItems = Converters.toMap(if (cursor.isNull(26)) null else cursor.getString(26))
                    val offlineBannerUrl = if (cursor.isNull(27)) null else cursor.getString(27)
                    val offlineAgenda = Converters.toMap(if (cursor.isNull(28)) null else cursor.getString(28))
                    // Index 29 matches bind position 30. getLong returns the stored millisecond
                    // value unchanged.
                    val lastOfflineRefreshMillis = cursor.getLong(29)
                    val dynamicExtensions = Converters.toMap(if (cursor.isNull(30)) null else cursor.getString(30))
                    val config = Converters.toMap(if (cursor.isNull(31)) null else cursor.getString(31))
                    val user = Converters.toMap(if (cursor.isNull(32)) null else cursor.getString(32))
                    val timeZoneName = if (cursor.isNull(33)) null else cursor.getString(33)
                    val stage = if (cursor.isNull(34)) null else cursor.getString(34)
                    val activeEvent = cursor.getInt(35) != 0
                    val isActivationStoryboardChecked = cursor.getInt(36) != 0
                    // Index 37 holds the text written from streamID3Enabled and is decoded with
                    // Converters.toMap, like the other structured fields.
                    val streamId3Enabled = Converters.toMap(if (cursor.isNull(37)) null else cursor.getString(37))
                    val anonymizedPid = if (cursor.isNull(38)) null else cursor.getString(38)
                    events.add(
                        PrireRoEvent(
                            eid, pid, appEidPid, actCode, authKey, imgUrl, isActivating, isInvitation,
                            isTestEvent, languages, mixPanelPid, activationUuid, privateKey, manifest, nodeUrl,
                            parentEvent, categoryId, eventDescription, eventSettings, eventConfig, eventActions,
                            i18n, analyticsEndpoint, theme, allNavs, menuItems, bottomBarItems, offlineBannerUrl,
                            offlineAgenda, lastOfflineRefreshMillis, dynamicExtensions, config, user,
                            timeZoneName, stage, activeEvent, isActivationStoryboardChecked, streamId3Enabled,
                            anonymizedPid
                        )
                    )
                }
                events
            } finally {
                cursor.close()
                // The query is released in finally because this read never runs again. The observe
                // variants keep their queries until finalize.
                query.release()
            }
        })
    }

    /**
     * Flow over all events using the same 39-column SELECT and decoding as getEvents. It emits a
     * new list after every committed change to the events table.
     */
    override fun observeEvents(): Flow<List<PrireRoEvent>> {
        val query = RoomSQLiteQuery.acquire(
            "SELECT `events`.`eid` AS `eid`, `events`.`pid` AS `pid`, `events`.`appEIDPID` AS `appEIDPID`, `events`.`actCode` AS `actCode`, `events`.`authKey` AS `authKey`, `events`.`imgUrl` AS `imgUrl`, `events`.`isActivating` AS `isActivating`, `events`.`isInvitation` AS `isInvitation`, `events`.`isTestEvent` AS `isTestEvent`, `events`.`languages` AS `languages`, `events`.`mixPanelPID` AS `mixPanelPID`, `events`.`activationUUID` AS `activationUUID`, `events`.`privateKey` AS `privateKey`, `events`.`manifest` AS `manifest`, `events`.`nodeUrl` AS `nodeUrl`, `events`.`parentEvent` AS `parentEvent`, `events`.`categoryId` AS `categoryId`, `events`.`eventDescription` AS `eventDescription`, `events`.`eventSettings` AS `eventSettings`, `events`.`eventConfig` AS `eventConfig`, `events`.`eventActions` AS `eventActions`, `events`.`i18n` AS `i18n`, `events`.`analyticsEndpoint` AS `analyticsEndpoint`, `events`.`theme` AS `theme`, `events`.`allNavs` AS `allNavs`, `events`.`menuItems` AS `menuItems`, `events`.`bottomBarItems` AS `bottomBarItems`, `events`.`offlineBannerUrl` AS `offlineBannerUrl`, `events`.`offlineAgenda` AS `offlineAgenda`, `events`.`lastOfflineRefreshMillis` AS `lastOfflineRefreshMillis`, `events`.`dynamicExtensions` AS `dynamicExtensions`, `events`.`config` AS `config`, `events`.`user` AS `user`, `events`.`timeZoneName` AS `timeZoneName`, `events`.`stage` AS `stage`, `events`.`activeEvent` AS `activeEvent`, `events`.`isActivationStoryboardChecked` AS `isActivationStoryboardChecked`, `events`.`streamID3Enabled` AS `streamID3Enabled`, `events`.`anonymizedPid` AS `anonymizedPid` From events",
            0
        )
        // The watched table name must match the table written by insertEvent, deleteEvent and
        // deleteEventById, or those writes would not trigger a new emission.
        return CoroutinesRoom.createFlow(roomDatabase, false, arrayOf("events"), object : Callable<List<PrireRoEvent>> {
            override fun call(): List<PrireRoEvent> {
                val cursor = roomDatabase.query(query, null)
                try {
                    val events = ArrayList<PrireRoEvent>(cursor.count)
                    while (cursor.moveToNext()) {
                        val eid = if (cursor.isNull(0)) null else cursor.getString(0)
                        val pid = if (cursor.isNull(1)) null else cursor.getString(1)
                        val appEidPid = if (cursor.isNull(2)) null else cursor.getString(2)
                        val actCode = if (cursor.isNull(3)) null else cursor.getString(3)
                        val authKey = if (cursor.isNull(4)) null else cursor.getString(4)
                        val imgUrl = if (cursor.isNull(5)) null else cursor.getString(5)
                        val isActivating = cursor.getInt(6) != 0
                        val isInvitation = cursor.getInt(7) != 0
                        val isTestEvent = cursor.getInt(8) != 0
                        val languages = Converters.toList(if (cursor.isNull(9)) null else cursor.getString(9))
                        val mixPanelPid = if (cursor.isNull(10)) null else cursor.getString(10)
                        val activationUuid = if (cursor.isNull(11)) null else cursor.getString(11)
                        val privateKey = if (cursor.isNull(12)) null else cursor.getString(12)
                        val manifest = Converters.toMap(if (cursor.isNull(13)) null else cursor.getString(13))
                        val nodeUrl = if (cursor.isNull(14)) null else cursor.getString(14)
                        val parentEvent = if (cursor.isNull(15)) null else cursor.getString(15)
                        val categoryId = if (cursor.isNull(16)) null else cursor.getString(16)
                        val eventDescription = Converters.toMap(if (cursor.isNull(17)) null else cursor.getString(17))
                        val eventSettings = Converters.toMap(if (cursor.isNull(18)) null else cursor.getString(18))
                        val eventConfig = Converters.toMap(if (cursor.isNull(19)) null else cursor.getString(19))
                        val eventActions = Converters.toMap(if (cursor.isNull(20)) null else cursor.getString(20))
                        val i18n = Converters.toMap(if (cursor.isNull(21)) null else cursor.getString(21))
                        val analyticsEndpoint = if (cursor.isNull(22)) null else cursor.getString(22)
                        val theme = Converters.toMap(if (cursor.isNull(23)) null else cursor.getString(23))
                        val allNavs = Converters.toMap(if (cursor.isNull(24)) null else cursor.getString(24))
                        val menuItems = Converters.toMap(if (cursor.isNull(25)) null else cursor.getString(25))
                        val bottomBarItems = Converters.toMap(if (cursor.isNull(26)) null else cursor.getString(26))
                        val offlineBannerUrl = if (cursor.isNull(27)) null else cursor.getString(27)
                        val offlineAgenda = Converters.toMap(if (cursor.isNull(28)) null else cursor.getString(28))
                        val lastOfflineRefreshMillis = cursor.getLong(29)
                        val dynamicExtensions = Converters.toMap(if (cursor.isNull(30)) null else cursor.getString(30))
                        val config = Converters.toMap(if (cursor.isNull(31)) null else cursor.getString(31))
                        val user = Converters.toMap(if (cursor.isNull(32)) null else cursor.getString(32))
                        val timeZoneName = if (cursor.isNull(33)) null else cursor.getString(33)
                        val stage = if (cursor.isNull(34)) null else cursor.getString(34)
                        val activeEvent = cursor.getInt(35) != 0
                        val isActivationStoryboardChecked = cursor.getInt(36) != 0
                        val streamId3Enabled = Converters.toMap(if (cursor.isNull(37)) null else cursor.getString(37))
                        val anonymizedPid = if (cursor.isNull(38)) null else cursor.getString(38)
                        events.add(
                            PrireRoEvent(
                                eid, pid, appEidPid, actCode, authKey, imgUrl, isActivating, isInvitation,
                                isTestEvent, languages, mixPanelPid, activationUuid, privateKey, manifest, nodeUrl,
                                parentEvent, categoryId, eventDescription, eventSettings, eventConfig, eventActions,
                                i18n, analyticsEndpoint, theme, allNavs, menuItems, bottomBarItems, offlineBannerUrl,
                                offlineAgenda, lastOfflineRefreshMillis, dynamicExtensions, config, user,
                                timeZoneName, stage, activeEvent, isActivationStoryboardChecked, streamId3Enabled,
                                anonymizedPid
                            )
                        )
                    }
                    return events
                } finally {
                    cursor.close()
                }
            }

            protected fun finalize() {
                query.release()
            }
        })
    }

    /**
     * Same decoding as observeEvents, limited to rows stored with isInvitation = 1. Any change to
     * events re-runs it, even one that does not touch an invitation row.
     */
    override fun observeInvitations(): Flow<List<PrireRoEvent>> {
        val query = RoomSQLiteQuery.acquire(
            "SELECT `events`.`eid` AS `eid`, `events`.`pid` AS `pid`, `events`.`appEIDPID` AS `appEIDPID`, `events`.`actCode` AS `actCode`, `events`.`authKey` AS `authKey`, `events`.`imgUrl` AS `imgUrl`, `events`.`isActivating` AS `isActivating`, `events`.`isInvitation` AS `isInvitation`, `events`.`isTestEvent` AS `isTestEvent`, `events`.`languages` AS `languages`, `events`.`mixPanelPID` AS `mixPanelPID`, `events`.`activationUUID` AS `activationUUID`, `events`.`privateKey` AS `privateKey`, `events`.`manifest` AS `manifest`, `events`.`nodeUrl` AS `nodeUrl`, `events`.`parentEvent` AS `parentEvent`, `events`.`categoryId` AS `categoryId`, `events`.`eventDescription` AS `eventDescription`, `events`.`eventSettings` AS `eventSettings`, `events`.`eventConfig` AS `eventConfig`, `events`.`eventActions` AS `eventActions`, `events`.`i18n` AS `i18n`, `events`.`analyticsEndpoint` AS `analyticsEndpoint`, `events`.`theme` AS `theme`, `events`.`allNavs` AS `allNavs`, `events`.`menuItems` AS `menuItems`, `events`.`bottomBarItems` AS `bottomBarItems`, `events`.`offlineBannerUrl` AS `offlineBannerUrl`, `events`.`offlineAgenda` AS `offlineAgenda`, `events`.`lastOfflineRefreshMillis` AS `lastOfflineRefreshMillis`, `events`.`dynamicExtensions` AS `dynamicExtensions`, `events`.`config` AS `config`, `events`.`user` AS `user`, `events`.`timeZoneName` AS `timeZoneName`, `events`.`stage` AS `stage`, `events`.`activeEvent` AS `activeEvent`, `events`.`isActivationStoryboardChecked` AS `isActivationStoryboardChecked`, `events`.`streamID3Enabled` AS `streamID3Enabled`, `events`.`anonymizedPid` AS `anonymizedPid` From events WHERE isInvitation = 1",
            0
        )
        return CoroutinesRoom.createFlow(roomDatabase, false, arrayOf("events"), object : Callable<List<PrireRoEvent>> {
            override fun call(): List<PrireRoEvent> {
                val cursor = roomDatabase.query(query, null)
                try {
                    val events = ArrayList<PrireRoEvent>(cursor.count)
                    while (cursor.moveToNext()) {
                        val eid = if (cursor.isNull(0)) null else cursor.getString(0)
                        val pid = if (cursor.isNull(1)) null else cursor.getString(1)
                        val appEidPid = if (cursor.isNull(2)) null else cursor.getString(2)
                        val actCode = if (cursor.isNull(3)) null else cursor.getString(3)
                        val authKey = if (cursor.isNull(4)) null else cursor.getString(4)
                        val imgUrl = if (cursor.isNull(5)) null else cursor.getString(5)
                        val isActivating = cursor.getInt(6) != 0
                        val isInvitation = cursor.getInt(7) != 0
                        val isTestEvent = cursor.getInt(8) != 0
                        val languages = Converters.toList(if (cursor.isNull(9)) null else cursor.getString(9))
                        val mixPanelPid = if (cursor.isNull(10)) null else cursor.getString(10)
                        val activationUuid = if (cursor.isNull(11)) null else cursor.getString(11)
                        val privateKey = if (cursor.isNull(12)) null else cursor.getString(12)
                        val manifest = Converters.toMap(if (cursor.isNull(13)) null else cursor.getString(13))
                        val nodeUrl = if (cursor.isNull(14)) null else cursor.getString(14)
                        val parentEvent = if (cursor.isNull(15)) null else cursor.getString(15)
                        val categoryId = if (cursor.isNull(16)) null else cursor.getString(16)
                        val eventDescription = Converters.toMap(if (cursor.isNull(17)) null else cursor.getString(17))
                        val eventSettings = Converters.toMap(if (cursor.isNull(18)) null else cursor.getString(18))
                        val eventConfig = Converters.toMap(if (cursor.isNull(19)) null else cursor.getString(19))
                        val eventActions = Converters.toMap(if (cursor.isNull(20)) null else cursor.getString(20))
                        val i18n = Converters.toMap(if (cursor.isNull(21)) null else cursor.getString(21))
                        val analyticsEndpoint = if (cursor.isNull(22)) null else cursor.getString(22)
                        val theme = Converters.toMap(if (cursor.isNull(23)) null else cursor.getString(23))
                        val allNavs = Converters.toMap(if (cursor.isNull(24)) null else cursor.getString(24))
                        val menuItems = Converters.toMap(if (cursor.isNull(25)) null else cursor.getString(25))
                        val bottomBarItems = Converters.toMap(if (cursor.isNull(26)) null else cursor.getString(26))
                        val offlineBannerUrl = if (cursor.isNull(27)) null else cursor.getString(27)
                        val offlineAgenda = Converters.toMap(if (cursor.isNull(28)) null else cursor.getString(28))
                        val lastOfflineRefreshMillis = cursor.getLong(29)
                        val dynamicExtensions = Converters.toMap(if (cursor.isNull(30)) null else cursor.getString(30))
                        val config = Converters.toMap(if (cursor.isNull(31)) null else cursor.getString(31))
                        val user = Converters.toMap(if (cursor.isNull(32)) null else cursor.getString(32))
                        val timeZoneName = if (cursor.isNull(33)) null else cursor.getString(33)
                        val stage = if (cursor.isNull(34)) null else cursor.getString(34)
                        val activeEvent = cursor.getInt(35) != 0
                        val isActivationStoryboardChecked = cursor.getInt(36) != 0
                        val streamId3Enabled = Converters.toMap(if (cursor.isNull(37)) null else cursor.getString(37))
                        val anonymizedPid = if (cursor.isNull(38)) null else cursor.getString(38)
                        events.add(
                            PrireRoEvent(
                                eid, pid, appEidPid, actCode, authKey, imgUrl, isActivating, isInvitation,
                                isTestEvent, languages, mixPanelPid, activationUuid, privateKey, manifest, nodeUrl,
                                parentEvent, categoryId, eventDescription, eventSettings, eventConfig, eventActions,
                                i18n, analyticsEndpoint, theme, allNavs, menuItems, bottomBarItems, offlineBannerUrl,
                                offlineAgenda, lastOfflineRefreshMillis, dynamicExtensions, config, user,
                                timeZoneName, stage, activeEvent, isActivationStoryboardChecked, streamId3Enabled,
                                anonymizedPid
                            )
                        )
                    }
                    return events
                } finally {
                    cursor.close()
                }
            }

            protected fun finalize() {
                query.release()
            }
        })
    }

    /**
     * Counts event rows once, with the same COUNT semantics as countAccounts: an empty table gives
     * 0.
     */
    override suspend fun countEvents(): Int? {
        val query = RoomSQLiteQuery.acquire("SELECT COUNT() From events", 0)
        val cancellationSignal = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            SupportSQLiteCompat.Api16Impl.createCancellationSignal()
        } else {
            null
        }
        return CoroutinesRoom.execute(roomDatabase, false, cancellationSignal, Callable {
            var count: Int? = null
            val cursor = roomDatabase.query(query, null)
            try {
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    count = cursor.getInt(0)
                }
            } finally {
                cursor.close()
                query.release()
            }
            count
        })
    }

    /**
     * Looks up one event by eid and pid. A null for either is bound as SQL NULL, and "= NULL"
     * never matches, so such a call finds no row.
     */
    override suspend fun getEvent(eid: String?, pid: String?): PrireRoEvent? {
        val query = RoomSQLiteQuery.acquire("SELECT * From events WHERE eid = ? AND pid = ?", 2)
        if (eid == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, eid)
        }
        if (pid == null) {
            query.bindNull(2)
        } else {
            query.bindString(2, pid)
        }
        val cancellationSignal = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            SupportSQLiteCompat.Api16Impl.createCancellationSignal()
        } else {
            null
        }
        // The query and its bindings go to EventByIdCallable together with this DAO, which
        // performs the read. Cursor handling and the query's release happen in that callable.
        return CoroutinesRoom.execute(roomDatabase, false, cancellationSignal, EventByIdCallable(this, query))
    }

    /**
     * Returns the first event stored with activeEvent = 1, or null when none exists.
     */
    override suspend fun getActiveEvent(): PrireRoEvent? {
        val query = RoomSQLiteQuery.acquire(
            "SELECT `events`.`eid` AS `eid`, `events`.`pid` AS `pid`, `events`.`appEIDPID` AS `appEIDPID`, `events`.`actCode` AS `actCode`, `events`.`authKey` AS `authKey`, `events`.`imgUrl` AS `imgUrl`, `events`.`isActivating` AS `isActivating`, `events`.`isInvitation` AS `isInvitation`, `events`.`isTestEvent` AS `isTestEvent`, `events`.`languages` AS `languages`, `events`.`mixPanelPID` AS `mixPanelPID`, `events`.`activationUUID` AS `activationUUID`, `events`.`privateKey` AS `privateKey`, `events`.`manifest` AS `manifest`, `events`.`nodeUrl` AS `nodeUrl`, `events`.`parentEvent` AS `parentEvent`, `events`.`categoryId` AS `categoryId`, `events`.`eventDescription` AS `eventDescription`, `events`.`eventSettings` AS `eventSettings`, `events`.`eventConfig` AS `eventConfig`, `events`.`eventActions` AS `eventActions`, `events`.`i18n` AS `i18n`, `events`.`analyticsEndpoint` AS `analyticsEndpoint`, `events`.`theme` AS `theme`, `events`.`allNavs` AS `allNavs`, `events`.`menuItems` AS `menuItems`, `events`.`bottomBarItems` AS `bottomBarItems`, `events`.`offlineBannerUrl` AS `offlineBannerUrl`, `events`.`offlineAgenda` AS `offlineAgenda`, `events`.`lastOfflineRefreshMillis` AS `lastOfflineRefreshMillis`, `events`.`dynamicExtensions` AS `dynamicExtensions`, `events`.`config` AS `config`, `events`.`user` AS `user`, `events`.`timeZoneName` AS `timeZoneName`, `events`.`stage` AS `stage`, `events`.`activeEvent` AS `activeEvent`, `events`.`isActivationStoryboardChecked` AS `isActivationStoryboardChecked`, `events`.`streamID3Enabled` AS `streamID3Enabled`, `events`.`anonymizedPid` AS `anonymizedPid` From events WHERE activeEvent = 1",
            0
        )
        val cancellationSignal = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            SupportSQLiteCompat.Api16Impl.createCancellationSignal()
        } else {
            null
        }
        return CoroutinesRoom.execute(roomDatabase, false, cancellationSignal, Callable<PrireRoEvent?> {
            val cursor = roomDatabase.query(query, null)
            try {
                // Rows after the first are ignored. The cursor indexes follow the same alias order
                // as getEvents.
                if (cursor.moveToFirst()) {
                    val eid = if (cursor.isNull(0)) null else cursor.getString(0)
                    val pid = if (cursor.isNull(1)) null else cursor.getString(1)
                    val appEidPid = if (cursor.isNull(2)) null else cursor.getString(2)
                    val actCode = if (cursor.isNull(3)) null else cursor.getString(3)
                    val authKey = if (cursor.isNull(4)) null else cursor.getString(4)
                    val imgUrl = if (cursor.isNull(5)) null else cursor.getString(5)
                    val isActivating = cursor.getInt(6) != 0
                    val isInvitation = cursor.getInt(7) != 0
                    val isTestEvent = cursor.getInt(8) != 0
                    val languages = Converters.toList(if (cursor.isNull(9)) null else cursor.getString(9))
                    val mixPanelPid = if (cursor.isNull(10)) null else cursor.getString(10)
                    val activationUuid = if (cursor.isNull(11)) null else cursor.getString(11)
                    val privateKey = if (cursor.isNull(12)) null else cursor.getString(12)
                    val manifest = Converters.toMap(if (cursor.isNull(13)) null else cursor.getString(13))
                    val nodeUrl = if (cursor.isNull(14)) null else cursor.getString(14)
                    val parentEvent = if (cursor.isNull(15)) null else cursor.getString(15)
                    val categoryId = if (cursor.isNull(16)) null else cursor.getString(16)
                    val eventDescription = Converters.toMap(if (cursor.isNull(17)) null else cursor.getString(17))
                    val eventSettings = Converters.toMap(if (cursor.isNull(18)) null else cursor.getString(18))
                    val eventConfig = Converters.toMap(if (cursor.isNull(19)) null else cursor.getString(19))
                    val eventActions = Converters.toMap(if (cursor.isNull(20)) null else cursor.getString(20))
                    val i18n = Converters.toMap(if (cursor.isNull(21)) null else cursor.getString(21))
                    val analyticsEndpoint = if (cursor.isNull(22)) null else cursor.getString(22)
                    val theme = Converters.toMap(if (cursor.isNull(23)) null else cursor.getString(23))
                    val allNavs = Converters.toMap(if (cursor.isNull(24)) null else cursor.getString(24))
                    val menuItems = Converters.toMap(if (cursor.isNull(25)) null else cursor.getString(25))
                    val bottomBarItems = Converters.toMap(if (cursor.isNull(26)) null else cursor.getString(26))
                    val offlineBannerUrl = if (cursor.isNull(27)) null else cursor.getString(27)
                    val offlineAgenda = Converters.toMap(if (cursor.isNull(28)) null else cursor.getString(28))
                    val lastOfflineRefreshMillis = cursor.getLong(29)
                    val dynamicExtensions = Converters.toMap(if (cursor.isNull(30)) null else cursor.getString(30))
                    val config = Converters.toMap(if (cursor.isNull(31)) null else cursor.getString(31))
                    val user = Converters.toMap(if (cursor.isNull(32)) null else cursor.getString(32))
                    val timeZoneName = if (cursor.isNull(33)) null else cursor.getString(33)
                    val stage = if (cursor.isNull(34)) null else cursor.getString(34)
                    val activeEvent = cursor.getInt(35) != 0
                    val isActivationStoryboardChecked = cursor.getInt(36) != 0
                    val streamId3Enabled = Converters.toMap(if (cursor.isNull(37)) null else cursor.getString(37))
                    val anonymizedPid = if (cursor.isNull(38)) null else cursor.getString(38)
                    PrireRoEvent(
                        eid, pid, appEidPid, actCode, authKey, imgUrl, isActivating, isInvitation,
                        isTestEvent, languages, mixPanelPid, activationUuid, privateKey, manifest, nodeUrl,
                        parentEvent, categoryId, eventDescription, eventSettings, eventConfig, eventActions,
                        i18n, analyticsEndpoint, theme, allNavs, menuItems, bottomBarItems, offlineBannerUrl,
                        offlineAgenda, lastOfflineRefreshMillis, dynamicExtensions, config, user,
                        timeZoneName, stage, activeEvent, isActivationStoryboardChecked, streamId3Enabled,
                        anonymizedPid
                    )
                } else {
                    // No active row yields null, and cursor and query are still released in
                    // finally.
                    null
                }
            } finally {
                cursor.close()
                query.release()
            }
        })
    }

    /**
     * LiveData counterpart of getActiveEvent. It emits the first event with activeEvent = 1, or
     * null when there is none, each time events changes.
     */
    override fun observeActiveEvent(): LiveData<PrireRoEvent> {
        val query = RoomSQLiteQuery.acquire(
            "SELECT `events`.`eid` AS `eid`, `events`.`pid` AS `pid`, `events`.`appEIDPID` AS `appEIDPID`, `events`.`actCode` AS `actCode`, `events`.`authKey` AS `authKey`, `events`.`imgUrl` AS `imgUrl`, `events`.`isActivating` AS `isActivating`, `events`.`isInvitation` AS `isInvitation`, `events`.`isTestEvent` AS `isTestEvent`, `events`.`languages` AS `languages`, `events`.`mixPanelPID` AS `mixPanelPID`, `events`.`activationUUID` AS `activationUUID`, `events`.`privateKey` AS `privateKey`, `events`.`manifest` AS `manifest`, `events`.`nodeUrl` AS `nodeUrl`, `events`.`parentEvent` AS `parentEvent`, `events`.`categoryId` AS `categoryId`, `events`.`eventDescription` AS `eventDescription`, `events`.`eventSettings` AS `eventSettings`, `events`.`eventConfig` AS `eventConfig`, `events`.`eventActions` AS `eventActions`, `events`.`i18n` AS `i18n`, `events`.`analyticsEndpoint` AS `analyticsEndpoint`, `events`.`theme` AS `theme`, `events`.`allNavs` AS `allNavs`, `events`.`menuItems` AS `menuItems`, `events`.`bottomBarItems` AS `bottomBarItems`, `events`.`offlineBannerUrl` AS `offlineBannerUrl`, `events`.`offlineAgenda` AS `offlineAgenda`, `events`.`lastOfflineRefreshMillis` AS `lastOfflineRefreshMillis`, `events`.`dynamicExtensions` AS `dynamicExtensions`, `events`.`config` AS `config`, `events`.`user` AS `user`, `events`.`timeZoneName` AS `timeZoneName`, `events`.`stage` AS `stage`, `events`.`activeEvent` AS `activeEvent`, `events`.`isActivationStoryboardChecked` AS `isActivationStoryboardChecked`, `events`.`streamID3Enabled` AS `streamID3Enabled`, `events`.`anonymizedPid` AS `anonymizedPid` From events WHERE activeEvent = 1",
            0
        )
        val callable = object : Callable<PrireRoEvent?> {
            override fun call(): PrireRoEvent? {
                val cursor = roomDatabase.query(query, null)
                try {
                    // An empty result returns early. The finally block still closes the cursor.
                    if (!cursor.moveToFirst()) {
                        return null
                    }
                    val eid = if (cursor.isNull(0)) null else cursor.getString(0)
                    val pid = if (cursor.isNull(1)) null else cursor.getString(1)
                    val appEidPid = if (cursor.isNull(2)) null else cursor.getString(2)
                    val actCode = if (cursor.isNull(3)) null else cursor.getString(3)
                    val authKey = if (cursor.isNull(4)) null else cursor.getString(4)
                    val imgUrl = if (cursor.isNull(5)) null else cursor.getString(5)
                    val isActivating = cursor.getInt(6) != 0
                    val isInvitation = cursor.getInt(7) != 0
                    val isTestEvent = cursor.getInt(8) != 0
                    val languages = Converters.toList(if (cursor.isNull(9)) null else cursor.getString(9))
                    val mixPanelPid = if (cursor.isNull(10)) null else cursor.getString(10)
                    val activationUuid = if (cursor.isNull(11)) null else cursor.getString(11)
                    val privateKey = if (cursor.isNull(12)) null else cursor.getString(12)
                    val manifest = Converters.toMap(if (cursor.isNull(13)) null else cursor.getString(13))
                    val nodeUrl = if (cursor.isNull(14)) null else cursor.getString(14)
                    val parentEvent = if (cursor.isNull(15)) null else cursor.getString(15)
                    val categoryId = if (cursor.isNull(16)) null else cursor.getString(16)
                    val eventDescription = Converters.toMap(if (cursor.isNull(17)) null else cursor.getString(17))
                    val eventSettings = Converters.toMap(if (cursor.isNull(18)) null else cursor.getString(18))
                    val eventConfig = Converters.toMap(if (cursor.isNull(19)) null else cursor.getString(19))
                    val eventActions = Converters.toMap(if (cursor.isNull(20)) null else cursor.getString(20))
                    val i18n = Converters.toMap(if (cursor.isNull(21)) null else cursor.getString(21))
                    val analyticsEndpoint = if (cursor.isNull(22)) null else cursor.getString(22)
                    val theme = Converters.toMap(if (cursor.isNull(23)) null else cursor.getString(23))
                    val allNavs = Converters.toMap(if (cursor.isNull(24)) null else cursor.getString(24))
                    val menuItems = Converters.toMap(if (cursor.isNull(25)) null else cursor.getString(25))
                    val bottomBarItems = Converters.toMap(if (cursor.isNull(26)) null else cursor.getString(26))
                    val offlineBannerUrl = if (cursor.isNull(27)) null else cursor.getString(27)
                    val offlineAgenda = Converters.toMap(if (cursor.isNull(28)) null else cursor.getString(28))
                    val lastOfflineRefreshMillis = cursor.getLong(29)
                    val dynamicExtensions = Converters.toMap(if (cursor.isNull(30)) null else cursor.getString(30))
                    val config = Converters.toMap(if (cursor.isNull(31)) null else cursor.getString(31))
                    val user = Converters.toMap(if (cursor.isNull(32)) null else cursor.getString(32))
                    val timeZoneName = if (cursor.isNull(33)) null else cursor.getString(33)
                    val stage = if (cursor.isNull(34)) null else cursor.getString(34)
                    val activeEvent = cursor.getInt(35) != 0
                    val isActivationStoryboardChecked = cursor.getInt(36) != 0
                    val streamId3Enabled = Converters.toMap(if (cursor.isNull(37)) null else cursor.getString(37))
                    val anonymizedPid = if (cursor.isNull(38)) null else cursor.getString(38)
                    return PrireRoEvent(
                        eid, pid, appEidPid, actCode, authKey, imgUrl, isActivating, isInvitation,
                        isTestEvent, languages, mixPanelPid, activationUuid, privateKey, manifest, nodeUrl,
                        parentEvent, categoryId, eventDescription, eventSettings, eventConfig, eventActions,
                        i18n, analyticsEndpoint, theme, allNavs, menuItems, bottomBarItems, offlineBannerUrl,
                        offlineAgenda, lastOfflineRefreshMillis, dynamicExtensions, config, user,
                        timeZoneName, stage, activeEvent, isActivationStoryboardChecked, streamId3Enabled,
                        anonymizedPid
                    )
                } finally {
                    cursor.close()
                }
            }

            protected fun finalize() {
                query.release()
            }
        }
        // invalidationTracker.createLiveData re-runs the callable when events changes while the
        // LiveData is observed. The false argument means no transaction wraps the read.
        return roomDatabase.invalidationTracker.createLiveData(arrayOf("events"), false, callable)
    }

    /**
     * Reads the stored analytics batch for one key, or null when none exists. A null key binds SQL
     * NULL, and "= NULL" never matches, so the result is null.
     */
    override suspend fun getAnalyticsEvents(appEidPid: String?): AnalyticsEvents? {
        val query = RoomSQLiteQuery.acquire("SELECT * From analytics_events WHERE appEIDPID = ?", 1)
        if (appEidPid == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, appEidPid)
        }
        val cancellationSignal = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            SupportSQLiteCompat.Api16Impl.createCancellationSignal()
        } else {
            null
        }
        return CoroutinesRoom.execute(roomDatabase, false, cancellationSignal, Callable {
            var analyticsEvents: AnalyticsEvents? = null
            val cursor = roomDatabase.query(query, null)
            try {
                // Both columns are located by name because the query uses SELECT *.
                val appEidPidIndex = getColumnIndexOrThrow(cursor, "appEidPid")
                val eventsIndex = getColumnIndexOrThrow(cursor, "events")
                // Only the first matching row is decoded. An empty cursor leaves analyticsEvents
                // as null.
                if (cursor.moveToFirst()) {
                    val storedAppEidPid = if (cursor.isNull(appEidPidIndex)) null else cursor.getString(appEidPidIndex)
                    val eventsJson = if (cursor.isNull(eventsIndex)) null else cursor.getString(eventsIndex)
                    // a missing events column fails with a NullPointerException
                    val events: List<Map<String, Any>> = ObjectMapperFactory.objectMapper()
                        .readValue(eventsJson!!, object : TypeReference<List<Map<String, Any>>>() {})
                    // The !! cannot throw on a matched row, because the WHERE clause compared the
                    // key column with a non-null bound string. The parsed list becomes the batch's
                    // events.
                    analyticsEvents = AnalyticsEvents(storedAppEidPid!!, events)
                }
            } finally {
                cursor.close()
                query.release()
            }
            // This is the value CoroutinesRoom.execute returns to the caller: null when no row
            // matched, otherwise the decoded batch.
            analyticsEvents
        })
    }

    companion object {
        /**
         * Always returns the shared immutable empty list from Collections.emptyList, so callers
         * get no converter classes from this DAO.
         */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = Collections.emptyList()
    }
}
