package eventserver

import com.fasterxml.jackson.databind.ObjectMapper
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Part of the event server stand-in (see EventServer): the realtime channels. An app opens one
 * websocket per event (GET /api/v1/eid/<eid>/socket with its auth key) and speaks JSON text frames:
 *   app -> server  {"type":"subscribe","topic":T,"channel":C,"replyId":R?}   server: {"type":"subscribed",...}
 *                  {"type":"unsubscribe","topic":T,"replyId":R?}            server: {"type":"unsubscribed",...}
 *                  {"type":"signal","signal":{...},"replyId":R?}           server: {"type":"ack","replyId":R}
 *                                                and to every other socket of the event {"type":"signal","signal":{...,"from":pid}}
 *                  {"type":"ping"}                                           server: {"type":"pong"}
 *   server -> app  {"type":"connected","eid":E,"pid":P} on open, and for each change on a channel the
 *                  socket subscribed to: {"type":"message","topic":T,"channel":C,"data":{...}}
 */
@Suppress("UNCHECKED_CAST")
class SocketHub {

    private val mapper = ObjectMapper()

    class Client(val eid: String, val pid: String) {
        /** Subscribed channels by topic. */
        val topics = ConcurrentHashMap<String, String>()
    }

    val clients = ConcurrentHashMap<WebSocket, Client>()

    fun listener(eid: String, pid: String) = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            clients[webSocket] = Client(eid, pid)
            send(webSocket, mapOf("type" to "connected", "eid" to eid, "pid" to pid))
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            val client = clients[webSocket] ?: return
            val msg = runCatching { mapper.readValue(text, Map::class.java) as Map<String, Any?> }.getOrNull()
                ?: return send(webSocket, mapOf("type" to "error", "error" to "invalid_json"))
            val reply = msg["replyId"]
            when (msg["type"]) {
                "subscribe" -> {
                    val topic = msg["topic"] as? String
                    val channel = msg["channel"] as? String
                    if (topic == null || channel == null) return send(webSocket, mapOf("type" to "error", "error" to "topic_and_channel_required", "replyId" to reply))
                    client.topics[topic] = channel
                    send(webSocket, mapOf("type" to "subscribed", "topic" to topic, "channel" to channel, "replyId" to reply))
                }
                "unsubscribe" -> {
                    val channel = client.topics.remove(msg["topic"] as? String ?: "")
                    send(webSocket, mapOf("type" to "unsubscribed", "topic" to msg["topic"], "channel" to channel, "replyId" to reply))
                }
                "signal" -> {
                    val signal = (msg["signal"] as? Map<String, Any?>).orEmpty() + ("from" to client.pid)
                    clients.forEach { (other, c) ->
                        if (other !== webSocket && c.eid == client.eid) send(other, mapOf("type" to "signal", "signal" to signal))
                    }
                    send(webSocket, mapOf("type" to "ack", "replyId" to reply))
                }
                "ping" -> send(webSocket, mapOf("type" to "pong", "replyId" to reply))
                else -> send(webSocket, mapOf("type" to "error", "error" to "unknown_type", "replyId" to reply))
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            clients.remove(webSocket)
            webSocket.close(code, reason)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            clients.remove(webSocket)
        }
    }

    /** Sends data to every socket of the event that subscribed to the channel. */
    fun publish(eid: String, channel: String, data: Any?) {
        clients.forEach { (socket, c) ->
            if (c.eid != eid) return@forEach
            c.topics.filterValues { it == channel }.keys.forEach { topic ->
                send(socket, mapOf("type" to "message", "topic" to topic, "channel" to channel, "data" to data))
            }
        }
    }

    /** Closes every socket (the apps see a lost connection and reconnect). */
    fun closeAll() {
        clients.keys.forEach { it.close(1001, "server going away") }
        clients.clear()
    }

    private fun send(socket: WebSocket, message: Map<String, Any?>) {
        socket.send(mapper.writeValueAsString(message.filterValues { it != null }))
    }
}
