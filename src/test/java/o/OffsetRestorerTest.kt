package o

import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

// A UI library copy in o/ (the view offset helper), its offsets on the real ViewCompat.
@RunWith(RobolectricTestRunner::class)
class OffsetRestorerTest {
    @Test
    fun applyMovesTheViewToItsTargetOffsetFromTheRecordedPosition() {
        val view = View(RuntimeEnvironment.getApplication())
        view.layout(0, 100, 50, 150)
        val restorer = OffsetRestorer(view)
        restorer.initialTop = 100
        restorer.initialLeft = 0
        view.offsetTopAndBottom(20)
        view.offsetLeftAndRight(7)
        restorer.targetTop = 5
        restorer.apply()
        assertEquals(105, view.top)
        assertEquals(0, view.left)
    }
}
