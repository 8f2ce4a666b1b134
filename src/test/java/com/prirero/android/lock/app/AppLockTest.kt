/*
 * Drives the app-wide lock screens, SetLockFragment and ShowLockFragment, in a Robolectric
 * activity. setUp registers the fake key store and gives lockRepository a PIN configuration: at
 * least 4 digits and 3 attempts. Tests type into the fragments' form inputs, press submit, and
 * check lockRepository and the "appLockPreferences" preferences. In those preferences,
 * "appLeftAttempts" counts the tries left and is -1 after a success. The forgot-code tests start
 * an EventServer with pointAppHere() and use waitFor, because the request finishes off the main
 * thread. A deep link into PrireRoActivity then shows that a reset code works only once.
 */
package com.prirero.android.lock.app

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.prirero.android.PrireRoActivity
import com.prirero.android.lock.FakeAndroidKeyStore
import com.prirero.android.lock.app.set.SetLockFragment
import com.prirero.android.lock.app.show.ShowLockFragment
import com.prirero.android.lock.data.LockProperties
import app.DefaultUrlProvider
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.waitFor
import eventserver.EventServer
import kotlinx.coroutines.runBlocking
import o.LockSettings
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppLockTest {

    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        // Registered before the activity and repository are used, so any key they ask for finds
        // the provider.
        FakeAndroidKeyStore.install()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Same keys as the lock JSON read in LockPropertiesTest. max_failed_attempts of 3 is why
        // one wrong code leaves 2.
        ServiceLocator.lockRepository().properties = LockProperties(
            mapOf(
                "enabled" to true, "lock_type" to "pin", "title" to "Lock the app", "subtitle" to "Choose a code",
                "min_length" to 4, "max_failed_attempts" to 3, "expiration_time" to 5, "fingerprint" to false
            )
        )
    }

    /**
     * Runs work posted to the main thread, such as fragment commits and dismissals, before the
     * next check.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theSetupScreenSavesACodeOnlyWhenItIsLongEnoughAndConfirmed() {
        val screen = SetLockFragment.newInstance()
        // Later tests look for this same tag to tell whether the screen is still there.
        screen.show(activity.supportFragmentManager, "app_lock_fragment")
        idle()
        assertEquals("Lock the app", screen.form.title.text.toString())

        // "12" is shorter than min_length 4. The form shows the length error key as its text and
        // nothing is saved.
        screen.form.inputs[0].setText("12")
        screen.form.inputs[1].setText("12")
        screen.form.submit.performClick()
        assertEquals("app_lock.error.password_length", screen.form.errors[0].text.toString())
        assertNull(ServiceLocator.lockRepository().getLockData())

        screen.form.inputs[0].setText("1234")
        screen.form.inputs[1].setText("1234")
        screen.form.submit.performClick()
        idle()
        // A valid, confirmed code is saved, the attempt counter is set to -1, and the screen
        // dismisses itself.
        assertEquals("1234", ServiceLocator.lockRepository().getLockData()!!.lockPassword)
        assertEquals(-1, ServiceLocator.sharedPreferences("appLockPreferences").getInt("appLeftAttempts", 0))
        assertTrue(activity.supportFragmentManager.findFragmentByTag("app_lock_fragment") == null)
    }

    @Test
    fun theLockScreenCountsWrongCodesAndOpensOnTheRightOne() {
        // A code is stored first, so the lock screen has something to compare against.
        ServiceLocator.lockRepository().savePassword(LockSettings("1234")) {}
        val screen = ShowLockFragment.newInstance()
        screen.show(activity.supportFragmentManager, "app_lock_fragment")
        idle()

        screen.form.inputs[0].setText("0000")
        screen.form.submit.performClick()
        // 3 allowed attempts minus 1 wrong code leaves 2.
        assertEquals(2, ServiceLocator.sharedPreferences("appLockPreferences").getInt("appLeftAttempts", 0))
        assertEquals("app_lock.error.password_wrong", screen.form.errors[0].text.toString())

        screen.form.inputs[0].setText("1234")
        screen.form.submit.performClick()
        idle()
        // The right code sets the counter back to -1 and dismisses the screen.
        assertEquals(-1, ServiceLocator.sharedPreferences("appLockPreferences").getInt("appLeftAttempts", 0))
        assertTrue(activity.supportFragmentManager.findFragmentByTag("app_lock_fragment") == null)
    }

    /** "forgot" keeps a new reset code and sends the server a reset request for each account's email. */
    @Test
    fun forgotKeepsAResetCodeAndAsksTheServerToMailTheReset() {
        // The try/finally stops the server even when an assertion fails.
        val server = EventServer.start().pointAppHere()
        try {
            // One e-mail account is saved; runBlocking is needed because saveAccount is a suspend
            // call.
            runBlocking { ServiceLocator.accountRepository().saveAccount(DBAccount("grace@example.com", DBAccount.Type.Email, "sampleevents")) }
            ServiceLocator.lockRepository().savePassword(LockSettings("1234")) {}
            val screen = ShowLockFragment.newInstance()
            screen.show(activity.supportFragmentManager, "app_lock_fragment")
            idle()

            // The secondary button is the forgot-code action.
            screen.form.secondary.performClick()
            // Polls until the server has recorded the reset mail.
            waitFor { server.store.outbox.isNotEmpty() }
            assertEquals(listOf("App lock reset"), server.store.outbox.map { it["subject"] })
            // The stored reset code begins with the device id, up to the first ';'. The server
            // gets that same value as "device".
            val code = ServiceLocator.sharedPreferences("appLockPreferences").getString("resetAppCode", "")!!
            assertEquals(DefaultUrlProvider.deviceId(), code.substringBefore(';'))
            assertEquals(code.substringBefore(';'), server.store.outbox.single()["device"])
            // "sent" once when asked, once more when the server's answer arrives (on OkHttp's thread)
            waitFor { ShadowToast.shownToastCount() == 2 }
            assertEquals(2, ShadowToast.shownToastCount())
            // The latest toast is the translated "sent" message.
            assertEquals(ServiceLocator.translator().translate("app_lock.forgot_password.email_sent"), ShadowToast.getTextOfLatestToast())
        } finally {
            server.stop()
        }
    }

    /** After "forgot", the reset link with this device's code and the account's e-mail opens the set-lock screen once. */
    @Test
    fun theResetLinkOfTheMailedAccountOpensTheSetLockScreenOnce() {
        val server = EventServer.start().pointAppHere()
        try {
            runBlocking { ServiceLocator.accountRepository().saveAccount(DBAccount("grace@example.com", DBAccount.Type.Email, "sampleevents")) }
            // No code is stored here; the forgot flow runs without one.
            ShowLockFragment.newInstance().show(activity.supportFragmentManager, "app_lock_fragment")
            idle()
            (activity.supportFragmentManager.findFragmentByTag("app_lock_fragment") as ShowLockFragment).form.secondary.performClick()
            waitFor { ShadowToast.shownToastCount() == 2 }
            // Each call creates a new PrireRoActivity, taken only to create(), with a deep link.
            // Its token is this device's id and its e-mail is the argument.
            fun open(email: String) = Robolectric.buildActivity(PrireRoActivity::class.java, Intent(Intent.ACTION_VIEW,
                Uri.parse("prirero://resetAppLock?token=${DefaultUrlProvider.deviceId()}&email=$email"))).create().get()
            val expired = ServiceLocator.translator().translate("app_lock.forgot_password.code_expired")

            // An address that was not mailed is rejected with the expired toast.
            open("ada@example.com")
            assertEquals(expired, ShadowToast.getTextOfLatestToast())
            // The mailed account's link shows SetLockFragment under the usual tag.
            val opened = open("grace@example.com")
            idle()
            assertTrue(opened.supportFragmentManager.findFragmentByTag("app_lock_fragment") is SetLockFragment)
            // The same link a second time shows nothing and gives the expired toast again.
            val again = open("grace@example.com")
            idle()
            assertNull(again.supportFragmentManager.findFragmentByTag("app_lock_fragment"))
            // 4 toasts = 2 from the forgot step + 1 for the unknown address + 1 for the reused
            // link; the accepted link adds none.
            assertEquals(4, ShadowToast.shownToastCount())
            assertEquals(expired, ShadowToast.getTextOfLatestToast())
        } finally {
            server.stop()
        }
    }
}
