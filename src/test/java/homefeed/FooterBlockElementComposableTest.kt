/*
 * Renders one FooterBlockElement through FooterBlockElementComposable in a Robolectric
 * ComponentActivity, then reads the Compose semantics tree by hand instead of through a compose
 * test rule. The local walk collects every unmerged node depth first, so the text check sees each
 * node's own text and exactly one "Like" must be found. Invoking the first node that carries an
 * OnClick action must produce exactly one callback, carrying the element's id and the same script
 * the element was built with.
 */
package homefeed

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.text.TextStyle
import android.view.ViewGroup
import com.prirero.android.models.AppScriptInfo
import elements.FooterBlockElement
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A footer element draws its label and, tapped, calls back with its id and its script. */
@RunWith(RobolectricTestRunner::class)
class FooterBlockElementComposableTest {

    @Test
    fun aTappedFooterElementCallsBackWithItsIdAndScript() {
        val script = AppScriptInfo("feed/like")
        val element = FooterBlockElement("Like", null, script)
        val taps = mutableListOf<Pair<String, AppScriptInfo?>>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            FooterBlockElementComposable.toComposable(element, { id, action -> taps += id to action }, TextStyle.Default)
        }
        // Runs the queued main-looper work so that composition has finished before the view tree
        // is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The cast chain expects the content frame's first child to be a ViewGroup whose first
        // child is the compose root that exposes the semantics owner.
        val root = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup)
            .getChildAt(0) as ViewRootForTest
        val nodes = mutableListOf<SemanticsNode>()
        fun walk(node: SemanticsNode) { nodes += node; node.children.forEach(::walk) }
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        assertEquals(listOf("Like"), nodes.flatMap { it.config.getOrElse(SemanticsProperties.Text) { emptyList() } }.map { it.text })

        nodes.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(listOf(element.id to script), taps)
    }
}
