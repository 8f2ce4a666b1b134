package shared

import androidx.lifecycle.SavedStateHandle
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import eventserver.EventServer
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * E11: the web page screen's state, behind the guard of its base fragment (CoreFragmentTest): the
 * page it renders, and the video call its model's schedule channel announces on the node's socket.
 */
@RunWith(RobolectricTestRunner::class)
class WebViewNavViewModelTest {

    @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
    private class Untyped

    private val server = EventServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun thePageRendersAndItsScheduleChannelTurnsTheVideoCallOn() {
        val session = server.store.openSession("1001", "p1")
        ServiceLocator.eventRepository().event = PrireRoEvent(
            eid = "1001", pid = "p1", authKey = session.authKey, nodeUrl = server.url, privateKey = "k1"
        )
        // Read as a web page doc directly: NavDoc maps no type id to it (its "" is dropped by Jackson).
        val doc = ObjectMapperFactory.getMapper().copy().addMixIn(WebViewNavDoc::class.java, Untyped::class.java).convertValue(
            mapOf("id" to "calls", "url" to server.url + "/page", "request_headers" to mapOf("X-Page" to "calls"),
                "page_params" to mapOf("model_id" to "vc1")),
            WebViewNavDoc::class.java
        )
        val viewModel = WebViewNavViewModel(SavedStateHandle(mapOf("nav_doc" to doc)))
        assertFalse(viewModel.videoBreakoutMenuState.value)

        runBlocking { viewModel.loadNotifications() }
        val page = viewModel.uiState.value as WebViewUiState.Ready
        assertEquals(server.url + "/page?cbl=false", page.url)
        assertEquals(mapOf("X-Page" to "calls"), page.headers)

        // What the screen's onResume registers for the page's model.
        viewModel.webSocketManager.register(viewModel.ScheduleRegistration("videoCalls_schedule_vc1", "videoCalls/schedule/vc1"))
        val deadline = System.currentTimeMillis() + 30_000
        while (viewModel.videoBreakoutId == null && System.currentTimeMillis() < deadline) {
            server.hub.publish("1001", "videoCalls/schedule/vc1", mapOf("video_breakout_id" to "b1"))
            Thread.sleep(100)
        }
        assertEquals("b1", viewModel.videoBreakoutId)
        assertTrue(viewModel.videoBreakoutMenuState.value)
    }
}
