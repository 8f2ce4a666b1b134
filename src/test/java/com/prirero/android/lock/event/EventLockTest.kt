package com.prirero.android.lock.event

import android.os.Looper
import android.preference.PreferenceManager
import androidx.fragment.app.FragmentActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.FakeAndroidKeyStore
import com.prirero.android.lock.event.set.SetLockFragment
import com.prirero.android.lock.event.show.ShowLockFragment
import o.ErrorEventSource
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventLockTest {

    private lateinit var activity: FragmentActivity

    @Before
    fun setUp() {
        FakeAndroidKeyStore.install()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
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

    private fun shown() = activity.supportFragmentManager.findFragmentByTag("event_lock_fragment")

    /** showEventLock checks the stored code off the main thread, then shows the screen on it. */
    private fun waitForScreen() {
        repeat(1200) {
            idle()
            if (shown() != null) return
            Thread.sleep(10)
        }
    }

    @Test
    fun aLockedEventAsksForACodeFirstAndThenForTheCodeToOpen() {
        ErrorEventSource.showEventLock(activity.supportFragmentManager)
        waitForScreen()
        val setup = shown() as SetLockFragment
        setup.form.inputs[0].setText("2468")
        setup.form.inputs[1].setText("2468")
        setup.form.submit.performClick()
        idle()
        assertNull(shown())
        assertEquals("2468", ErrorEventSource.loadStoredErrorEvent()!!.lockPassword)

        ErrorEventSource.showEventLock(activity.supportFragmentManager)
        waitForScreen()
        val lock = shown() as ShowLockFragment
        assertEquals("Event locked", lock.form.title.text.toString())

        lock.form.inputs[0].setText("1111")
        lock.form.submit.performClick()
        assertEquals("event_lock.error.password_wrong", lock.form.errors[0].text.toString())
        val preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
        assertEquals(2, preferences.getInt("eventLeftAttempts", 0))

        lock.form.inputs[0].setText("2468")
        lock.form.submit.performClick()
        idle()
        assertNull(shown())
        assertEquals(-1, preferences.getInt("eventLeftAttempts", 0))
    }
}
