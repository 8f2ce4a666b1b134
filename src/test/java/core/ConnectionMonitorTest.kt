/*
 * Exercises ConnectionMonitor in two ways. The first builds one on the shadowed
 * ConnectivityManager with a stub node API and a main-dispatcher scope whose handler stores any
 * uncaught error. It finds the callback the monitor registered, reports a lost network and
 * advances the looper clock to show the change is emitted only after a delay. The second uses the
 * shared monitor: it points the event at an address that refuses connections until the state is
 * NodeDown, then at the local server until the state is Connected.
 */
package core

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowNetwork
import com.prirero.android.domain.data.model.PrireRoEvent
import eventserver.EventServer
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ConnectionMonitorTest {
    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    /**
     * Starts one probe, then polls for up to ten seconds, advancing the looper by 100 ms and
     * sleeping 20 ms per round so work on other threads can progress. The final assert reports the
     * last state if the deadline passes.
     */
    private fun probeUntil(monitor: ConnectionMonitor, expected: ConnectionState) {
        monitor.probeNode()
        val end = System.currentTimeMillis() + 10_000
        while (monitor.connectionStateFlow.value != expected && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals(expected, monitor.connectionStateFlow.value)
    }

    @Test
    fun aLostNetworkIsBroadcastAfterItsDebounceUpToTheHiddenAction() {
        val connectivity = ServiceLocator.context().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Snapshot taken before the monitor exists, so the set difference below isolates the
        // callback it adds; single() fails on none or several.
        val before = shadowOf(connectivity).networkCallbacks.toSet()
        var stop: Throwable? = null
        // SupervisorJob keeps one failed child from cancelling the scope, and the handler turns an
        // uncaught failure into a value the test can inspect.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, e -> stop = e })
        ConnectionMonitor(connectivity, ServiceLocator.eventRepository(), NodeInfoApiStub, ServiceLocator.broadcastManager(), scope)
        shadowOf(Looper.getMainLooper()).idle()
        val callback = (shadowOf(connectivity).networkCallbacks - before).single()

        callback.onLost(ShadowNetwork.newInstance(1))
        // Nothing is emitted by 2900 ms of looper time; the next 200 ms passes the delay, so it
        // ends between 2900 and 3100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900))
        assertEquals(null, stop)
        // The broadcast's action is a hidden string: the change stops where it is decoded (the guard).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertTrue(stop is ArrayIndexOutOfBoundsException)
        // The failure must come from emitState, the step that publishes the new state.
        assertTrue(stop!!.stackTrace.any { it.methodName == "emitState" })
    }

    /**
     * Any fetch throws IllegalStateException, so the first test's exception check also shows the
     * lost-network path did not fetch node info.
     */
    private object NodeInfoApiStub : NodeInfoApi {
        override suspend fun fetchInfo(url: String): com.prirero.android.domain.data.model.node.NodeInfo = throw IllegalStateException("not asked")
    }

    @Test
    fun probesTheEventNodeAndMarksItDownUntilItAnswers() {
        val monitor = ServiceLocator.connectionMonitor()
        assertEquals(ConnectionState.Connected, monitor.connectionStateFlow.value)

        // Port 1 on localhost normally refuses the connection, so the probe fails quickly.
        val event = PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = "http://127.0.0.1:1")
        ServiceLocator.eventRepository().event = event
        probeUntil(monitor, ConnectionState.NodeDown)

        // Mutates the same event object the repository holds, so the next probe reads the new
        // address without setting the event again.
        event.nodeUrl = server.url
        probeUntil(monitor, ConnectionState.Connected)
    }
}
