/*
 * Sends the feedback functions through runFunction in turn: playsound, vibrate, postnotification,
 * showlegalrequirements and shareexternal. Each one's effect is read from the Robolectric shadows:
 * the media player's state, the vibrator's duration, a local broadcast receiver, the policy
 * dialog's web view and the started chooser intent. The main looper is advanced by hand where a
 * step is timed or posted: the sound's stop after 2 s and the dialog's fragment transaction.
 */
package com.prirero.android.functions

import android.content.Intent
import android.media.AudioManager
import android.media.RingtoneManager
import android.os.Looper
import android.os.Vibrator
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.prirero.android.appreload.AppReloadFilter
import com.prirero.android.goOnline
import com.prirero.android.legalrequirements.policy.PolicyDialog
import com.prirero.android.utils.ReloadTriggers
import com.prirero.android.waitFor
import java.time.Duration
import o.AppReloadReceiver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/** The feedback functions, run through PrireRoActivity's function receiver. */
@RunWith(RobolectricTestRunner::class)
class FeedbackFunctionsTest {

    @Test
    fun theFeedbackFunctionsSoundVibratePostANotificationAndOpenTheLegalDocumentAndTheShareSheet() {
        val activity = launchOnLoadingScreen()

        // playsound: the notification sound for 2 s (the device's ringtone volume is up).
        activity.getSystemService(AudioManager::class.java).setStreamVolume(AudioManager.STREAM_RING, 5, 0)
        // Without media info for this source, the shadow media player could not prepare the
        // notification sound; 5000 ms makes it longer than playsound's 2 s.
        val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(activity, sound), ShadowMediaPlayer.MediaInfo(5000, 0))
        val players = ArrayList<ShadowMediaPlayer>()
        // Records each player created, so single() also asserts that exactly one player was made.
        ShadowMediaPlayer.setCreateListener { _, player -> players.add(player) }
        runFunction(activity, functionUrl("playsound"))
        assertEquals(ShadowMediaPlayer.State.STARTED, players.single().state)
        // Moves the looper clock 2 s forward, running the scheduled stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // Stopped before its 5 s: the ringtone releases its player.
        assertEquals(ShadowMediaPlayer.State.END, players.single().state)

        runFunction(activity, functionUrl("vibrate"))
        // The shadow vibrator keeps the last duration asked for: 1000 ms.
        assertEquals(1000L, shadowOf(activity.application.getSystemService(Vibrator::class.java)).milliseconds)

        // postnotification reaches the screens that reload on its name.
        val posted = ArrayList<Pair<String, Map<String, Any>>>()
        // Only onNotificationData records anything. The filter subscribes the receiver to the name
        // "session_update", the same name the function posts.
        LocalBroadcastManager.getInstance(activity).registerReceiver(object : AppReloadReceiver() {
            override fun onDocumentChanged(hashMap: HashMap<String, Any>) {}
            override fun onNotify() {}
            override fun onNotificationData(str: String?, hashMap: HashMap<String, Any>?) {
                posted.add(str!! to hashMap!!)
            }
        }, AppReloadFilter(ReloadTriggers(listOf("session_update"))))
        runFunction(activity, hashMapOf("method" to "postnotification",
            "params" to hashMapOf("name" to "session_update", "data" to hashMapOf("id" to "s1"))))
        // Waited for, since delivery can come after runFunction returns.
        waitFor { posted.isNotEmpty() }
        assertEquals(listOf("session_update" to mapOf("id" to "s1")), posted)

        goOnline(activity)
        runFunction(activity, functionUrl("showlegalrequirements", """{"url":"https://legal.example/terms.html"}"""))
        // Runs the pending dialog transaction so that findFragmentByTag can find the PolicyDialog.
        shadowOf(Looper.getMainLooper()).idle()
        val viewer = activity.supportFragmentManager.findFragmentByTag(PolicyDialog.TAG) as PolicyDialog
        assertEquals("https://legal.example/terms.html", shadowOf(viewer.webView).lastLoadedUrl)

        val entries = hashMapOf("title" to "Keynote", "data" to arrayListOf(hashMapOf("type" to "text", "content" to "See you at 9")))
        // The share entries sit one level down, under params.params. The text entry's content
        // becomes EXTRA_TEXT and the title becomes EXTRA_SUBJECT.
        runFunction(activity, hashMapOf("method" to "shareexternal", "params" to hashMapOf("params" to entries)))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertEquals("See you at 9", share.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("Keynote", share.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
