package com.prirero.android.ui.videocall

import android.Manifest
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.lpl.lpleventsv2.R
import com.opentok.android.Connection
import com.opentok.android.Publisher
import com.opentok.android.Stream
import com.prirero.android.PrireRoNavHostFragment
import com.prirero.android.databinding.FragmentVideoCallBinding
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.waitFor
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import shared.VideoCallActivity

/**
 * The call screen, opened on the app's graph, stops at its integrity guard (onCreate, empty key
 * table). Behind it (what onCreate sets after it: the call's token, key and session from the
 * arguments, no toolbar) the screen joins the session and shows its own views; its toggles switch the
 * published camera and microphone and show or hide the controls; the participants fill the grid; a
 * moderator's mute reaches it, and a kick makes the call's activity leave the call.
 */
@RunWith(RobolectricTestRunner::class)
class VideoCallFragmentTest {

    @Test
    fun theCallScreenStopsAtItsGuardAndBehindItShowsTheCallItsTogglesAndTheModeratorsMuteAndKick() {
        ServiceLocator.eventRepository().event =
            PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", user = mapOf("fname" to "Ann", "lname" to "Lee"))
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // The call's activity, created as when restored (its first screen, the pre-join dialog, stops at its own
        // guard: OnBoardingDialogFragmentTest); the call screen is opened on the app's graph in it.
        val activity = Robolectric.buildActivity(
            VideoCallActivity::class.java, VideoCallActivity.createIntent(RuntimeEnvironment.getApplication(), "Ann Lee", "c1")
        ).create(Bundle())
        val host = PrireRoNavHostFragment()
        activity.get().supportFragmentManager.beginTransaction().add(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        val graph = host.navController.navInflater.inflate(R.xml.nav_graph).apply { setStartDestination(R.id.fragment_video_call) }
        val guard = runCatching {
            host.navController.setGraph(graph, VideoCallFragment.videoCallArgs("tok", "key", "sess"))
            shadowOf(Looper.getMainLooper()).idle()
        }.exceptionOrNull()
        assertTrue("the screen's guard stays in force: $guard", guard is ArrayIndexOutOfBoundsException &&
            guard.stackTrace.any { it.className == VideoCallFragment::class.java.name && it.methodName == "onCreate" })

        val screen = host.childFragmentManager.fragments.filterIsInstance<VideoCallFragment>().single()
        listOf("token" to "tok", "apiKey" to "key", "sessionId" to "sess").forEach { (name, value) ->
            VideoCallFragment::class.java.getDeclaredField(name).apply { isAccessible = true }.set(screen, value)
        }
        screen.hasToolbar = false
        activity.start().resume().visible()
        shadowOf(Looper.getMainLooper()).idle()
        val views = FragmentVideoCallBinding.bind(screen.requireView())
        val manager = ServiceLocator.videoCallManager()
        val session = manager.sessionOf()!!
        assertEquals("sess" to "tok", session.sessionId to session.token)
        assertEquals("video_calls.embedded.button", views.openEmbed.text.toString())
        assertEquals(View.INVISIBLE, views.openEmbed.visibility)
        assertEquals(2, (views.videoCallRecyclerView.layoutManager as GridLayoutManager).spanCount)

        // The camera is published (what onConnected does behind its own guard, the call's hidden node URL).
        val publisher = Publisher.Builder(RuntimeEnvironment.getApplication()).name("Ann Lee").build()
        manager.publisherFlow.value = publisher
        views.fabMute.performClick()
        views.fabDisableCamera.performClick()
        assertFalse(publisher.publishAudio || views.fabMute.isSelected)
        assertFalse(publisher.publishVideo || views.fabDisableCamera.isSelected)
        views.fabMute.performClick()
        assertTrue(publisher.publishAudio && views.fabMute.isSelected)

        // A tap hides the controls (hang-up and mute keep their place) and shows them again.
        views.root.performClick()
        assertEquals(View.INVISIBLE to View.GONE, views.fabHangUp.visibility to views.fabDisableCamera.visibility)
        views.root.performClick()
        assertEquals(View.VISIBLE to View.VISIBLE, views.fabHangUp.visibility to views.fabDisableCamera.visibility)

        // Two participants join: the speaker's tile, then the page of all of them (you first).
        session.sessionListener!!.onStreamReceived(session, Stream(Connection("""{"id":"p2","name":"Bob"}""")))
        session.sessionListener!!.onStreamReceived(session, Stream(Connection("""{"id":"p3","name":"Cy"}""")))
        waitFor { views.videoCallRecyclerView.adapter!!.itemCount == 4 }
        assertEquals(4, views.videoCallRecyclerView.adapter!!.itemCount)
        assertEquals(listOf("Ann Lee", "Bob", "Cy"), manager.entries.value.map { it.formattedName })

        // The moderator mutes, then removes the user from the call.
        session.signalListener!!.onSignalReceived(session, "forceMute", null, null)
        waitFor { !views.fabMute.isSelected }
        assertFalse(publisher.publishAudio || views.fabMute.isSelected)
        session.signalListener!!.onSignalReceived(session, "kickout", null, null)
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("video_calls.moderator_removed_you", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.get().isFinishing)
    }
}
