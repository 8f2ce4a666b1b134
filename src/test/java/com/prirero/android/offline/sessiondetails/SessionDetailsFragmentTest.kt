/*
 * Decodes an agenda row from JSON with the repository's shared mapper and packs it, with a day
 * label, into screen arguments through SessionDetailsFragment.create. It then builds
 * SessionDetailsViewModel from a SavedStateHandle holding those arguments and reads the
 * sessionDetails state the view model derives from them.
 */
package com.prirero.android.offline.sessiondetails

import androidx.lifecycle.SavedStateHandle
import app.SessionDetailsViewModel
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import o.EventRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An agenda row tapped offline opens the session details with what the row says. */
@RunWith(RobolectricTestRunner::class)
class SessionDetailsFragmentTest {

    @Test
    fun theDetailsShowTheTappedRow() {
        val row = EventRepository.mapper.readValue(
            """{"row_type":"regular","id":"s1","title":"Keynote","subtitle":"Opening","start":"10:00","end":"11:00",
                "registered":true,"inline_images":[{"title":"Ada"},{"url":"x.png"},{"title":"Charles"}]}""",
            object : TypeReference<BaseAgendaRowInfo>() {}
        )
        // What the day list puts in the screen's arguments (AgendaDayRecyclerAdapter, offline).
        val args = SessionDetailsFragment.create(row, "Mon 12")
        // The view model finds the arguments only under ARGS_SESSION_DETAILS, the same key the
        // fragment's arguments use.
        val state = SessionDetailsViewModel(SavedStateHandle(mapOf(SessionDetailsFragment.ARGS_SESSION_DETAILS to args)))
            .sessionDetails.value

        assertEquals("Keynote", state.title)
        // The time is start, a dash, a space, then end: "10:00" and "11:00" give "10:00- 11:00".
        assertEquals("10:00- 11:00", state.time)
        // The second argument to create comes back as the location.
        assertEquals("Mon 12", state.location)
        assertEquals(true, state.isRegistered)
        assertEquals("Opening", state.subtitle)
        // Only inline images with a title become speakers, in order: three images, one with just a
        // url, give two names.
        assertEquals(listOf("Ada", "Charles"), state.speakers)
    }
}
