package core

import android.os.Looper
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
    fun probesTheEventNodeAndMarksItDownUntilItAnswers() {
        val monitor = ServiceLocator.connectionMonitor()
        assertEquals(ConnectionState.Connected, monitor.connectionStateFlow.value)

        val event = PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = "http://127.0.0.1:1")
        ServiceLocator.eventRepository().event = event
        probeUntil(monitor, ConnectionState.NodeDown)

        event.nodeUrl = server.url
        probeUntil(monitor, ConnectionState.Connected)
    }
}
