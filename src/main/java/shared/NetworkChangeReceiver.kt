package shared

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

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
        val ipAddress = o.DeviceNetwork.ipv4Address()
        if (ipAddress != null && ipAddress != lastIpAddress) {
            lastIpAddress = ipAddress
            listener.onIpAddressChanged(ipAddress)
        }
        listener.onConnectionChanged()
    }
}
