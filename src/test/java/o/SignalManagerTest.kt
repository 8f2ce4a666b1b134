/*
 * Sends a signal between two devices of one event over a local server's socket. It checks that the
 * signal reaches only the listener of its type, with the sender's pid added.
 */
package o

import eventserver.EventServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignalManagerTest {

    private val server = EventServer.start()

    @After
    fun stop() = server.stop()

    private fun managerOf(pid: String): SignalManager {
        val session = server.store.openSession("1001", pid)
        // Each manager gets a factory that builds the socket request with its own session's bearer
        // key.
        return SignalManager({
            Request.Builder().url(server.url + "/api/v1/eid/1001/socket")
                .header("Authorization", "Bearer " + session.authKey).build()
        })
    }

    @Test
    fun aSignalSentReachesTheListenersOfItsTypeOnTheEventsOtherDevices() {
        val received = LinkedBlockingQueue<Map<String, Any?>>()
        val listening = managerOf("p2")
        listening.addListener(object : SignalManager.SignalListener("l1", "wave") {
            override fun onSignalReceived(signal: Map<String, Any?>) {
                received.add(signal)
            }
        })
        // A listener for another type. Anything it receives is wrapped, so a misrouted signal
        // would fail the first check.
        listening.addListener(object : SignalManager.SignalListener("l2", "other") {
            override fun onSignalReceived(signal: Map<String, Any?>) {
                received.add(mapOf("wrong" to signal))
            }
        })
        // Gives the listening socket time to connect before the signal is sent.
        Thread.sleep(300)

        managerOf("p1").sendSignal(mapOf("type" to "wave", "x" to 1))

        assertEquals(mapOf("type" to "wave", "x" to 1, "from" to "p1"), received.poll(5, TimeUnit.SECONDS))
        assertEquals(null, received.poll(300, TimeUnit.MILLISECONDS))
    }
}
