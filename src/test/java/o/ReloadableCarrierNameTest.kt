/*
 * Checks the reload throttle on a receiver whose reload hook only counts calls.
 */
package o

import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ReloadableCarrierNameTest {
    @Test
    fun reloadsAtOnceThenAtMostOnceEveryFiveSeconds() {
        var reloads = 0
        val receiver = object : ReloadableCarrierName() {
            override fun onReloadTriggered() {
                reloads++
            }
        }
        // The first reload is 5 s after the clock's start, so it is not held back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))
        // At six seconds on the clock, the first reload runs at once.
        receiver.onReceive(null, Intent("reload"))
        assertEquals(1, reloads)

        receiver.onReceive(null, Intent("reload"))
        receiver.onReceive(null, Intent("reload"))
        assertEquals(1, reloads)

        // After five more seconds, one held-back reload runs. The two calls held back at six
        // seconds give a single reload, so the count is 2, not 3.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(2, reloads)
    }
}
