/*
 * Draws OfflineHomeScreen in a ComposeView on a plain FragmentActivity and reads its texts by
 * walking the semantics tree. It then clicks the single refresh button. A coroutine on the main
 * dispatcher collects the connection monitor's node-check events at the same time. The test can
 * then check the view model's refreshing flag across a two-second looper advance and the
 * Started-then-Finished pair the click produces. The fragment is added only for its view model,
 * and its commit is expected to throw.
 */
package com.prirero.android.offline

import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.fragment.app.FragmentActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.waitFor
import core.NodeCheckEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The offline home's card and its refresh button: a tap checks the connection again and turns
 * the icon for two seconds. The screen's fragment stops at CoreFragment.onCreate's guard; the test
 * draws the screen as the fragment's view does, behind it.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineHomeScreenTest {

    @Test
    fun refreshChecksTheConnectionAgainWhileTheIconTurnsForTwoSeconds() {
        ServiceLocator.eventRepository().event = PrireRoEvent(eid = "1001", pid = "p1")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = OfflineHomeFragment()
        // The failed commit still leaves fragment.viewModel usable for the screen and for the
        // assertions below.
        val stopped = runCatching { activity.supportFragmentManager.beginTransaction().add(fragment, "offline_home").commitNow() }
        assertTrue(stopped.exceptionOrNull() is StringIndexOutOfBoundsException)
        val checks = mutableListOf<NodeCheckEvent>()
        // Main.immediate starts the collector straight away on the test thread, so it is listening
        // before the click emits.
        val listening = CoroutineScope(Dispatchers.Main.immediate)
        listening.launch { ServiceLocator.connectionMonitor().nodeInfoFlow.collect { checks += it } }
        val view = ComposeView(activity)
        activity.setContentView(view)
        view.setContent {
            // The screen gets the uiState value current at composition. The assertions read the
            // flag from the view model, not from the drawn screen.
            OfflineHomeScreen(fragment, false, ServiceLocator, Color.White, Color.Black, fragment.viewModel.uiState.value,
                Color.Blue, Color.White, view)
        }
        // Running the pending main-looper work finishes composition before the semantics tree is
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        val nodes = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) { nodes += node; node.children.forEach(::walk) }
        // The ComposeView's first child implements ViewRootForTest. walk gathers every node
        // depth-first from its root.
        walk(((view as ViewGroup).getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode)
        val texts = nodes.flatMap { it.config.getOrElse(SemanticsProperties.Text) { emptyList() } }.map { it.text }
        val translator = ServiceLocator.translator()
        assertTrue(texts.containsAll(listOf(translator.translate("offline.notification.title"), translator.translate("offline.home.message"))))
        // single fails on zero or on several clickable nodes with the refresh label.
        val refresh = nodes.single {
            SemanticsActions.OnClick in it.config &&
                it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { t -> t.text == translator.translate("offline.notification.refresh") }
        }

        // Calling the OnClick action runs the handler at once, so refreshing is already true on
        // the next line.
        refresh.config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(fragment.viewModel.uiState.value.refreshing)
        // Advancing the main looper clock by two seconds lets the delayed reset run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(fragment.viewModel.uiState.value.refreshing)
        // waitFor polls until Finished has been collected. The exact list then rules out any extra
        // check events.
        waitFor { NodeCheckEvent.Finished in checks }
        assertEquals(listOf(NodeCheckEvent.Started, NodeCheckEvent.Finished), checks)
        // Cancelling the scope stops the collector.
        listening.cancel()
    }
}
