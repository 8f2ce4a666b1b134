package o

import java.net.Inet4Address
import java.net.NetworkInterface

/** The device's address on its network. */
object DeviceNetwork {
    /** The first IPv4 address of an interface that is up and not the loopback; "" without one. */
    fun localIp(): String = ipv4Address().orEmpty()

    fun ipv4Address(): String? {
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
