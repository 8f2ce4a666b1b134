/*
 * Tests the web page screen's view model against servers run inside the test: an in-process event
 * server for the page and its socket, and a MockWebServer for an outside link. The first test
 * builds a page doc and loads it into a Ready state. It then registers the schedule channel and
 * republishes on it until the model takes the breakout id. The second test holds the outside
 * server's answer on a latch, to show that allowRedirect returns first and that the link opens
 * only after the answer.
 */
package shared

import android.net.Uri
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.fasterxml.jackson.annotation.JsonTypeInfo
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.WebViewNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import eventserver.EventServer
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The web page screen's state, behind the guard of its base fragment (CoreFragmentTest): the
 * page it renders, and the video call its model's schedule channel announces on the node's socket.
 */
@RunWith(RobolectricTestRunner::class)
class WebViewNavViewModelTest {

    /**
     * Added as a mix-in on a copy of the app's mapper, this turns off type ids for WebViewNavDoc,
     * so convertValue builds it without one and the mapper getMapper() returns is left unchanged.
     */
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
        // No breakout id has arrived yet, so the menu starts off.
        assertFalse(viewModel.videoBreakoutMenuState.value)

        // loadNotifications suspends; once it returns, the state is Ready.
        runBlocking { viewModel.loadNotifications() }
        val page = viewModel.uiState.value as WebViewUiState.Ready
        // The page URL comes back with cbl=false added as a query parameter, and the doc's request
        // headers are passed on unchanged.
        assertEquals(server.url + "/page?cbl=false", page.url)
        assertEquals(mapOf("X-Page" to "calls"), page.headers)

        // What the screen's onResume registers for the page's model.
        viewModel.webSocketManager.register(viewModel.ScheduleRegistration("videoCalls_schedule_vc1", "videoCalls/schedule/vc1"))
        // The publish repeats every 100 ms, up to about 300 times in 30 s, since the socket
        // subscription may not be in place for the first one; the loop stops once the model has
        // the id.
        val deadline = System.currentTimeMillis() + 30_000
        while (viewModel.videoBreakoutId == null && System.currentTimeMillis() < deadline) {
            server.hub.publish("1001", "videoCalls/schedule/vc1", mapOf("video_breakout_id" to "b1"))
            Thread.sleep(100)
        }
        assertEquals("b1", viewModel.videoBreakoutId)
        // Taking the id also turns the menu on.
        assertTrue(viewModel.videoBreakoutMenuState.value)
    }

    /** A tapped outside link is checked for media off the UI thread: the tap returns before the page answers. */
    @Test
    fun anOutsideLinkIsCheckedOffTheUiThreadAndThenOpenedOutside() {
        // Holds the outside server's answer until counted down, so the page cannot have answered
        // when allowRedirect returns.
        val answer = CountDownLatch(1)
        val outside = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    // Waits at most 10 s, so the server still answers if the latch is never
                    // counted down.
                    answer.await(10, TimeUnit.SECONDS)
                    return MockResponse().setHeader("Content-Type", "text/html").setBody("<html></html>")
                }
            }
            start()
        }
        val viewModel = WebViewNavViewModel(SavedStateHandle(mapOf("nav_doc" to WebViewNavDoc())))
        val link = Uri.parse(outside.url("/report").toString())
        val opened = ArrayList<Uri>()

        // False keeps the link out of the WebView; nothing is opened yet because the check is
        // still waiting on the page.
        assertFalse(viewModel.allowRedirect(link) { opened.add(it) })
        assertTrue(opened.isEmpty())
        answer.countDown()
        val deadline = System.currentTimeMillis() + 10_000
        // Idling the main looper on each pass runs whatever the check posted there; the loop gives
        // up after 10 s, in 20 ms steps.
        while (opened.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The answer is HTML, not media, so the link is opened outside exactly once and unchanged.
        assertEquals(listOf(link), opened)
        outside.shutdown()
    }
}
