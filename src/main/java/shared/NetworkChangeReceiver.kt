package shared

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * Receives the connectivity broadcasts: tells the listener the device's IP address when it differs
 * from the last one seen, then that the connection changed.
 */
class NetworkChangeReceiver(private val listener: Listener) : BroadcastReceiver() {

    interface Listener {
        fun onIpAddressChanged(ipAddress: String)

        fun onConnectionChanged()
    }

    private var lastIpAddress: String? = null

    override fun onReceive(context: Context, intent: Intent) {
        val ipAddress = currentIpAddress()
        if (ipAddress != null && ipAddress != lastIpAddress) {
            lastIpAddress = ipAddress
            listener.onIpAddressChanged(ipAddress)
        }
        listener.onConnectionChanged()
    }

    /** The first IPv4 address of an interface that is up and not the loopback; null without one. */
    private fun currentIpAddress(): String? {
        val interfaces = NetworkInterface.getNetworkInterfaces() ?: return null
        for (networkInterface in interfaces) {
            if (!networkInterface.isUp || networkInterface.isLoopback) continue
            for (address in networkInterface.inetAddresses) {
                if (address is Inet4Address && !address.isLoopbackAddress) return address.hostAddress
            }
        }
        return null
    }
}
