package core

/** Where the app stands with the network and the event's node. */
sealed class ConnectionState {
    object Initial : ConnectionState()
    object Connected : ConnectionState()
    object Disconnected : ConnectionState()
    /** The network is there but the event's node does not answer. */
    object NodeDown : ConnectionState()
}

/** A change worth telling the screens: the connection was lost or came back. */
enum class ConnectionChange { Lost, Regained }

/** The start and end of a node health check. */
enum class NodeCheckEvent { Started, Finished }

/** Told when a pending task of the connection monitor completes. */
fun interface TaskCallback {
    fun onTaskDone(name: String?)
}
