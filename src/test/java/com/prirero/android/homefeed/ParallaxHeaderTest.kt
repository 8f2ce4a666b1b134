package com.prirero.android.homefeed

import android.graphics.Bitmap
import android.graphics.Canvas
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
import eventserver.EventServer
import o.HomeFeedState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.math.roundToInt

/** G8: the feed's header image is 45 dp high until it loads, then at most screen width / 2.15. */
@RunWith(RobolectricTestRunner::class)
class ParallaxHeaderTest {
    private val server = EventServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun theHeaderIs45DpUntilItsImageLoadsThenAFractionOfTheScreenWidth() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val fragment = HomeFeedComposeFragment()
        activity.setContent {
            Box(Modifier.testTag("header")) {
                LazyColumn { with(fragment) { parallaxHeaderImage(HomeFeedState(headerImageUrl = server.url + "/api/v1/branding/demo/header.png")) } }
            }
        }
        shadowOf(Looper.getMainLooper()).idle()
        val density = activity.resources.displayMetrics.density
        fun heightDp(): Int {
            val root = (activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
            fun find(node: SemanticsNode): SemanticsNode? =
                node.takeIf { it.config.getOrElse(SemanticsProperties.TestTag) { "" } == "header" } ?: node.children.firstNotNullOfOrNull(::find)
            return (find(root.semanticsOwner.unmergedRootSemanticsNode)!!.size.height / density).roundToInt()
        }
        val before = heightDp()
        val cap = (activity.resources.configuration.screenWidthDp / 2.15f).toInt()
        val end = System.currentTimeMillis() + 30_000
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        while (heightDp() == before && System.currentTimeMillis() < end) {
            // Robolectric lays out but draws nothing by itself: the image request waits for the drawn size.
            content.draw(Canvas(Bitmap.createBitmap(content.width, content.height, Bitmap.Config.ARGB_8888)))
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(45, before)
        assertEquals(cap, heightDp())
    }
}
