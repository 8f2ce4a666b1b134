package com.prirero.android.ui.player

import android.os.Bundle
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
 * The full-screen player plays its URL on the shared controller and mutes it, and keeps the
 * player's mute state from before it opened across a rotation. Its onCreate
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

    @Test
    fun keepsThePlayersInitialMuteApartFromTheSoundFlagAcrossRotation() {
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val screen = PlayerFragment().apply { arguments = PlayerFragment.playerArgs("http://127.0.0.1:9/media/1/index.m3u8", "v1") }
        // What onCreate sets behind the guard: the player was muted when the screen opened.
        PlayerFragment::class.java.getDeclaredField("initialMutedValue").apply { isAccessible = true }.setBoolean(screen, true)
        screen.onViewCreated(activity.layoutInflater.inflate(R.layout.fragment_player, null), null)

        val saved = Bundle().also { screen.onSaveInstanceState(it) }
        // onCreate restores the initial mute from this key after a rotation; onStop sets it back on leaving.
        val key = PlayerFragment::class.java.getDeclaredField("INITIAL_MUTED_KEY").apply { isAccessible = true }.get(null) as String
        assertTrue(saved.getBoolean(key))
        assertFalse(saved.getBoolean(PlayerFragment.SOUND_KEY))
    }
}
