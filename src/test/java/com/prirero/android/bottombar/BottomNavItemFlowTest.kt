/*
 * Decodes bottom-bar JSON through ItemFlow and BadgeReadFlow11, then posts a badge request to a
 * local event server. ItemFlow maps a JSON array to items. An item without img gets an empty URL,
 * and one without a badge gets a null badge node. The badge flow reads badge and
 * display_empty_badge into a Badge. The second test runs PostBadgeLambda12 inside a flow builder
 * and expects the server's single answer as the only value.
 */
package com.prirero.android.bottombar

import com.prirero.android.bottombar.data.Badge
import com.prirero.android.bottombar.data.BadgeReadFlow11
import com.prirero.android.bottombar.data.BadgeTypeRef
import com.prirero.android.bottombar.data.PostBadgeLambda12
import com.prirero.android.domain.data.model.PrireRoEvent
import eventserver.EventServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BottomNavItemFlowTest {

    @Test
    fun tabBarItemsAndBadgesDecodeFromTheSourceText() = runBlocking {
        val json = """[{"_id":"home","title":"Home","img":"http://node/image/home.png",
            "actions":[{"method":"presentNav","params":{"_id":"feed"}}]},{"_id":"agenda","title":"Agenda"}]"""

        val items = ItemFlow(flowOf(json), BottomNavItemListType()).first()

        assertEquals(listOf("home", "agenda"), items.map { it.id })
        assertEquals("Home", items[0].title)
        assertEquals("presentNav", items[0].actions.single()["method"])
        assertEquals("", items[1].imgUrl)
        assertNull(items[1].badgeNode)

        val badge = BadgeReadFlow11(flowOf("""{"badge":3,"display_empty_badge":true}"""), BadgeTypeRef()).first()
        assertEquals(Badge(3, true), badge)
    }

    /** A badge posted to its node (which marks the tab read) gives the badge the node answers. */
    @Test
    fun aPostedBadgeRequestEmitsTheBadgeItsNodeAnswers() = runBlocking {
        // The server is stopped in finally, so a failed assertion does not leave it running.
        val server = EventServer.start().pointAppHere()
        try {
            val session = server.store.openSession("1001", "p1")
            val repository = ServiceLocator.eventRepository()
            repository.event = PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", authKey = session.authKey, nodeUrl = server.url)
            val post = PostBadgeLambda12(repository, server.url + "/api/v1/eid/1001/badges/sessions", mutableMapOf(), mutableMapOf(), false)

            // post(this) runs the lambda with the flow's collector, so whatever it emits is the
            // flow's output; this server answers count 0 with no empty badge.
            assertEquals(listOf(Badge(0, false)), flow<Badge> { post(this) }.toList())
        } finally {
            server.stop()
        }
    }
}
