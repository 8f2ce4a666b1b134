package com.prirero.android.fragments

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** C12/E13: the sessions screen splits its rows into one page per day title, and a later load adds to the pages. */
@RunWith(RobolectricTestRunner::class)
class SessionsNavFragmentTest {

    private fun row(id: String, day: String) = mapOf<String, Any>("id" to id, "day" to day)

    @Test
    fun rowsGoToTheirDayPagesAndALaterLoadAddsToThem() {
        val screen = SessionsNavFragment()
        assertNull(SessionsNavFragment.SessionPagesBuilder(emptyList(), "{{day}}").build())

        screen.addInSessionPagesList(
            SessionsNavFragment.SessionPagesBuilder(listOf(row("a", "Mon"), row("b", "Tue"), row("c", "Mon")), "{{day}}").build()!!
        )
        screen.addInSessionPagesList(SessionsNavFragment.SessionPagesBuilder(listOf(row("d", "Tue")), "{{day}}").build()!!)

        assertEquals(listOf("Mon", "Tue"), screen.sessionPages.map { it.title })
        assertEquals(listOf(listOf("a", "c"), listOf("b", "d")), screen.sessionPages.map { page -> page.rows.map { it["id"] } })
    }
}
