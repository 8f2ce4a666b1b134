package app

import android.view.ViewGroup
import android.widget.ImageView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class OkHttpImageLoaderTest {

    @Test
    fun urlsResolveByTheirKindBeforeAnEventIsOpen() {
        // absolute and content urls are loaded as they are; a node path needs the open event
        assertEquals("https://cdn.example.org/a.png", OkHttpImageLoader.resolveUrl("https://cdn.example.org/a.png"))
        assertEquals("content://media/1", OkHttpImageLoader.resolveUrl("content://media/1"))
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
        for (i in 0 until 300) {
            if (failed) break
            Thread.sleep(100)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(true, failed)
    }
}
