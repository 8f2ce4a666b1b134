/*
 * Drives the new-meeting screen by hand: it sets the session user, builds the activity, parses a
 * nav doc and runs the screen's view and activity callbacks itself. It then fills the form through
 * the presenter and checks the create button's state. It also checks the participants shown, the
 * filtered suggestions and the params map the presenter builds. Each step relies on the one
 * before, because the presenter only exists after onActivityCreated.
 */
package com.prirero.android.modules.meeting

import android.widget.Button
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.Recipient
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.modules.meeting.data.MeetingNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.waitFor
import o.ServiceLocator
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The new-meeting form enables "create" only once title, a participant, location, start and
 * duration are set, and sends them as the create script's params. The screen is attached but not
 * created (CoreFragment.onCreate is an integrity guard); the test runs its view and activity steps.
 */
@RunWith(RobolectricTestRunner::class)
class NewMeetingNavUiTest {

    @Test
    fun createIsEnabledOnlyWhenTheFormIsCompleteAndSendsTheMeeting() {
        // The session's pid "me" is the current user, so adding "me" as a recipient later must not
        // show it or send it.
        ServiceLocator.eventSession().event = PrireRoEvent(eid = "e1", pid = "me")
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        // The durations data source holds a single 30-minute option. The cast relies on type
        // "newmeeting_nav" parsing into MeetingNavDoc.
        val doc = ObjectMapperFactory.getMapper().readValue(
            """{"type":"newmeeting_nav","search_on_demand":true,"actions":{"action_button":{"path":"meetings/create"}},
               "durations":{"ds":{"source":[{"minutes":30,"label":"30 min"}]},
                            "templates":{"title":"{{label}}","duration":"{{minutes}}"}}}""",
            NavDoc::class.java
        ) as MeetingNavDoc
        val screen = NewMeetingNavUi()
        // The INITIALIZED cap keeps the fragment manager from running onCreate, so the next lines
        // set the fields and call the view callbacks in order.
        activity.supportFragmentManager.beginTransaction().add(screen, "meeting")
            .setMaxLifecycle(screen, Lifecycle.State.INITIALIZED).commitNow()
        screen.navDoc = doc
        screen.hasToolbar = false
        val view = screen.onCreateView(activity.layoutInflater, null, null)!!
        screen.onViewCreated(view, null)
        screen.onActivityCreated(null)
        // The presenter is read only after onActivityCreated, the last set-up step.
        val presenter = screen.presenter
        val create = view.findViewById<Button>(R.id.createButton)
        assertFalse(create.isEnabled)

        presenter.addRecipient(Recipient("ann", "Ann Lee"))
        presenter.addRecipient(Recipient("me", "Myself"))
        presenter.onTitleChanged("Weekly sync")
        presenter.onLocationChanged("Room 2")
        // The date (2030-05-14) and the time (10:30) together make start_ts, which is checked
        // later as DateTime(2030, 5, 14, 10, 30).millis / 1000 in the default zone.
        presenter.onDateSelected(DateTime.now(), 2030, 5, 14)
        presenter.onTimeSelected(10, 30)
        // Every field but the duration is set, so create stays disabled until the screen's
        // duration pick completes the form.
        assertFalse(create.isEnabled)
        screen.onDurationSelected(30, "30 min")
        assertTrue(create.isEnabled)

        // Two recipients were added but only one row shows, because the current user is left out.
        assertEquals(1, view.findViewById<LinearLayout>(R.id.participantsContainerList).childCount)
        // Searched suggestions offer neither the user nor who is already chosen.
        presenter.showSuggestions("me", listOf(mapOf("id" to "me"), mapOf("id" to "ann"), mapOf("id" to "bob")))
        val suggestions = presenter.recipientAdapter
        // Filtering runs off the calling thread, so waitFor polls until the adapter has items.
        suggestions.filter.filter(null)
        waitFor { suggestions.count > 0 }
        assertEquals(listOf("bob"), (0 until suggestions.count).map { suggestions.getItem(it)!!.id })
        // The params carry only "ann" as participant, start_ts in seconds and duration as the int
        // 30.
        val params = presenter.meetingParams()
        assertEquals(listOf("ann"), params["participants"])
        assertEquals(DateTime(2030, 5, 14, 10, 30).millis / 1000, params["start_ts"])
        assertEquals(30, params["duration"])
        assertEquals("Weekly sync", params["title"])
    }
}
