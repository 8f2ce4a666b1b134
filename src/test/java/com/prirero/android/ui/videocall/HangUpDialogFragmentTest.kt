/*
 * Shows the hang-up dialog in a host activity and clicks its hang-up button, after registering one
 * subscriber and one publisher both on an OpenTok Session and on the call controller's flows. The
 * shared in-call flag is set true before the click. The assertions then check that the flag is
 * false, that the controller returns no session, that the session's lists are empty, that both
 * media objects are paused, and that the host ended its task exactly once.
 */
package com.prirero.android.ui.videocall

import android.os.Looper
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import com.opentok.android.Connection
import com.opentok.android.Publisher
import com.opentok.android.Session
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import com.prirero.android.R
import core.CallStateHolder
import core.TaskFinisher
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Hanging up leaves the call (session torn down), clears the in-call flag and ends the task. */
@RunWith(RobolectricTestRunner::class)
class HangUpDialogFragmentTest {

    /**
     * Host activity that also implements TaskFinisher. Each finishAndRemoveTask call increments
     * taskEnded before delegating to the activity, so the test can require exactly one call.
     */
    class CallHost : FragmentActivity(), TaskFinisher {
        var taskEnded = 0
        override fun finishAndRemoveTask() { taskEnded++; super.finishAndRemoveTask() }
    }

    @Test
    fun hangUpTearsTheCallDownAndEndsTheTask() {
        val call = ServiceLocator.callController()
        val session = Session("s1")
        val subscriber = Subscriber(Stream(Connection("""{"id":"p2","name":"Bob"}""")))
        val publisher = Publisher()
        session.subscribe(subscriber)
        session.publish(publisher)
        call.session = session
        call.subscribers.value = listOf(subscriber)
        call.publisherFlow.value = publisher
        // The flag lives on a process-wide singleton, so setting it true first is what makes its
        // later false value evidence of the hang-up.
        CallStateHolder.getInstance().inCall = true

        val host = Robolectric.buildActivity(CallHost::class.java).setup().get()
        HangUpDialogFragment().show(host.supportFragmentManager, "hang_up")
        // show() commits asynchronously. Idling the main looper runs the transaction, so the
        // fragment can be found by its tag and has a view.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = host.supportFragmentManager.findFragmentByTag("hang_up") as HangUpDialogFragment
        dialog.requireView().findViewById<Button>(R.id.hang_up).performClick()
        // Idles again so any work the click posted to the main thread finishes before the
        // assertions run.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(CallStateHolder.getInstance().inCall)
        assertNull(call.sessionOf())
        assertTrue(session.subscribers.isEmpty() && session.publishers.isEmpty())
        assertTrue(subscriber.isPaused && publisher.isPaused)
        assertEquals(1, host.taskEnded)
    }
}
