package shared

import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import o.EventRepository
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * The app's WebSocket to the current event's node (<nodeUrl>/api/v1/eid/<eid>/socket, the event's
 * auth headers). A registration subscribes its channel under its topic; the node's messages on that
 * topic go to the registration. The socket opens with the first registration and again after a
 * lost connection (re-subscribing what is registered).
 */
class WebSocketManager(
    private val repository: EventRepository,
    private val client: OkHttpClient = OkHttpClient(),
) {

    /** A subscription: [topic] names it, [channel] is what the node publishes on. */
    abstract class Registration(val topic: String, val channel: String) {
        /** A message on the channel; by default its non-null values go to onSignalReceived. */
        @Suppress("UNCHECKED_CAST")
        open fun onMessage(data: Map<String, Any?>) = onSignalReceived(data.filterValues { it != null } as Map<String, Any>)

        open fun onSignalReceived(signal: Map<String, Any>) {}

        /** The socket opened again after it was lost (the channel is subscribed again). */
        open fun onSignalReconnected() {}
    }

    /** Registers [registration] (the name the live-stream channels call it by). */
    fun subscribe(registration: Registration) = register(registration)

    /** Unregisters [registration], if there is one. */
    fun unsubscribe(registration: Registration?) {
        if (registration != null) unregister(registration)
    }

    private val mapper = jacksonObjectMapper()
    private val registrations = LinkedHashMap<String, Registration>()
    private var socket: WebSocket? = null
    private var lost = false

    @Synchronized
    fun register(registration: Registration) {
        registrations[registration.topic] = registration
        send(mapOf("type" to "subscribe", "topic" to registration.topic, "channel" to registration.channel))
    }

    @Synchronized
    fun unregister(registration: Registration) {
        if (registrations[registration.topic] === registration) {
            registrations.remove(registration.topic)
            send(mapOf("type" to "unsubscribe", "topic" to registration.topic))
        }
    }

    /** Opens the socket (subscribing what is registered); with [restart], drops the open one first. */
    @Synchronized
    fun startWS(restart: Boolean) {
        if (restart) {
            socket?.cancel()
            socket = null
        }
        if (socket == null) {
            connect()
        }
    }

    private fun send(message: Map<String, Any?>) {
        val open = socket
        if (open != null) {
            open.send(mapper.writeValueAsString(message))
        } else {
            // Opening subscribes everything registered, this message's registration included.
            connect()
        }
    }

    private fun connect() {
        if (!repository.hasEvent() || registrations.isEmpty()) {
            return
        }
        val event = repository.event
        val request = Request.Builder()
            .url(event.nodeUrl + String.format("/api/v1/eid/%s/socket", event.eid))
            .apply { event.serverAuthHeaders.forEach { (name, value) -> header(name, value) } }
            .build()
        val opened = client.newWebSocket(request, Listener())
        socket = opened
        registrations.values.forEach {
            opened.send(mapper.writeValueAsString(mapOf("type" to "subscribe", "topic" to it.topic, "channel" to it.channel)))
        }
        if (lost) {
            lost = false
            registrations.values.toList().forEach { it.onSignalReconnected() }
        }
    }

    private inner class Listener : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) {
            val message: Map<String, Any?> = runCatching { mapper.readValue<Map<String, Any?>>(text) }.getOrNull() ?: return
            if (message["type"] != "message") {
                return
            }
            val registration = synchronized(this@WebSocketManager) { registrations[message["topic"]] } ?: return
            @Suppress("UNCHECKED_CAST")
            registration.onMessage(message["data"] as? Map<String, Any?> ?: emptyMap())
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = lost(webSocket)

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = lost(webSocket)

        private fun lost(webSocket: WebSocket) {
            synchronized(this@WebSocketManager) {
                if (socket === webSocket) {
                    socket = null
                    lost = true
                }
            }
        }
    }
}
