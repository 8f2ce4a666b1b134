/*
 * Drives the DiagnosticTouchLayout at the root of PrireRoActivity's content with synthetic
 * two-finger lifts. Three lifts must add the diagnostic_sign_in_dialog fragment, and a wrong
 * password must leave no activity started. After onPasswordMatched, DiagnosticsActivity is
 * started; once 300 ms of main-looper time have passed, three more lifts start it again without
 * going through the dialog.
 */
package o

import android.content.DialogInterface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog as CompatAlertDialog
import androidx.fragment.app.DialogFragment
import com.prirero.android.PrireRoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DiagnosticTouchLayoutTest {

    /**
     * Builds an ACTION_POINTER_UP with two pointers, ids 0 and 1, at x 10 and 60 on y 10, so the
     * layout sees one of two fingers leave; its down time and event time are both now.
     */
    private fun twoFingerLift(): MotionEvent {
        val now = SystemClock.uptimeMillis()
        val properties = Array(2) { MotionEvent.PointerProperties().apply { id = it } }
        val coords = Array(2) { MotionEvent.PointerCoords().apply { x = 10f + it * 50; y = 10f } }
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_POINTER_UP, 2, properties, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)
    }

    private fun firstEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstEditText(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun threeTwoFingerTapsOnTheActivityAskForTheSignInThenOpenDiagnostics() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().start().get()
        val root = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as DiagnosticTouchLayout

        repeat(3) { root.onInterceptTouchEvent(twoFingerLift()) }
        // Fragment transactions are queued, and executing them lets findFragmentByTag see the
        // dialog.
        activity.supportFragmentManager.executePendingTransactions()
        val signIn = activity.supportFragmentManager.findFragmentByTag("diagnostic_sign_in_dialog") as DialogFragment
        assertNotNull(signIn)

        // A wrong password opens nothing.
        val dialog = signIn.dialog as CompatAlertDialog
        // The first EditText found in the dialog's view tree is taken as the password field.
        firstEditText(dialog.window!!.decorView)!!.setText("wrong")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertNull(shadowOf(activity).nextStartedActivity)

        // Behind the sign-in (the dialog's listener is the layout): diagnostics open, and later gestures open them directly.
        root.onPasswordMatched(activity)
        assertEquals(DiagnosticsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Advances the main looper's clock by 300 ms before the second round of gestures.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300))
        repeat(3) { root.onInterceptTouchEvent(twoFingerLift()) }
        assertEquals(DiagnosticsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
