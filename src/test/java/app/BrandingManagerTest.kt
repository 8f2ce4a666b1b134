/*
 * Checks a manual branding refresh against the local server. The refresh must store the branding
 * JSON and a next-refresh time about one week ahead, under two preference keys.
 */
package app

import com.prirero.android.waitFor
import eventserver.EventServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BrandingManagerTest {
    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    @Test
    fun fetchesTheBrandingMergesItAndKeepsItForAWeek() {
        val prefs = BrandingManager.preferences
        // The app start's own refresh ends first.
        waitFor { prefs.contains("tr.tree.branding.refresh") }
        // Waiting for the start-up refresh and then clearing the preferences means the keys
        // checked below can only come from the refresh started next.
        prefs.edit().clear().commit()

        BrandingManager.refreshBranding()
        waitFor { prefs.contains("tr.tree.branding") }

        assertEquals("Sample Events", BrandingManager.currentBranding["name"])
        assertTrue(prefs.getString("tr.tree.branding", "")!!.contains("#1E5AA8"))
        val week = prefs.getLong("tr.tree.branding.refresh", 0) - System.currentTimeMillis()
        // Bounds: the stored time minus now must be more than 6 days (518,400,000 ms) and at most
        // 7 days (604,800,000 ms).
        assertTrue(week > 6 * 86_400_000L && week <= 7 * 86_400_000L)
    }
}
