package shared

import core.ConnectionMonitor
import core.ConnectionState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Where the app stands with the network, as the tab bar reads it. */
enum class ConnectivityState { Unknown, Available, Disconnected, Limited }

/** The connection monitor's states as tab-bar connectivity: node down counts as limited. */
class ConnectivityMonitor(private val monitor: ConnectionMonitor) {
    fun states(): Flow<ConnectivityState> = monitor.connectionStateFlow.map {
        when (it) {
            ConnectionState.Connected -> ConnectivityState.Available
            ConnectionState.Disconnected -> ConnectivityState.Disconnected
            ConnectionState.NodeDown -> ConnectivityState.Limited
            ConnectionState.Initial -> ConnectivityState.Unknown
        }
    }

    fun isConnected(): Boolean = monitor.isConnected()
}
