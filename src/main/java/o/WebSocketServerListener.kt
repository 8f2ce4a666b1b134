/*
 * Declares server callbacks for the Mixpanel java_websocket library: handshake and imageType may
 * throw InvalidDataException, while the rest report start, frames, text messages, errors and close
 * codes, plus the local address.
 */
package o

import com.mixpanel.android.java_websocket.WebSocket
import com.mixpanel.android.java_websocket.exceptions.InvalidDataException
import com.mixpanel.android.java_websocket.framing.Framedata

import java.net.InetSocketAddress

interface WebSocketServerListener {
    @Throws(InvalidDataException::class)
    fun handshake(webSocket: WebSocket): String

    @Throws(InvalidDataException::class)
    fun imageType(): ImageType

    fun localAddress(): InetSocketAddress

    fun onClose(i: Int, str: String)

    fun onError(exc: Exception)

    fun onFrame(webSocket: WebSocket, framedata: Framedata)

    fun onMessage(str: String)

    fun onStart()
}
