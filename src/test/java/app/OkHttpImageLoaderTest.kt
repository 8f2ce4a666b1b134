/*
 * Covers OkHttpImageLoader's static helpers while no event is open. It checks how resolveUrl
 * treats absolute, content, relative and null inputs, and that loading an empty url ends in the
 * listener's onLoadingFailed.
 */
package app

import android.view.ViewGroup
import android.widget.ImageView
import com.prirero.android.waitFor
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OkHttpImageLoaderTest {

    @Test
    fun urlsResolveByTheirKindBeforeAnEventIsOpen() {
        // absolute and content urls are loaded as they are; a node path needs the open event
        assertEquals("https://cdn.example.org/a.png", OkHttpImageLoader.resolveUrl("https://cdn.example.org/a.png"))
        assertEquals("content://media/1", OkHttpImageLoader.resolveUrl("content://media/1"))
        // With no event to supply a node url, a bare node path resolves to an empty string, the
        // same result as null.
        assertEquals("", OkHttpImageLoader.resolveUrl("files/image/abc"))
        assertEquals("", OkHttpImageLoader.resolveUrl(null))
    }

    @Test
    fun aFailedLoadReachesTheListener() {
        var failed = false
        val image = ImageView(RuntimeEnvironment.getApplication())
        image.layoutParams = ViewGroup.LayoutParams(10, 10)
        OkHttpImageLoader.loadImage("", image, object : OkHttpImageLoader.Companion.ImageLoadListener() {
            override fun onLoadingFailed(e: Exception?) { failed = true }
        })
        // waitFor polls until the callback sets the flag, so the assertion after it only confirms
        // the value.
        waitFor { failed }
        assertEquals(true, failed)
    }
}
