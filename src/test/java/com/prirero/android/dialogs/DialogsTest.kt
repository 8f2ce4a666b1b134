/*
 * Shows the app's dialog fragments on a plain FragmentActivity, taps their buttons or list items,
 * and checks what follows: a started settings activity, a called listener, a chosen duration
 * handed on, or an event deleted from the local database. The last three tests show a dialog with
 * callbacks or data handed to it in code. They then recreate the activity and check that the
 * rebuilt dialog, which lacks those objects, is gone.
 */
package com.prirero.android.dialogs

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import android.widget.ArrayAdapter
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.eventlist.EventListViewModel
import com.prirero.android.modules.meeting.NewMeetingNavUi
import com.prirero.android.waitFor
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogsTest {

    /**
     * Each test gets its own activity taken through setup to the resumed state, so dialogs can be
     * shown on its fragment manager at once.
     */
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

    /**
     * Runs the main-looper work that show and performClick leave queued, such as fragment
     * transactions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun noInternetDialogOpensTheWifiSettings() {
        // Registers an activity for the Wi-Fi settings intent so that it resolves under
        // Robolectric.
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(Settings.ACTION_WIFI_SETTINGS),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.settings"; name = "WifiSettings" } }
        )
        val dialog = NoInternetDialog()
        dialog.show(activity.supportFragmentManager, "no_internet")
        idle()

        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        // The start is read from the started-for-result queue, where the dialog's intent is
        // expected to land.
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun yesNoDialogShowsItsTextAndCallsTheYesListener() {
        var answered = ""
        // The yes listener writes "yes" and the no listener "no", so the final value shows which
        // one ran.
        YesNoDialog().showSelf(activity.supportFragmentManager, "Remove", "Remove the event?",
            { _, _ -> answered = "yes" }, { _, _ -> answered = "no" })
        idle()
        // No tag is given to showSelf, so the fragment is found by type. single fails if more than
        // one was added.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<YesNoDialog>().single().dialog as AlertDialog
        assertEquals("Remove the event?", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        assertEquals("yes", answered)
        // A positive tap must remove the fragment itself, not just hide its dialog.
        assertTrue(activity.supportFragmentManager.fragments.none { it is YesNoDialog })
    }

    @Test
    fun durationSelectHandsTheChosenDurationToItsListener() {
        // As the new-meeting screen opens it: its durations (rendered from the nav doc's templates).
        val durations = ArrayAdapter(activity, android.R.layout.simple_list_item_1, listOf(
            NewMeetingNavUi.DurationItem(mapOf("minutes" to 30, "label" to "30 min"), mapOf("title" to "{{label}}", "duration" to "{{minutes}}")),
            NewMeetingNavUi.DurationItem(mapOf("minutes" to 60, "label" to "1 hour"), mapOf("title" to "{{label}}", "duration" to "{{minutes}}"))))
        // Stays null unless the listener runs, so the final equality also proves it was called.
        var chosen: Pair<Int?, String>? = null
        val dialog = DurationSelectDialog()
        dialog.setDurationSelectDialogListener { duration, text -> chosen = duration to text }
        dialog.setDurationsAdapter(durations)
        dialog.show(activity.supportFragmentManager, "duration_picker")
        idle()

        val list = (dialog.dialog as androidx.appcompat.app.AlertDialog).listView
        assertEquals(2, list.adapter.count)
        // Position 1 is the second item, the 60-minute one, whose templates render duration 60 and
        // title "1 hour".
        list.performItemClick(list.getChildAt(1), 1, 1)
        idle()

        assertEquals(60 to "1 hour", chosen)
        // After a choice the dialog is dismissed, so its tag no longer finds a fragment.
        assertNull(activity.supportFragmentManager.findFragmentByTag("duration_picker"))
    }

    @Test
    fun removeInstalledEventDeletesTheEventOnOk() {
        // This activity is only created to supply its nav host, which parents the event list
        // screen. The dialog is shown on the plain activity.
        val events = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val event = PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", actCode = "DEMO1")
        val dao = ServiceLocator.database.prireRoDao()
        // The event is stored first so the delete has a row to remove. eid and pid are the keys
        // used to look it up afterwards.
        runBlocking { dao.insertEvent(event) }
        // The event list's view model, as the list (behind its guard) makes it.
        val screen = EventListFragment()
        val host = events.supportFragmentManager.primaryNavigationFragment!!
        // Adding with max lifecycle INITIALIZED attaches the screen without creating it, so it can
        // be handed to the view model factory.
        host.childFragmentManager.beginTransaction().add(screen, "events")
            .setMaxLifecycle(screen, Lifecycle.State.INITIALIZED).commitNow()
        // The view model lives in the nav host's store and is built by the screen's factory with a
        // null second argument.
        val model = ViewModelProvider(host, EventListViewModel.Factory(screen, null))[EventListViewModel::class.java]

        val dialog = RemoveInstalledEventDialog(model, event)
        dialog.show(activity.supportFragmentManager, "remove_event")
        idle()
        (dialog.dialog as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // The deletion is not awaited by the click, so the test polls until the row is gone before
        // asserting.
        waitFor { runBlocking { dao.getEvent("1001", "p1") } == null }
        assertNull(runBlocking { dao.getEvent("1001", "p1") })
    }

    /** Shows a dialog as its caller does, then rotates: the activity and its fragments are recreated. */
    private fun rotatedAfter(show: (FragmentActivity) -> Unit): FragmentActivity {
        // A controller of its own is needed here because the test must call recreate on it.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        show(controller.get())
        idle()
        // recreate rebuilds the activity and restores its fragments from saved state. Objects
        // handed to a dialog in code are not part of that state.
        controller.recreate()
        idle()
        return controller.get()
    }

    @Test
    fun aYesNoDialogRecreatedWithoutItsListenersCloses() {
        val rotated = rotatedAfter {
            YesNoDialog().showSelf(it.supportFragmentManager, "Remove", "Remove the event?", { _, _ -> })
        }

        assertTrue(rotated.supportFragmentManager.fragments.none { it is YesNoDialog })
    }

    @Test
    fun aDurationSelectDialogRecreatedWithoutItsAdapterCloses() {
        val rotated = rotatedAfter {
            DurationSelectDialog().apply {
                setDurationSelectDialogListener { _, _ -> }
                // An empty adapter suffices, since only the rebuilt dialog's closing is checked.
                setDurationsAdapter(ArrayAdapter(it, android.R.layout.simple_list_item_1, listOf<NewMeetingNavUi.DurationItem>()))
            }.show(it.supportFragmentManager, "duration_picker")
        }

        assertNull(rotated.supportFragmentManager.findFragmentByTag("duration_picker"))
    }

    @Test
    fun aRemoveInstalledEventDialogRecreatedWithoutItsEventCloses() {
        // Built directly from the DAO and repository, since this dialog is never tapped.
        val model = EventListViewModel(ServiceLocator.database.prireRoDao(), ServiceLocator.eventRepository())
        val event = PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", actCode = "DEMO1")
        val rotated = rotatedAfter {
            RemoveInstalledEventDialog(model, event).show(it.supportFragmentManager, "remove_installed_event_dialog")
        }

        assertNull(rotated.supportFragmentManager.findFragmentByTag("remove_installed_event_dialog"))
    }
}
