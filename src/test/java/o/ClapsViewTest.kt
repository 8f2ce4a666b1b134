/*
 * Starts a local EventServer that the app points at, opens a session for event 1001 and shows
 * LiveStreamScreen for stream ls1 in a plain AppCompatActivity. Three clicks on the first child of
 * the ClapsView found in the window must reach the server once the activity is paused and stopped,
 * raising the stream's stored claps by exactly three.
 */
package o

import com.prirero.android.waitFor
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.ui.livestream.LiveStreamScreen
import eventserver.EventServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shared.LiveStreamViewModel

/** Claps: the live stream screen's clap button counts taps and sends them to the stream when the screen stops. */
@RunWith(RobolectricTestRunner::class)
class ClapsViewTest {
    /**
     * Created per test instance, so each test gets its own server; stop() shuts it down after the
     * test.
     */
    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    /**
     * Depth-first search that returns the first ClapsView met in child order, or null while none
     * has been laid out yet.
     */
    private fun find(view: View): ClapsView? = when (view) {
        is ClapsView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }

    /**
     * A missing or non-numeric claps value reads as 0, so before + 3 still holds on a fresh
     * stream.
     */
    private fun claps() = (server.store.liveStream("1001", "ls1")!!["claps"] as? Number)?.toInt() ?: 0

    @Test
    fun tapsAreSentWhenTheScreenStops() {
        val session = server.store.openSession("1001", "p1")
        ServiceLocator.eventRepository().event =
            PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = server.url, authKey = session.authKey)
        val before = claps()
        val intent = LiveSessionIntents.createForStream(RuntimeEnvironment.getApplication(), null, "ls1")
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val host = controller.get()
        val viewModel = ViewModelProvider(host, LiveStreamViewModel.Factory(host, intent.extras))[LiveStreamViewModel::class.java]
        host.setContentView(ComposeView(host).apply { setContent { LiveStreamScreen(viewModel) } })
        waitFor { find(host.window.decorView) != null }
        val clapButton = find(host.window.decorView)!!.getChildAt(0)

        repeat(3) { clapButton.performClick() }
        controller.pause().stop()
        waitFor { claps() == before + 3 }

        assertEquals(before + 3, claps())
    }
}
