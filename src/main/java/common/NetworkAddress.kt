package common

import java.net.NetworkInterface

/** The device's Wi-Fi hardware address, as the network interface reports it ("" when it has none). */
object NetworkAddress {

    @JvmStatic
    fun macAddress(): String {
        val wifi = NetworkInterface.getNetworkInterfaces()?.toList()?.firstOrNull { it.name.equals("wlan0", true) }
        val bytes = wifi?.hardwareAddress ?: return ""
        return bytes.joinToString(":") { "%02X".format(it) }
    }
}
