package com.prirero.android.ui.livestream

import com.prirero.android.waitFor
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.ViewModelProvider
import org.robolectric.RuntimeEnvironment
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.model.livestream.LiveStream
import eventserver.EventServer
import o.LiveSessionIntents
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shared.LiveSessionActivity
import shared.LiveStreamViewModel

@RunWith(RobolectricTestRunner::class)
class LiveStreamComposeFragmentTest {
    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    @Test
    fun aLiveSessionStopsAtTheScreensGuardAndBehindItShowsTheStreamAndTakesAQuestion() {
        ServiceLocator.eventRepository().event =
            PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = server.url)
        val intent = LiveSessionIntents.createForStream(RuntimeEnvironment.getApplication(), null, "ls1")
        // The screen is a CoreFragment: its onCreate is an integrity guard (empty key table).
        val failure = runCatching { Robolectric.buildActivity(LiveSessionActivity::class.java, intent).setup() }
            .exceptionOrNull()
        assertTrue("the screen's guard stays in force: $failure", failure is StringIndexOutOfBoundsException)

        // Behind it: the screen's model and content, on a plain host, with the same arguments.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(host, LiveStreamViewModel.Factory(host, intent.extras))[LiveStreamViewModel::class.java]
        host.setContentView(ComposeView(host).apply { setContent { LiveStreamScreen(viewModel) } })

        waitFor { !viewModel.uiState.value.loading }
        val stream = viewModel.uiState.value.stream!!
        assertEquals("ls1", stream.id)
        assertEquals(LiveStream.State.PUBLISHED, stream.state)
        assertTrue(viewModel.enterPipMode())

        viewModel.askQuestion("Slides?", true)
        waitFor { viewModel.uiState.value.questions.isNotEmpty() }
        assertEquals(listOf("Slides?"), viewModel.uiState.value.questions.map { it.question })
    }
}
