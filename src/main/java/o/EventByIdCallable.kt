package o

import androidx.room.RoomSQLiteQuery
import com.prirero.android.domain.data.model.PrireRoEvent
import java.util.concurrent.Callable

/** Runs EventAccountDao.getEvent's SELECT * query and reads the first row by column name (null when none). */
internal class EventByIdCallable(private val dao: EventAccountDao, private val query: RoomSQLiteQuery) : Callable<PrireRoEvent?> {
    /**
     * Runs the query on the DAO's database and builds the event from the cursor's columns, passing
     * stored text through Converters to get lists and maps.
     */
    override fun call(): PrireRoEvent? {
        val cursor = dao.roomDatabase.query(query, null)
        try {
            if (!cursor.moveToFirst()) return null
            // s gives null for an SQL NULL; getColumnIndexOrThrow throws when a named column is
            // absent, which aborts the whole read.
            fun s(name: String) = cursor.getColumnIndexOrThrow(name).let { if (cursor.isNull(it)) null else cursor.getString(it) }
            // Booleans are stored as integers, so any nonzero value reads true: 1 gives true and 0
            // gives false.
            fun b(name: String) = cursor.getInt(cursor.getColumnIndexOrThrow(name)) != 0
            fun m(name: String) = Converters.toMap(s(name))
            // Arguments are positional, so their order must match PrireRoEvent's constructor;
            // lastOfflineRefreshMillis is the only column read as a long.
            return PrireRoEvent(
                s("eid"), s("pid"), s("appEIDPID"), s("actCode"), s("authKey"), s("imgUrl"), b("isActivating"),
                b("isInvitation"), b("isTestEvent"), Converters.toList(s("languages")), s("mixPanelPID"),
                s("activationUUID"), s("privateKey"), m("manifest"), s("nodeUrl"), s("parentEvent"), s("categoryId"),
                m("eventDescription"), m("eventSettings"), m("eventConfig"), m("eventActions"), m("i18n"),
                s("analyticsEndpoint"), m("theme"), m("allNavs"), m("menuItems"), m("bottomBarItems"),
                s("offlineBannerUrl"), m("offlineAgenda"), cursor.getLong(cursor.getColumnIndexOrThrow("lastOfflineRefreshMillis")),
                m("dynamicExtensions"), m("config"), m("user"), s("timeZoneName"), s("stage"), b("activeEvent"),
                b("isActivationStoryboardChecked"), m("streamID3Enabled"), s("anonymizedPid")
            )
        } finally {
            // Runs after an early return or an exception alike. After release, Room may reuse the
            // query object, so it must not be touched again.
            cursor.close()
            query.release()
        }
    }
}
