/*
 * Sends a signal through the signalhandler function and checks that another device's socket on the
 * same event receives it. It also adds and removes a reconnect listener. The server opens sessions
 * p1 and p2 for event 1001. The app acts as p1 through the saved event, and a separate
 * SignalManager connects as p2. That second connection must be up before the signal is sent.
 */
package com.prirero.android.functions

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.waitFor
import eventserver.EventServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import o.ServiceLocator
import o.SignalManager
import o.getSignalManager
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The signal handler, run through PrireRoActivity's function receiver, on the event node's
 * socket (server stand-in). A signal received goes to the page on an event-bus action whose name is
 * hidden (empty here): that hand-over is not read.
 */
@RunWith(RobolectricTestRunner::class)
class SignalFunctionTest {

    private val server = EventServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun aSignalSentReachesTheEventsOtherDevicesAndReconnectListenersComeAndGo() {
        val session = server.store.openSession("1001", "p1")
        ServiceLocator.eventRepository().event = PrireRoEvent(eid = "1001", pid = "p1", authKey = session.authKey, nodeUrl = server.url)
        // A second participant of the same event stands for the other device.
        val other = server.store.openSession("1001", "p2")
        val received = LinkedBlockingQueue<Map<String, Any?>>()
        // The request builder authenticates this SignalManager as p2; its listener takes signals
        // of type "wave".
        SignalManager({
            Request.Builder().url(server.url + "/api/v1/eid/1001/socket").header("Authorization", "Bearer " + other.authKey).build()
        }).addListener(object : SignalManager.SignalListener("l1", "wave") {
            override fun onSignalReceived(signal: Map<String, Any?>) {
                received.add(signal)
            }
        })
        // Waits for p2's socket to be registered, otherwise the signal could be sent before anyone
        // listens.
        waitFor { server.hub.clients.size == 1 }
        val activity = launchOnLoadingScreen()

        runFunction(activity, hashMapOf("method" to "signalhandler", "params" to hashMapOf("name" to "sendSignal",
            "signal" to hashMapOf("type" to "wave", "x" to 1))))
        // The server adds "from" with the sender's pid, p1. The 30 s poll returns null on a
        // timeout, which would fail the check.
        assertEquals(mapOf("type" to "wave", "x" to 1, "from" to "p1"), received.poll(30, TimeUnit.SECONDS))

        val listener = hashMapOf("type" to "reconnected", "listenerId" to "page1")
        runFunction(activity, hashMapOf("method" to "signalhandler", "params" to HashMap(listener + ("name" to "addEventListener"))))
        // Listeners are keyed by type followed by listenerId: "reconnected" + "page1".
        assertTrue(getSignalManager().events.containsKey("reconnectedpage1"))
        runFunction(activity, hashMapOf("method" to "signalhandler", "params" to HashMap(listener + ("name" to "removeEventListener"))))
        assertFalse(getSignalManager().events.containsKey("reconnectedpage1"))
    }
}
