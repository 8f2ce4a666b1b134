/*
 * Sends the device functions nativecalendar, nativeaddressbook and startPictureInPicturePreview
 * through runFunction, one after another on one activity. Each function's result is read from what
 * the activity left behind. For the calendar and address book that is the next started intent and
 * its extras. For the video it is the navigation controller's current entry. Because runFunction
 * sends the broadcast synchronously, every check can follow its call directly, with no waiting.
 */
package com.prirero.android.functions

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.provider.CalendarContract
import android.provider.ContactsContract
import com.lpl.lpleventsv2.R
import com.prirero.android.ui.player.PlayerFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The device functions, run through PrireRoActivity's function receiver. */
@RunWith(RobolectricTestRunner::class)
class DeviceFunctionsTest {

    /** The player screen stops at CoreFragment's guard when created: the test reads where the navigation went. */
    @Test
    fun theCalendarAndAddressBookGetTheirEntriesAndAVideoOpensInThePlayer() {
        val activity = launchOnLoadingScreen()
        // Gives the shadow package manager an activity for the calendar insert intent, as a device
        // with a calendar app would have.
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "org.example.calendar"; name = "Edit" } }
        )
        // start_date and end_date are in seconds: 1700003600 - 1700000000 = 3600 s, a one-hour
        // event.
        runFunction(activity, hashMapOf("method" to "nativecalendar", "params" to hashMapOf("title" to "Keynote",
            "notes" to "Main stage", "location" to "Hall A", "url" to "https://example.org/s1",
            "start_date" to 1700000000, "end_date" to 1700003600, "is_all_day" to false)))
        val calendar = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, calendar.action)
        assertEquals(CalendarContract.Events.CONTENT_URI, calendar.data)
        assertEquals("Keynote", calendar.getStringExtra(CalendarContract.Events.TITLE))
        // The description is the notes and the url joined by a blank line ("\n\n").
        assertEquals("Main stage\n\nhttps://example.org/s1", calendar.getStringExtra(CalendarContract.Events.DESCRIPTION))
        assertEquals("Hall A", calendar.getStringExtra(CalendarContract.Events.EVENT_LOCATION))
        // Seconds become milliseconds: 1700000000 × 1000 = 1700000000000. The default 0 would show
        // a missing extra.
        assertEquals(1700000000000L, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        assertEquals(1700003600000L, calendar.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0))

        runFunction(activity, hashMapOf("method" to "nativeaddressbook", "params" to hashMapOf("fname" to "Ada",
            "lname" to "Lovelace", "company" to "Analytical Engines", "email" to "ada@example.org")))
        val contact = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, contact.action)
        assertEquals(ContactsContract.RawContacts.CONTENT_TYPE, contact.type)
        // fname and lname are joined with one space into the single NAME extra.
        assertEquals("Ada Lovelace", contact.getStringExtra(ContactsContract.Intents.Insert.NAME))
        assertEquals("Analytical Engines", contact.getStringExtra(ContactsContract.Intents.Insert.COMPANY))
        assertEquals("ada@example.org", contact.getStringExtra(ContactsContract.Intents.Insert.EMAIL))

        runFunction(activity, functionUrl("startPictureInPicturePreview", """{"url":"https://example.org/talk.m3u8"}"""))
        val nav = activity.navController
        // The destination has already changed even though the player fragment's creation stops, so
        // only the navigation is read.
        assertEquals(R.id.fragment_player, nav.currentDestination?.id)
        assertEquals("https://example.org/talk.m3u8", nav.currentBackStackEntry?.arguments?.getString(PlayerFragment.URI_KEY))
    }
}
