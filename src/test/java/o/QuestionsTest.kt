/*
 * Asks a question through the live stream view model against a local server. The answer is read
 * back from the Compose semantics tree of a question list bound to the model's state.
 */
package o

import com.prirero.android.waitFor
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.prirero.android.domain.data.model.PrireRoEvent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import eventserver.EventServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import shared.LiveStreamViewModel

/** Q&A: the live stream screen's question list (QuestionList) shows the stream's questions (author and text), a new one as it is asked. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class QuestionsTest {
    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    /**
     * Collects every Text value of a node, then of its children, depth first, so any text anywhere
     * under the root can be matched.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

    @Test
    fun anAskedQuestionIsListedWithItsAuthor() {
        val session = server.store.openSession("1001", "p1")
        ServiceLocator.eventRepository().event =
            PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = server.url, authKey = session.authKey)
        val intent = LiveSessionIntents.createForStream(RuntimeEnvironment.getApplication(), null, "ls1")
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The model is built from the stream intent's extras for ls1 and is scoped to the host
        // activity.
        val viewModel = ViewModelProvider(host, LiveStreamViewModel.Factory(host, intent.extras))[LiveStreamViewModel::class.java]
        // The screen's question list, on the whole window (the full screen leaves it no height on a test window).
        val screen = ComposeView(host).apply {
            setContent {
                val ui by viewModel.uiState.collectAsState()
                QuestionList(filledQuestions = ui.questions, emptyText = "none", cardText = "", onParticipantClick = {}, currentQuestion = null)
            }
        }
        host.setContentView(screen)
        // A lambda, so each call reads the current tree after recomposition. The ComposeView's
        // first child is its Compose root.
        val root = { (screen.getChildAt(0) as ViewRootForTest).semanticsOwner.unmergedRootSemanticsNode }
        // Waits until the first load ends before asking.
        waitFor { !viewModel.uiState.value.loading }

        viewModel.askQuestion("Will the slides be shared?", false)
        // The question reaches the list only through the model's state and recomposition, so the
        // test polls for it.
        waitFor { "Will the slides be shared?" in texts(root()) }

        val shown = texts(root())
        assertTrue(shown.toString(), "Will the slides be shared?" in shown)
        // An entry starting with Ada is expected as the question's author.
        assertTrue(shown.toString(), shown.any { it.startsWith("Ada") })
    }
}
