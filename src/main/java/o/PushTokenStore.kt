package o

import android.content.Context
import android.content.SharedPreferences
import com.prirero.android.domain.data.model.PrireRoEvent

/**
 * What the push registrar keeps per event (key: appEIDPID): the push token id the node gave
 * (pushTokens), the URL of an unregistration still to send (pendingRemovals), and the events
 * registered so far (registered).
 */
class PushTokenStore {
    private val context: Context get() = ServiceLocator.context()

    val pushTokens: SharedPreferences get() = context.getSharedPreferences("push_tokens", Context.MODE_PRIVATE)
    val pendingRemovals: SharedPreferences get() = context.getSharedPreferences("push_pending_removals", Context.MODE_PRIVATE)
    val registered: SharedPreferences get() = context.getSharedPreferences("push_registered", Context.MODE_PRIVATE)

    fun key(session: PrireRoEvent): String = session.appEIDPID.orEmpty()

    /** A failed registration leaves no token, so the next registerIfNeeded tries again. */
    fun onRegisterFailed(session: PrireRoEvent) {
        pushTokens.edit().remove(key(session)).apply()
    }

    /** A failed unregistration is kept, to be sent again by the next sync. */
    fun onUnregisterFailed(key: String, url: String) {
        pendingRemovals.edit().putString(key, url).apply()
    }
}

/** The unregistrations still to send: event key to URL. */
object PendingUnregistrations {
    @JvmStatic
    fun load(): Map<String, *>? = PushTokenStore().pendingRemovals.all
}
