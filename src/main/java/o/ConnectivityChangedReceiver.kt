/*
 * Broadcast receiver that handles connectivity-change broadcasts by starting a ConnectivityTask.
 * That task updates this receiver's isOnline and the shared networkName, then notifies the
 * optional Listener. isOnline starts from NetworkStatus.isOnline() when the receiver is built.
 * networkName lives in the companion, so all receiver instances share it.
 */
package o

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import app.MainApplication

class ConnectivityChangedReceiver(internal val listener: Listener?) : BroadcastReceiver() {

    var isOnline: Boolean = NetworkStatus.isOnline()

    override fun onReceive(context: Context?, intent: Intent) {
        // Broadcasts with a different action are ignored, and so are broadcasts that arrive before
        // the API client's event is initialized; the action is compared case-insensitively.
        if (intent.action == null || !intent.action.equals(ConnectivityManager.CONNECTIVITY_ACTION, true) || !ServiceLocator.getApiClient().isEventInitialized) {
            return
        }

        ConnectivityTask(this).execute()
    }

    companion object {

        init {
            // touches the application instance when the class is loaded
            MainApplication.instance
        }

        /**
         * Shared by every receiver instance; ConnectivityTask overwrites it whenever the name read
         * while online differs from it.
         */
        var networkName: String = ""

        internal fun isNetworkAvailable(): Boolean {
            val connectivityManager = MainApplication.currentInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            // A network that is still connecting counts as available, so isOnline can turn true
            // before the link is fully up.
            return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
        }

        /**
         * Empty hook, called by ConnectivityTask only on an offline-to-online transition.
         */
        internal fun onConnected() {
        }

        internal fun onDisconnected() {
        }
    }

    open class Listener {
        open fun onConnectionChanged() {}
        open fun onNetworkNameChanged(name: String) {}
    }
}
