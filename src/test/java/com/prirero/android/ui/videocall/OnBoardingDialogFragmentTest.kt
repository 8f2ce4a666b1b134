package com.prirero.android.ui.videocall

import android.Manifest
import android.os.Looper
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.lifecycle.ProcessCameraProvider
import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import o.StartCallLambda
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shared.VideoCallActivity

/**
 * The conversation's video call opens the pre-join dialog, which stops at its integrity guard
 * (onCreate, empty key table); behind it the dialog shows its texts and the user's initials, and
 * Join's start of the call stops at the hidden URL builder of the call's node requests.
 */
@RunWith(RobolectricTestRunner::class)
class OnBoardingDialogFragmentTest {

    @Test
    fun theCallOpensThePreJoinDialogWhichStopsAtItsGuard() {
        ServiceLocator.eventRepository().event =
            PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", user = mapOf("fname" to "Ann", "lname" to "Lee"))
        val intent = VideoCallActivity.createIntent(RuntimeEnvironment.getApplication(), "Ann Lee", "c1")
        val failure = runCatching { Robolectric.buildActivity(VideoCallActivity::class.java, intent).setup() }.exceptionOrNull()
        assertTrue("the pre-join guard stays in force: $failure",
            failure?.stackTrace?.any { it.className == OnBoardingDialogFragment::class.java.name && it.methodName == "onCreate" } == true)

        // Behind it: the dialog's view, on a plain host.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = host.layoutInflater.inflate(R.layout.dialog_video_call_onboarding, null)
        OnBoardingDialogFragment().onViewCreated(view, null)
        assertEquals("video_calls.actions.join", view.findViewById<Button>(R.id.join).text.toString())
        assertEquals("AL", view.findViewById<TextView>(R.id.no_video_placeholder).text.toString())

        // Join starts the call (videoCallCoordinator.startCall): its node requests' URLs come from a
        // hidden builder (empty table), so the call screen is never reached from here.
        assertThrows(ArrayIndexOutOfBoundsException::class.java) {
            runBlocking { StartCallLambda(ServiceLocator.videoCallCoordinator(), null, "c1") {}() }
        }
    }

    @Test
    fun aDialogClosedBeforeTheCameraProviderIsReadyBindsNoPreview() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        val dialog = OnBoardingDialogFragment()
        // onCreate stops at the guard; the activity's start takes the dialog on behind it.
        runCatching { host.get().supportFragmentManager.beginTransaction().add(dialog, "onboarding").commitNow() }
        host.start()
        val provider = ProcessCameraProvider.getInstance(RuntimeEnvironment.getApplication()).get().apply { unbindAll() }

        // The camera is set up (camera access granted), then the dialog closes before the provider's listener runs.
        OnBoardingDialogFragment::class.java.getDeclaredMethod("setupCamera").apply { isAccessible = true }.invoke(dialog)
        host.get().supportFragmentManager.beginTransaction().remove(dialog).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(provider.boundUseCases.isEmpty())
    }
}
