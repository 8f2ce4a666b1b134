/*
 * Opens the app's Room database and checks DAO round trips for two inserted events and for pending
 * analytics events keyed by appEIDPID. It reads the events back by active flag and by eid and pid,
 * counts them, and stores, reads and deletes the analytics events.
 */
package com.prirero.android.domain.db

import android.app.Application
import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import app.DBPendingAnalyticsEvents
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PrireRoDBTest {
    /**
     * Main-thread queries are allowed because runBlocking calls the DAO on the test thread. The
     * database file is closed after each test.
     */
    private val db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), PrireRoDB::class.java, "test.db")
        .allowMainThreadQueries().build()
    private val dao = db.prireRoDao()

    @After
    fun close() = db.close()

    @Test
    fun storesEventsAndAnalyticsAndFindsTheActiveOne() = runBlocking {
        val active = PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = "http://node",
            languages = listOf("en"), user = mapOf("do_not_track" to false), activeEvent = true)
        dao.insertEvent(active)
        dao.insertEvent(PrireRoEvent(eid = "1002", pid = "p1", appEIDPID = "1002_p1", isInvitation = true))

        // Only the first event has activeEvent set; the second is an invitation without it, so the
        // first must be returned.
        assertEquals(active, dao.getActiveEvent())
        assertEquals(active, dao.getEvent("1001", "p1"))
        assertEquals(2, dao.countEvents())

        dao.insertAnalyticsEvents(DBPendingAnalyticsEvents("1001_p1", listOf(mapOf("name" to "view"))))
        assertEquals(listOf(mapOf("name" to "view")), dao.getAnalyticsEvents("1001_p1")!!.events)
        // Once deleted, the same key reads back as null rather than an empty list.
        dao.deleteAnalyticsEvents("1001_p1")
        assertNull(dao.getAnalyticsEvents("1001_p1"))
    }
}
