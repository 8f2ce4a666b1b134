/*
 * Fills the given PrireRoEvent's offline agenda and refresh time, either from a stored event read
 * through the logger's database or by loading it with a key built from the phone number and event
 * ID. The stored copy is used only when it was refreshed on the current calendar day and
 * forceRefresh is false. Otherwise the error adder's loadAgenda is asked. The method returns Unit
 * once the event is filled and null when loading yields nothing.
 */
package o

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewConfiguration
import com.prirero.android.domain.data.model.PrireRoEvent
import org.joda.time.DateTime
import o.RumUpdateContext as RumContextUpdater

object RumOfflineAgendaRefresher {
    suspend fun refreshOfflineAgenda(contextUpdater: RumContextUpdater, eventId: String, appInstanceId: String, forceRefresh: Boolean, phoneNumber: String, prireRoEvent: PrireRoEvent): Unit? {
        val logger = contextUpdater.logger()
        // The cast allows null, which means no stored event exists for this event and app instance
        // ID, so a load is required.
        val storedEvent = RumDatabaseAccess.query(logger.database, RumSnapshotReader(logger, eventId, appInstanceId, null)) as PrireRoEvent?
        // A stored agenda refreshed today is reused unless a refresh is forced
        if (storedEvent != null && DateTime(storedEvent.lastOfflineRefreshMillis).withTimeAtStartOfDay() == DateTime.now().withTimeAtStartOfDay() && !forceRefresh) {
            prireRoEvent.offlineAgenda = storedEvent.offlineAgenda
            prireRoEvent.lastOfflineRefreshMillis = storedEvent.lastOfflineRefreshMillis
            return Unit
        }
        val errorAdder = contextUpdater.errorAdder()
        // The key is built by a method of a class that is resolved at runtime
        val agendaKey = try {
            (ClassDecoder.decode((50109 - Drawable.resolveOpacity(0, 0)).toChar(), ViewConfiguration.getTapTimeout() shr 16, 32 - View.getDefaultSize(0, 0)) as Class<*>).getMethod("AudioAttributesImplApi21Parcelizer", String::class.java, String::class.java).invoke(null, phoneNumber, eventId) as String
        } catch (e: Throwable) {
            throw e.cause ?: e
        }
        val agendaResponse = errorAdder.loadAgenda(agendaKey)
        if (agendaResponse != null) {
            prireRoEvent.offlineAgenda = agendaResponse
            prireRoEvent.lastOfflineRefreshMillis = System.currentTimeMillis()
            return Unit
        }
        // Neither source produced an agenda, so prireRoEvent is left untouched.
        return null
    }
}
