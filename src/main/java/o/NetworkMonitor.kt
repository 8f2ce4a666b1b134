/*
 * Asks the system connectivity service about the active network on each call, holding no state.
 */
package o

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.MainApplication

/** Whether the device has a network connection that reaches the internet now. */
object NetworkMonitor {
    @JvmStatic
    fun isOnline(): Boolean {
        val manager = MainApplication.currentInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network or no capabilities gives false; online also needs the system to have
        // validated internet access.
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }
}
