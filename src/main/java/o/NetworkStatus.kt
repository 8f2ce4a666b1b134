package o

import android.content.Context
import android.net.ConnectivityManager
import java.net.Inet4Address
import java.net.NetworkInterface

/** Whether the device is online (as last checked) and the address it has on its network. */
object NetworkStatus {
    @Volatile
    private var online: Boolean? = null

    @JvmStatic
    fun isOnline(): Boolean = online ?: ConnectivityChangedReceiver.isNetworkAvailable().also { online = it }

    @JvmStatic
    fun setOnline(isOnline: Boolean) {
        online = isOnline
    }

    /** The device's IPv4 address on its active network ("" when it has none). */
    @JvmStatic
    fun getNetworkName(): String = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
        .filter { it.isUp && !it.isLoopback }
        .flatMap { it.inetAddresses.toList() }
        .firstOrNull { it is Inet4Address }?.hostAddress ?: ""
}
