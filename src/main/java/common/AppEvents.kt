package common

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import o.ServiceLocator

/**
 * The events of app-script responses ({method, params}: openNav, alert, ...). Each one goes to the
 * screen as the EXECUTE_PRIRERO_FUNCTION broadcast, the event map as its target, where it runs as
 * an app function.
 */
object AppEvents {
    const val EXECUTE_PRIRERO_FUNCTION = "com.prirero.android.EXECUTE_PRIRERO_FUNCTION"

    @JvmStatic
    fun record(event: Map<String, Any?>) {
        val intent = Intent(EXECUTE_PRIRERO_FUNCTION).putExtra("target", HashMap(event))
        LocalBroadcastManager.getInstance(ServiceLocator.context()).sendBroadcast(intent)
    }
}
