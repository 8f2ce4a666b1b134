package com.prirero.android.di

import android.app.Activity
import android.os.Looper
import android.preference.PreferenceManager
import androidx.startup.InitializationProvider
import app.AnalyticsTracker
import app.MainApplication
import com.prirero.android.utils.analytics.events.UsageEvent
import java.time.Duration
import o.AppLock
import o.RepositoryProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shared.NetworkChangeReceiver
import shared.provideAppVisibility

/**
 * Foreground and background, as the app runs them: MainApplication (behind its start guard) adds ComponentManager to the
 * process lifecycle; an activity coming up starts the app-wide parts, the app going to the
 * background stops them, and coming back starts them again.
 */
@RunWith(RobolectricTestRunner::class)
class ComponentManagerTest {

    private val app = RuntimeEnvironment.getApplication() as MainApplication

    private fun connectivityReceivers() = shadowOf(app).registeredReceivers
        .filter { it.broadcastReceiver is NetworkChangeReceiver }
        .filter { it.intentFilter.hasAction("android.net.conn.CONNECTIVITY_CHANGE") }

    @Test
    fun backgroundStopsAndForegroundStartsTheAppWideParts() {
        // The application's start set the repositories up (StartupService).
        assertNotNull(RepositoryProvider.instance)
        val preferences = PreferenceManager.getDefaultSharedPreferences(app)

        // On a device the manifest's androidx.startup provider starts the process lifecycle before
        // the application; Robolectric creates no providers by itself.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.prirero.android.androidx-startup")
        val activity = Robolectric.buildActivity(Activity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // The process lifecycle outlives Robolectric's per-test applications, so the components of
        // earlier tests' applications observe it too: each registers one receiver.
        val started = connectivityReceivers().size
        assertTrue(started >= 1)
        assertTrue(provideAppVisibility().isVisible.hasObservers())

        preferences.edit().putLong("appLockTime", 5L).commit()
        AppLock.getInstance().isUnlocked = true
        val tracker = AnalyticsTracker.getInstance()
        tracker.timedEvents.put(1, UsageEvent())
        tracker.viewName = "agenda"

        activity.pause().stop()
        // The process lifecycle sends ON_PAUSE/ON_STOP 700 ms after the last activity stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800))
        assertTrue(connectivityReceivers().isEmpty())
        assertFalse(provideAppVisibility().isVisible.hasObservers())
        assertFalse(preferences.contains("appLockTime"))
        assertFalse(AppLock.getInstance().isUnlocked)
        assertEquals(0, tracker.timedEvents.size())
        assertNull(tracker.viewName)

        activity.start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(started, connectivityReceivers().size)
        assertTrue(provideAppVisibility().isVisible.hasObservers())
    }
}
