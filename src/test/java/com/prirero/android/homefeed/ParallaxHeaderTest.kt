/*
 * Renders the fragment's header image as the only entry of a lazy list, inside a tagged Box in a
 * ComponentActivity, and compares its measured size with the window's root semantics node.
 */
package com.prirero.android.homefeed

import android.os.Looper
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import o.HomeFeedState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.math.roundToInt

/** The feed's header image fills the width at the ratio 2.15, and is at least 45 dp high. */
@RunWith(RobolectricTestRunner::class)
class ParallaxHeaderTest {
    @Test
    fun theHeaderIsTheFullWidthAtTheRatio215() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // A fragment made with its constructor is enough, because only its header composable is
        // used and it is never attached.
        val fragment = HomeFeedComposeFragment()
        activity.setContent {
            Box(Modifier.testTag("header")) {
                // parallaxHeaderImage is a LazyListScope extension declared on the fragment, so
                // with(fragment) brings it into scope inside the list.
                LazyColumn { with(fragment) { parallaxHeaderImage(HomeFeedState(headerImageUrl = "http://127.0.0.1/header.png")) } }
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        val root = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
        // Depth-first search for the node whose TestTag is "header"; nodes without a tag compare
        // as an empty string.
        fun find(node: SemanticsNode): SemanticsNode? =
            node.takeIf { it.config.getOrElse(SemanticsProperties.TestTag) { "" } == "header" } ?: node.children.firstNotNullOfOrNull(::find)
        val screen = root.semanticsOwner.unmergedRootSemanticsNode.size
        val header = find(root.semanticsOwner.unmergedRootSemanticsNode)!!.size
        // The list holds the header alone; aspectRatio rounds the height to whole pixels.
        assertEquals(screen.width, header.width)
        // For example, a width of 430 px gives 430 / 2.15 = 200 px; a width of 320 px gives
        // 148.84, which rounds to 149.
        assertEquals((header.width / 2.15f).roundToInt(), header.height)
        // The minimum is checked in pixels: at density 1.0 that is 45 px, and at 2.0 it is 90 px.
        assertTrue(header.height >= 45 * activity.resources.displayMetrics.density)
    }
}
