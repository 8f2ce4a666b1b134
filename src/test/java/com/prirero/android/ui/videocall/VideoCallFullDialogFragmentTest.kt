package com.prirero.android.ui.videocall

import android.widget.Button
import android.widget.TextView
import com.prirero.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import shared.VideoCallActivity

/**
 * The room-full dialog, shown over the call's activity, stops at its integrity guard in onCreate
 * (empty key table); behind it, its view shows the room-full texts and "leave" asks the host to close.
 */
@RunWith(RobolectricTestRunner::class)
class VideoCallFullDialogFragmentTest {

    @Test
    fun stopsAtTheGuardAndBehindItLeaveAsksTheHostToClose() {
        val controller = Robolectric.buildActivity(
            VideoCallActivity::class.java, VideoCallActivity.createIntent(RuntimeEnvironment.getApplication(), "Ann Lee", "c1")
        )
        // The activity's first screen, the pre-join dialog, stops at its own guard (OnBoardingDialogFragmentTest).
        runCatching { controller.create() }
        val activity = controller.get()
        val dialog = VideoCallFullDialogFragment()
        val guard = runCatching { activity.supportFragmentManager.beginTransaction().add(dialog, "full").commitNow() }.exceptionOrNull()
        assertTrue("the dialog's guard stays in force: $guard", guard is StringIndexOutOfBoundsException &&
            guard.stackTrace.firstOrNull { it.className.startsWith("com.prirero") }?.let {
                it.className.startsWith(VideoCallFullDialogFragment::class.java.name)
            } == true && guard.stackTrace.any { it.className == VideoCallFullDialogFragment::class.java.name && it.methodName == "onCreate" })

        val view = activity.layoutInflater.inflate(R.layout.dialog_video_call_full, null)
        dialog.onViewCreated(view, null)
        assertEquals("video_calls.onboard.error_joining_title", view.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("video_calls.errors.room_full", view.findViewById<TextView>(R.id.subtitle).text.toString())
        view.findViewById<Button>(R.id.leave).performClick()
        assertTrue(activity.isFinishing)
    }
}
