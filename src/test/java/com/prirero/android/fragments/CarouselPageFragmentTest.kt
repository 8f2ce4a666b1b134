/*
 * Checks that a carousel page shows its title, keeps an unset top caption hidden and places the
 * golden caption at 62 % of the image height. The image is loaded from a local event server, and
 * the test polls until the ImageView has a drawable before measuring.
 */
package com.prirero.android.fragments

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.lpl.lpleventsv2.R
import com.prirero.android.waitFor
import eventserver.EventServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A carousel page shows its captions and, once its image is in, puts the golden caption at 62 % of it. */
@RunWith(RobolectricTestRunner::class)
class CarouselPageFragmentTest {

    @Test
    fun aPageShowsItsCaptionsAndPlacesTheGoldenOneOnTheLoadedImage() {
        val server = EventServer.start().pointAppHere()
        // setup() drives the activity through create, start and resume, so commitNow brings the
        // fragment up with a view that requireView can return.
        val activity = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        val page = CarouselPageFragment().apply {
            arguments = bundleOf(
                "title" to "Welcome",
                "caption_golden" to "Doors open at nine",
                "img" to "${server.url}/api/v1/eid/1001/image/slide.png",
            )
        }

        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        page.showData()
        val root = page.requireView()
        val image = root.findViewById<ImageView>(R.id.image)
        val looper = shadowOf(Looper.getMainLooper())
        // waitFor polls until the image is set; idleFor then runs the main-looper tasks due within
        // 100 ms, so the placement made after the image arrives happens before the margin is read.
        waitFor { image.drawable != null }
        looper.idleFor(Duration.ofMillis(100))

        assertEquals("Welcome", root.findViewById<TextView>(R.id.title).text)
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.title).visibility)
        // No top caption given: it keeps its inflated state.
        assertEquals(View.GONE, root.findViewById<View>(R.id.caption_top).visibility)
        val golden = root.findViewById<TextView>(R.id.caption_golden)
        assertEquals(View.VISIBLE, golden.visibility)
        assertTrue(image.height > 0)
        // Example: an image 500 px high must give a top margin of (500 * 0.62).toInt() = 310.
        assertEquals((image.height * 0.62).toInt(), (golden.layoutParams as ViewGroup.MarginLayoutParams).topMargin)
        server.stop()
    }
}
