package com.prirero.android.ui.videocall

import app.VideoCallViewModel
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * M2: the call screen stops at its integrity guard (onCreate, empty key table); behind it, the
 * screen's model joins the call's session with the token and session of the screen's arguments.
 */
@RunWith(RobolectricTestRunner::class)
class VideoCallFragmentTest {

    @Test
    fun theCallScreenStopsAtItsGuardAndBehindItJoinsTheSession() {
        val args = VideoCallFragment.videoCallArgs("tok", "key", "sess")
        val screen = VideoCallFragment().apply { arguments = args }
        assertThrows(Exception::class.java) { screen.onCreate(null) }

        // Behind it: the model the screen builds from its arguments, connected as onViewCreated does.
        val model = VideoCallViewModel.Factory(
            args.getString(VideoCallFragment.TOKEN_KEY)!!,
            args.getString(VideoCallFragment.API_KEY)!!,
            args.getString("VideoCallActivity.SESSION_ID_KEY")!!,
        ).create(VideoCallViewModel::class.java)
        model.connect()

        val session = ServiceLocator.videoCallManager().sessionOf()!!
        assertEquals("sess", session.sessionId)
        assertEquals("tok", session.token)
    }
}
