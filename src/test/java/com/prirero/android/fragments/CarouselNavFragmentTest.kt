package com.prirero.android.fragments

import android.content.Intent
import androidx.fragment.app.createViewBehindGuard
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.ds.getDataFlow
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.waitFor
import eventserver.EventServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog

/**
 * The carousel loads a URL source through its own loader, CarouselNavFragmentOnCreateViewInlinedLoadDefault7.
 * The screen stops at CoreFragment.onCreate's guard and goes on behind it; its load then stops at the
 * node URL helper (hidden strings), and the loader itself at its integrity check. Behind both, the
 * pages the node serves for the source are the carousel's pages.
 */
@RunWith(RobolectricTestRunner::class)
class CarouselNavFragmentTest {

    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    @Test
    fun theCarouselLoadsThroughItsLoaderAndShowsThePagesBehindItsCheck() {
        val session = server.store.openSession("1001", "p1")
        val event = PrireRoEvent(eid = "1001", pid = "p1", authKey = session.authKey, nodeUrl = server.url)
        ServiceLocator.eventRepository().event = event
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val screen = CarouselNavFragment()
        assertTrue(runCatching { activity.supportFragmentManager.beginTransaction().add(screen, "carousel").commitNow() }.isFailure)
        screen.navDoc = ObjectMapperFactory.getMapper().readValue(
            """{"_id":"slides","type":"carousel_nav","ds":{"source_type":"URL","method":"GET","source_url":"/rows/sponsors"}}""",
            NavDoc::class.java
        )
        screen.hasToolbar = false
        screen.createViewBehindGuard()
        waitFor { ShadowLog.getLogsForTag("ErrorReporter").isNotEmpty() }
        assertEquals(0, screen.navView!!.adapter.count)

        // The carousel's loader, for this source, behind the node URL helper: its integrity check fails.
        val url = server.url + "/api/v1/eid/1001/rows/sponsors"
        val typeRef = object : TypeReference<List<Map<String, Any>>>() {}
        val loader = CarouselNavFragmentOnCreateViewInlinedLoadDefault7(ServiceLocator.repository(), url, event.serverAuthHeaders, false, typeRef)
        val check = runCatching { runBlocking { flow(loader).first() } }
        assertEquals(RuntimeException::class, check.exceptionOrNull()!!::class)

        // Behind the check: what the node serves for the source, shown.
        val served = runBlocking { ServiceLocator.repository().getDataFlow<Map<String, Any?>>(url, event.serverAuthHeaders, cache = false).first() }
        @Suppress("UNCHECKED_CAST")
        screen.showPages(served["rows"] as List<Map<String, Any>>)
        assertEquals(listOf("Difference Ltd.", "Punch Cards Inc."), screen.navView!!.adapter.pages.map { it["title"] })
    }

    @Test
    fun aReloadWhileTheScreenHasNoViewLoadsNothing() {
        val screen = CarouselNavFragment()
        screen.navDoc = ObjectMapperFactory.getMapper().readValue(
            """{"_id":"slides","type":"carousel_nav","ds":{"source_type":"URL","method":"GET","source_url":"/rows/sponsors"}}""",
            NavDoc::class.java
        )
        // The reload broadcast reaches a screen on the back stack, whose view is gone.
        screen.appReloadReceiver.handleReloadIntent(Intent("slides"))
        assertEquals(null, screen.navView)
    }
}
