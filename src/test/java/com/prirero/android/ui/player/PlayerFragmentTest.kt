package com.prirero.android.ui.player

import android.view.View
import android.widget.Button
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The full-screen player plays its URL on the shared controller and mutes it. Its onCreate
 * stops at the guard of its base fragment (CoreFragment.onCreate): the test runs the steps after it.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerFragmentTest {

    @Test
    fun playsTheUrlOnTheSharedControllerAndMutes() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val url = "http://127.0.0.1:9/media/1/index.m3u8"
        val screen = PlayerFragment().apply { arguments = PlayerFragment.playerArgs(url, "v1", true) }
        val view = activity.layoutInflater.inflate(R.layout.fragment_player, null)

        screen.onViewCreated(view, null)
        screen.onStart()

        val controller = ServiceLocator.getPlayerController()
        assertEquals(url, controller.currentUrl)
        assertTrue(controller.isInUse())
        val mute = view.findViewById<Button>(R.id.button_mute_player)
        assertEquals(View.VISIBLE, mute.visibility)

        mute.performClick()
        assertEquals(0f, controller.player.volume)
        assertTrue(mute.isSelected)

        screen.onStop()
        assertFalse(controller.isInUse())
    }
}
