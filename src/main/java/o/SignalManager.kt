package o

import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.websockets.model.ReconnectedSignalEvent
import com.prirero.android.utils.websockets.model.SignalMessage
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * The signals of the active event, on the event node's websocket. A signal sent goes out as a
 * SignalMessage; a signal received goes to the listeners of its type. A dropped socket is opened
 * again after RECONNECT_DELAY_MS while anything listens, and the reconnect events then go to the
 * event bus.
 */
class SignalManager(
    private val socketRequest: () -> Request?,
    private val client: OkHttpClient = OkHttpClient()
) {

    /** Listens to the signals of one type; listeners with the same id and type are the same. */
    open class SignalListener(val id: String, val type: String) {
        open fun onSignalReceived(signal: Map<String, Any?>) {}

        override fun equals(other: Any?) = other is SignalListener && other.id == id && other.type == type

        override fun hashCode() = 31 * id.hashCode() + type.hashCode()
    }

    /** The reconnect events, by type and listener id. */
    val events: MutableMap<String, ReconnectedSignalEvent> = ConcurrentHashMap()

    private val listeners = CopyOnWriteArraySet<SignalListener>()
    private val mapper = ObjectMapperFactory.getMapper()
    private var socket: WebSocket? = null
    private var dropped = false

    fun addListener(listener: SignalListener) {
        listeners.remove(listener)
        listeners.add(listener)
        open()
    }

    fun removeListener(listener: SignalListener) {
        listeners.remove(listener)
    }

    fun sendSignal(signal: Map<String, Any?>) {
        open()?.send(SignalMessage(signal).toString())
    }

    @Synchronized
    private fun open(): WebSocket? {
        socket?.let { return it }
        val request = socketRequest() ?: return null
        return client.newWebSocket(request, socketListener).also { socket = it }
    }

    @Synchronized
    private fun drop(webSocket: WebSocket) {
        if (socket !== webSocket) return
        socket = null
        dropped = true
        if (listeners.isNotEmpty() || events.isNotEmpty()) {
            reconnects.schedule({ open() }, RECONNECT_DELAY_MS, TimeUnit.MILLISECONDS)
        }
    }

    private val reconnects = Executors.newSingleThreadScheduledExecutor()

    private val socketListener = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            val reconnected = synchronized(this@SignalManager) { dropped.also { dropped = false } }
            if (reconnected) {
                events.values.forEach { eventBus().sendBroadcast(it.toIntent()) }
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun onMessage(webSocket: WebSocket, text: String) {
            val message = mapper.readValue(text, Map::class.java) as Map<String, Any?>
            if (message["type"] != "signal") return
            val signal = message["signal"] as? Map<String, Any?> ?: return
            listeners.filter { it.type == signal["type"] }.forEach { it.onSignalReceived(signal) }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            drop(webSocket)
            webSocket.close(code, reason)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            drop(webSocket)
        }
    }

    companion object {
        const val RECONNECT_DELAY_MS = 2000L
    }
}
