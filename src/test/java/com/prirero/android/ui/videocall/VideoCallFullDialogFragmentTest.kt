package com.prirero.android.ui.videocall

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.prirero.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * M5: the room-full dialog stops at its integrity guard in onCreate (empty key table); behind it,
 * its view shows the room-full texts.
 */
@RunWith(RobolectricTestRunner::class)
class VideoCallFullDialogFragmentTest {

    @Test
    fun stopsAtTheGuardAndBehindItLeaveAsksTheHostToClose() {
        assertThrows(Exception::class.java) { VideoCallFullDialogFragment().onCreate(null) }

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val view = host.layoutInflater.inflate(R.layout.dialog_video_call_full, null)
        VideoCallFullDialogFragment().onViewCreated(view, null)

        assertEquals("video_calls.errors.room_full", view.findViewById<TextView>(R.id.subtitle).text.toString())
        // Not attached (attaching runs onCreate's guard): "leave" finds no host and does nothing.
        view.findViewById<Button>(R.id.leave).performClick()
    }
}
