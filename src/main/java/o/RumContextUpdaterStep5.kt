/*
 * Fills prireRoEvent's offline agenda, trying a local database read before a reflectively invoked
 * static method. The local copy is used only when it was refreshed on today's date and the user is
 * logged out. Otherwise the reflective path runs, its string is added to the collection returned
 * by errorEvents(), and the value that add returns becomes the server agenda.
 */
package o

import android.graphics.PointF
import android.util.TypedValue
import android.view.ViewConfiguration
import com.prirero.android.domain.data.model.PrireRoEvent
import org.joda.time.DateTime

/**
 * Returns Unit once prireRoEvent holds an agenda, and null when neither the local nor the server
 * read supplied one.
 */
internal suspend fun RumContextUpdater.step5(
    internalId: String,
    eventId: String,
    isUserLoggedIn: Boolean,
    profileId: String,
    prireRoEvent: PrireRoEvent
): Unit? {
    val state = rumState()

    // RumSnapshotReader runs inside a transaction on state.database, and its result is cast to a
    // nullable PrireRoEvent, so a null result skips the local branch.
    val localReadAgenda =
        TransactionRunner.runInTransaction(state.database, RumSnapshotReader(state, internalId, eventId)) as PrireRoEvent?

    if (localReadAgenda != null &&
        DateTime(localReadAgenda.lastOfflineRefreshMillis).withTimeAtStartOfDay() == DateTime.now().withTimeAtStartOfDay() &&
        isUserLoggedIn.not()
    ) {
        // Both values are compared at the start of their day in the default zone, so a refresh at
        // 00:05 and a check at 23:50 on the same date count as current.
        prireRoEvent.offlineAgenda = localReadAgenda.offlineAgenda
        prireRoEvent.lastOfflineRefreshMillis = localReadAgenda.lastOfflineRefreshMillis

        return Unit
    }

    val isJsonFile = errorEvents()
    // The target class is resolved at runtime and its static method is invoked reflectively.
    val serverReadAgenda = try {
        val length = PointF.length(0.0F, 0.0F)
        val key = ((if (length > 0.0F) 1 else if (length == 0.0F) 0 else -1) + 50109).toChar()
        val offset = ViewConfiguration.getScrollDefaultDelay() shr 16
        val fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F)
        val resolved = ClassResolver.resolve(
            key,
            offset,
            32 - (if (fraction > 0.0F) 1 else if (fraction == 0.0F) 0 else -1)
        ) as Class<*>
        resolved
            .getMethod("AudioAttributesImplApi21Parcelizer", String::class.java, String::class.java)
            .invoke(null, profileId, internalId) as String
    } catch (e: Throwable) {
        // Unwraps the InvocationTargetException from reflection, so the callee's own error
        // propagates.
        throw e.cause ?: e
    }.let { isJsonFile.add(it) }

    if (serverReadAgenda != null) {
        prireRoEvent.offlineAgenda = serverReadAgenda
        // The refresh time is set to now, not to a value taken from the result.
        prireRoEvent.lastOfflineRefreshMillis = System.currentTimeMillis()

        return Unit
    }

    // Signals that neither the local nor the server read supplied an agenda.
    return null
}
