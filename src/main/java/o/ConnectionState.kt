package o

/** The connection as the side menu and the offline screens read it (core.ConnectionMonitor.states()). */
enum class ConnectionState { Online, Offline, Connecting }
