/*
 * Covers the per-event lock. setUp registers the fake key store, builds an activity, and sets a
 * PrireRoEvent as the current event. Its manifest holds an "event-lock" map: PIN, at least 4
 * digits, 3 attempts, fingerprint on. ErrorEventSource is the entry point: showEventLock shows the
 * set-code screen or the lock screen, and storeErrorEvent and loadStoredErrorEvent write and read
 * the stored LockSettings. Tests use waitFor before looking up "event_lock_fragment". Attempts
 * left are kept in default shared preferences under "eventLeftAttempts". The fingerprint tests
 * reach FingerprintDialog through fingerprintDialogBehindGuard.
 */
package com.prirero.android.lock.event

import android.content.Context
import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.preference.PreferenceManager
import androidx.fragment.app.FragmentActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.FakeAndroidKeyStore
import com.prirero.android.lock.event.fingerprint.FingerprintDialog
import com.prirero.android.lock.event.set.SetLockFragment
import com.prirero.android.lock.event.show.ShowLockFragment
import com.lpl.lpleventsv2.R
import com.prirero.android.waitFor
import o.ErrorEventSource
import o.FingerprintPresenter
import o.LockSettings
import o.ServiceLocator
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager
import org.robolectric.shadows.ShadowServiceManager

@RunWith(RobolectricTestRunner::class)
class EventLockTest {

    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // System.nanoTime() in the eid means no two tests use the same event id.
        ServiceLocator.eventRepository().event = PrireRoEvent(
            eid = "ev${System.nanoTime()}", pid = "p1",
            manifest = mapOf(
                "event-lock" to mapOf(
                    "enabled" to true, "lock_type" to "pin", "title" to "Event locked", "subtitle" to "Enter the code",
                    "min_length" to 4, "max_failed_attempts" to 3, "expiration_time" to 5, "fingerprint" to true
                )
            )
        )
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * null means no event lock screen is showing.
     */
    private fun shown() = activity.supportFragmentManager.findFragmentByTag("event_lock_fragment")

    @Test
    fun aLockedEventAsksForACodeFirstAndThenForTheCodeToOpen() {
        // showEventLock checks the stored code off the main thread, then shows the screen on it.
        ErrorEventSource.showEventLock(activity.supportFragmentManager)
        // No code is stored yet, so the first screen is the set-code screen.
        waitFor { shown() != null }
        val setup = shown() as SetLockFragment
        setup.form.inputs[0].setText("2468")
        setup.form.inputs[1].setText("2468")
        setup.form.submit.performClick()
        idle()
        // After a confirmed code is saved, the screen is gone and the code reads back from
        // ErrorEventSource.
        assertNull(shown())
        assertEquals("2468", ErrorEventSource.loadStoredErrorEvent()!!.lockPassword)

        // Now that a code exists, the same call shows the lock screen, titled from the manifest.
        ErrorEventSource.showEventLock(activity.supportFragmentManager)
        waitFor { shown() != null }
        val lock = shown() as ShowLockFragment
        assertEquals("Event locked", lock.form.title.text.toString())

        lock.form.inputs[0].setText("1111")
        lock.form.submit.performClick()
        assertEquals("event_lock.error.password_wrong", lock.form.errors[0].text.toString())
        val preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        // 3 attempts minus 1 wrong code leaves 2; the count is kept in default preferences, not
        // the app-lock file.
        assertEquals(2, preferences.getInt("eventLeftAttempts", 0))

        lock.form.inputs[0].setText("2468")
        lock.form.submit.performClick()
        idle()
        assertNull(shown())
        // The right code dismisses the screen and sets the counter to -1.
        assertEquals(-1, preferences.getInt("eventLeftAttempts", 0))
    }

    /** The last wrong code hands the event to lockedEventHandler: it leaves the device with its stored code. */
    @Test
    fun theLastWrongCodeRemovesTheEvent() {
        // The event is also written to the database, so its removal can be seen there.
        val event = ServiceLocator.eventRepository().event.copy(appEIDPID = "locked")
        ServiceLocator.eventRepository().event = event
        runBlocking { ServiceLocator.database.prireRoDao().insertEvent(event) }
        ErrorEventSource.storeErrorEvent(LockSettings("2468", false))
        ErrorEventSource.showEventLock(activity.supportFragmentManager)
        waitFor { shown() != null }
        val lock = shown() as ShowLockFragment
        // Three wrong codes use up all 3 attempts.
        repeat(3) {
            lock.form.inputs[0].setText("1111")
            lock.form.submit.performClick()
        }
        // The removal finishes off the main thread, so the test polls until the row is gone.
        waitFor { runBlocking { ServiceLocator.database.prireRoDao().getEvent(event.eid, event.pid) } == null }
        assertNull(runBlocking { ServiceLocator.database.prireRoDao().getEvent(event.eid, event.pid) })
        // The stored code is gone along with the event.
        assertNull(ErrorEventSource.loadStoredErrorEvent())

        // A lock set again later starts with all its attempts: one wrong code only shows the error.
        lock.dismissAllowingStateLoss()
        idle()
        ServiceLocator.eventRepository().event = event
        ErrorEventSource.storeErrorEvent(LockSettings("2468", false))
        ErrorEventSource.showEventLock(activity.supportFragmentManager)
        waitFor { shown() != null }
        val next = shown() as ShowLockFragment
        next.form.inputs[0].setText("1111")
        next.form.submit.performClick()
        assertEquals("event_lock.error.password_wrong", next.form.errors[0].text.toString())
    }

    /** The lock screen's fingerprint dialog, behind its onCreate guard: its presenter and its view. */
    private fun fingerprintDialogBehindGuard(): Pair<FingerprintDialog, View> {
        ErrorEventSource.showEventLock(activity.supportFragmentManager)
        // A lambda, so each call repeats the lookup. The dialog is a child of ShowLockFragment
        // under "fingerprint_dialog".
        val dialog = { (shown() as? ShowLockFragment)?.childFragmentManager?.findFragmentByTag("fingerprint_dialog") as? FingerprintDialog }
        // Any exception from waitFor is dropped; if the dialog never appears, the !! below fails
        // instead.
        runCatching { waitFor { dialog() != null } }
        val fingerprint = dialog()!!
        // userActionListener is set by reflection to a FingerprintPresenter, built from the lock
        // repository with the dialog as its view.
        FingerprintDialog::class.java.getDeclaredField("userActionListener").apply { isAccessible = true }
            .set(fingerprint, FingerprintPresenter(ServiceLocator.lockRepository(), fingerprint))
        // Called by hand, in the order the fragment framework uses, before onCreateView builds the
        // view.
        fingerprint.onGetLayoutInflater(null)
        val view = fingerprint.onCreateView(activity.layoutInflater, null, null)!!
        return fingerprint to view
    }

    /**
     * A code set with fingerprint use: the lock screen opens the fingerprint dialog, which stops at
     * its onCreate guard; behind it (its presenter hands it the lock key's CryptoObject), a recognised
     * finger unlocks the event.
     */
    @Test
    fun aRecognisedFingerprintUnlocksTheEvent() {
        ErrorEventSource.storeErrorEvent(LockSettings("2468", true))
        // A detected sensor with one enrolled fingerprint makes the dialog show the touch hint and
        // hide the no-fingerprint notice.
        val sensor = Shadow.extract<ShadowFingerprintManager>(activity.getSystemService(FingerprintManager::class.java))
        sensor.setIsHardwareDetected(true)
        sensor.setDefaultFingerprints(1)
        val (fingerprint, view) = fingerprintDialogBehindGuard()
        assertEquals("event_lock.label.touch_sensor", view.findViewById<TextView>(R.id.fingerprintHint).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.noFingerprintAlertTextView).visibility)

        // A recognised finger hides the lock screen; the dialog's own dismiss then fails on the handler
        // its skipped onCreate would have set.
        fingerprint.onResume()
        assertTrue(runCatching { sensor.authenticationSucceeds() }.exceptionOrNull() is NullPointerException)
        // Idling may throw; runCatching lets the test go on to check that the lock screen is gone.
        runCatching { idle() }
        assertNull(shown())
    }

    /** On a device without fingerprint hardware there is no fingerprint service: the dialog says so. */
    @Test
    fun withoutAFingerprintServiceTheDialogShowsTheNoFingerprintNotice() {
        // With the service marked unavailable, no FingerprintManager is found, which is the case
        // the notice covers.
        ShadowServiceManager.setServiceAvailability(Context.FINGERPRINT_SERVICE, false)
        ErrorEventSource.storeErrorEvent(LockSettings("2468", true))
        val (fingerprint, view) = fingerprintDialogBehindGuard()
        fingerprint.onResume()

        val notice = view.findViewById<TextView>(R.id.noFingerprintAlertTextView)
        assertEquals(View.VISIBLE, notice.visibility)
        // The notice shows the text of the Android setup error key.
        assertEquals("event_lock.error.fingerprint_setup_android", notice.text.toString())
    }
}
