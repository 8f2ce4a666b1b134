/*
 * Reports network connectivity changes to a listener through a receiver for the connectivity
 * broadcast, registered on the application context. start records the current state and then
 * registers. The receiver calls the listener only when the state differs from the last one seen,
 * and stop unregisters. The registered flag turns repeated start or stop calls into no-ops.
 */
package o

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

/** Monitors connectivity change using a [BroadcastReceiver]. */
class ConnectivityMonitor(context: Context, private val listener: PageFetcherHints.Listener) : PageFetcherHints {

    private val appContext = context.applicationContext
    private var registered = false
    private var connected = false
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val wasConnected = connected
            connected = isConnected(context)
            if (wasConnected != connected) {
                listener.onConnectivityChanged(connected)
            }
        }
    }

    override fun start() {
        if (!registered) {
            // Reading the state before registering means an early broadcast is compared with the
            // real state rather than the default false, so it reports no change.
            connected = isConnected(appContext)
            try {
                val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
                appContext.registerReceiver(receiver, filter)
                // Set only once registration succeeds; after a SecurityException a later start
                // tries again and stop does nothing.
                registered = true
            } catch (ignored: SecurityException) {
                // Ignored; the monitor stays unregistered.
            }
        }
    }

    override fun stop() {
        if (registered) {
            appContext.unregisterReceiver(receiver)
            registered = false
        }
    }

    override fun flush() {
        // Do nothing.
    }

    companion object {
        internal fun isConnected(context: Context): Boolean {
            // A missing service throws, a failing query counts as online, and null network info
            // counts as offline.
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                ?: throw NullPointerException("Argument must not be null")
            val info = try {
                cm.activeNetworkInfo
            } catch (e: RuntimeException) {
                // Connectivity can't be determined, so assume we are online.
                return true
            }
            return info != null && info.isConnected
        }
    }
}
