package o

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import common.AppEvents

/** Runs a row's action (a function spec map) on the current screen: the activity's function receiver builds and runs it. */
object ActionExecutor {
    @JvmStatic
    fun execute(action: HashMap<String, Any>) {
        LocalBroadcastManager.getInstance(ServiceLocator.context())
            .sendBroadcast(Intent(AppEvents.EXECUTE_PRIRERO_FUNCTION).putExtra("target", action))
    }
}
