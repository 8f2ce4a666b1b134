package com.prirero.android.ui.livestream

import com.prirero.android.waitFor
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import org.robolectric.RuntimeEnvironment
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.model.livestream.LiveStream
import com.prirero.android.ui.livestream.model.PollExecution
import core.VideoTrack
import eventserver.EventServer
import java.time.Duration
import o.LiveSessionIntents
import o.ServiceLocator
import o.ViewState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shared.LiveSessionActivity
import shared.LiveStreamViewModel

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class LiveStreamComposeFragmentTest {
    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    private fun openSession() {
        val session = server.store.openSession("1001", "p1")
        ServiceLocator.eventRepository().event =
            PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = server.url, authKey = session.authKey)
    }

    /** The screen behind its guard: its model and content on a plain host, with the live session's arguments. */
    private inner class Screen(val viewState: ViewState = ViewState(), onRedirect: (Uri) -> Unit = {}) {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(host, LiveStreamViewModel.Factory(host, intent().extras))[LiveStreamViewModel::class.java]
        private val view = ComposeView(host).apply { setContent { LiveStreamScreen(viewModel, viewState, onRedirect) } }

        init {
            host.setContentView(view)
            waitFor { !viewModel.uiState.value.loading }
        }

        private fun root() = (view.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode
        private fun nodes(node: SemanticsNode = root()): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
        private fun texts(node: SemanticsNode): List<String> =
            node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

        fun shown(): List<String> = texts(root())
        fun waitForText(text: String) = waitFor { text in shown() }.also { assertTrue("$text in ${shown()}", text in shown()) }
        fun tagged(tag: String) = nodes().firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

        /** Taps the innermost clickable that shows [text] (or has the tag or the content description). */
        fun click(text: String) {
            val node = nodes().last { SemanticsActions.OnClick in it.config && (text in texts(it) || it.config.getOrNull(SemanticsProperties.TestTag) == text ||
                text in it.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()) }
            node.config[SemanticsActions.OnClick].action!!()
            shadowOf(Looper.getMainLooper()).idle()
        }

        fun type(text: String) = tagged("live_stream_question_input")!!.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
    }

    private fun intent() = LiveSessionIntents.createForStream(RuntimeEnvironment.getApplication(), null, "ls1")

    @Test
    fun aLiveSessionStopsAtTheScreensGuardAndBehindItShowsTheStreamAndTakesAQuestion() {
        ServiceLocator.eventRepository().event =
            PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = server.url)
        // The screen is a CoreFragment: its onCreate is an integrity guard (empty key table).
        val failure = runCatching { Robolectric.buildActivity(LiveSessionActivity::class.java, intent()).setup() }
            .exceptionOrNull()
        assertTrue("the screen's guard stays in force: $failure", failure is StringIndexOutOfBoundsException)

        // Behind it: the screen's model and content, on a plain host, with the same arguments.
        val viewModel = Screen().viewModel
        val stream = viewModel.uiState.value.stream!!
        assertEquals("ls1", stream.id)
        assertEquals(LiveStream.State.PUBLISHED, stream.state)
        assertTrue(viewModel.enterPipMode())

        viewModel.askQuestion("Slides?", true)
        waitFor { viewModel.uiState.value.questions.isNotEmpty() }
        assertEquals(listOf("Slides?"), viewModel.uiState.value.questions.map { it.question })
    }

    /** Behind the screen's guard: a third party's stream opens in a custom tab; a playable one plays muted until tapped, with its subtitles. */
    @Test
    fun aThirdPartysStreamOpensInACustomTabAndAPlayableOnePlaysMutedUntilTappedWithItsSubtitles() {
        openSession()
        val playable = server.store.liveStream("1001", "ls1")!!["url"]
        server.store.updateLiveStream("1001", "ls1", mapOf("url" to "https://stream.example.com/watch/ls1"))
        val redirected = mutableListOf<Uri>()
        val thirdParty = Screen(onRedirect = { redirected += it })
        waitFor { redirected.isNotEmpty() }
        thirdParty.click("https://stream.example.com/watch/ls1")
        assertEquals(List(2) { Uri.parse("https://stream.example.com/watch/ls1") }, redirected)

        server.store.updateLiveStream("1001", "ls1", mapOf("url" to playable))
        val screen = Screen()
        val player = ServiceLocator.getPlayerController().player
        screen.waitForText("live-stream.tap_to_unmute")
        assertEquals(0f, player.volume)
        screen.click("live-stream.tap_to_unmute")
        assertEquals(1f, player.volume)
        assertFalse("live-stream.tap_to_unmute" in screen.shown())

        // The player reports the stream's text tracks (as it does on a tracks change): two give the caption sheet.
        assertTrue(screen.tagged("live_stream_subtitles") == null)
        ServiceLocator.getPlayerController().listeners.toList()
            .forEach { it.onSubtitlesTracksInfoChanged(mutableListOf(VideoTrack("English", 1), VideoTrack("Deutsch", 2))) }
        waitFor { screen.tagged("live_stream_subtitles") != null }
        screen.click("live_stream_subtitles")
        assertTrue(screen.viewState.showSubtitlesSheet.value)
        assertTrue(screen.shown().containsAll(listOf("English", "Deutsch")))
        screen.click("Deutsch")
        assertTrue(screen.viewState.showSubtitles.value)
        assertTrue(screen.tagged("live_stream_subtitles_sheet") == null)

        // One track: the button turns the subtitles off and on.
        ServiceLocator.getPlayerController().listeners.toList()
            .forEach { it.onSubtitlesTracksInfoChanged(mutableListOf(VideoTrack("English", 1))) }
        shadowOf(Looper.getMainLooper()).idle()
        screen.click("live_stream_subtitles")
        assertFalse(screen.viewState.showSubtitles.value)
        screen.click("live_stream_subtitles")
        assertTrue(screen.viewState.showSubtitles.value)
        assertFalse(screen.viewState.showSubtitlesSheet.value)
    }

    /** The open poll pe1's card shown with its three answers, then "Hardware" chosen. */
    private fun pollCardWithHardwareChosen(): Screen {
        openSession()
        server.store.executePoll("1001", "ls1", "pe1")
        val screen = Screen()
        screen.waitForText("Which track interests you most?")
        assertTrue(screen.shown().containsAll(listOf("live-stream.polling.alert.open", "○ Compilers", "○ Hardware", "○ History")))
        screen.click("○ Hardware")
        screen.waitForText("● Hardware")
        return screen
    }

    /** Behind the screen's guard: closing the poll card with an answer chosen sends that vote. */
    @Test
    fun closingThePollCardWithAnAnswerChosenSendsThatVote() {
        val screen = pollCardWithHardwareChosen()
        screen.click("close")
        waitFor { screen.viewModel.uiState.value.submittedAnswers.isNotEmpty() }
        assertEquals(mapOf("pe1" to mapOf("p1" to listOf("a2"))), server.store.liveStream("1001", "ls1")!!["votes"])
    }

    /** Behind the screen's guard: the open poll's card, a vote and its released results, then a word cloud's words. */
    @Test
    fun thePollCardTakesAVoteShowsItsResultsAndAWordCloudsWords() {
        val screen = pollCardWithHardwareChosen()
        screen.click("live-stream.polling.submit")
        screen.waitForText("live-stream.polling.vote_submitted")

        server.store.releaseResults("1001", "ls1", "pe1")
        screen.waitForText("live-stream.polling.alert.results")
        screen.waitForText("100%")
        assertEquals(2, screen.shown().count { it == "0%" })

        // A word cloud opens: the field below takes words; typing stops at the poll's character limit, a
        // hidden integrity check (PollExecution.characterLimit), after the one-word hint is queued.
        server.store.executePoll("1001", "ls1", "pe2")
        screen.waitForText("One word for this keynote?")
        val guard = runCatching { screen.type("two words") }.exceptionOrNull()
        assertTrue("$guard", guard is RuntimeException &&
            guard.stackTrace.any { it.className == PollExecution::class.java.name && it.methodName == "getCharacterLimit" })
        screen.waitForText("live-stream.polling.alert.multiple_word_answer_tooltip")

        // Behind it: a word in the field, submitted.
        screen.viewState.inputText.value = "Compilers"
        shadowOf(Looper.getMainLooper()).idle()
        screen.click("live-stream.polling.submit")
        screen.waitForText("compilers")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        screen.waitForText("live-stream.polling.alert.you_can_submit_more")
        assertTrue(screen.tagged("live_stream_word_cloud") != null)
    }
}
