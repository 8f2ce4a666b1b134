/*
 * Opens the settings screen through the navigation graph and checks the action bar title and the
 * first preference row. The event is built with only its ids, and the title text comes from a
 * translation override.
 */
package com.prirero.android.fragments

import android.os.Looper
import androidx.appcompat.widget.Toolbar
import com.lpl.lpleventsv2.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.event.edit.EditLockCodePreference
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.prirero.android.launchBehindLanding
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app settings screen, opened through the graph's to_fragment_settigns action. */
@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    @Test
    fun settingsOpenWithTheirTranslatedTitleAndNoLockRowForAnEventWithoutLock() {
        ServiceLocator.eventRepository().event = PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1")
        // The override supplies section_title.app_settings, so the title assertion does not depend
        // on shipped translations.
        ServiceLocator.translator().setOverrides(mapOf("section_title" to mapOf("app_settings" to "App settings")))
        // The callback gives the activity a support action bar before navigating; without it
        // supportActionBar would be null when the title is read.
        val activity = launchBehindLanding(R.id.to_fragment_settigns) { it.setSupportActionBar(Toolbar(it)) }
        shadowOf(Looper.getMainLooper()).idle()

        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        val settings = host.childFragmentManager.primaryNavigationFragment as SettingsFragment
        assertEquals("App settings", activity.supportActionBar!!.title)
        // The manifest has no "event-lock": the lock row keeps no title (its hidden key is not read).
        val lockRow = settings.preferenceScreen.getPreference(0)
        assertTrue(lockRow is EditLockCodePreference)
        // The title is null, not an empty string.
        assertNull(lockRow.title)
    }
}
