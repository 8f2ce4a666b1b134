/*
 * Points the app at a local EventServer holding an open session for p1 in event 1001, then builds
 * NewMessageViewModel through its factory. Each emission of the dispatching, dispatched and errors
 * LiveData is recorded in order. Sending to two recipients must emit dispatching and then an
 * ArrayIndexOutOfBoundsException, with no dispatched event and no app script call reaching the
 * server.
 */
package common

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.waitFor
import eventserver.EventServer
import o.ServiceLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A new message sent from the new message screen (behind CoreFragment.onCreate's guard; the
 * screen's participants come from NewMessageFragmentView.recipientMap, itself a guard).
 */
@RunWith(RobolectricTestRunner::class)
class NewMessageViewModelTest {

    /**
     * Started per test instance and stopped in the After hook, so each test gets its own server.
     */
    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    @Test
    fun sendingLocksTheFormThenOpeningTheConversationStopsAtTheHiddenUrlBuilder() {
        val session = server.store.openSession("1001", "p1")
        ServiceLocator.eventRepository().event =
            PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = server.url, authKey = session.authKey)
        val viewModel = NewMessageViewModel.Factory(null).create(NewMessageViewModel::class.java)
        val events = ArrayList<String>()
        viewModel.dispatching.observeForever { events.add("dispatching") }
        viewModel.dispatched.observeForever { events.add("dispatched") }
        viewModel.errors.observeForever { events.add(it.javaClass.simpleName) }

        viewModel.sendMessage("Hi", mapOf("p1" to "Ann", "p2" to "Bob"))
        // Blocks until a second event is recorded; the assertion then checks that it is the error
        // and not dispatched.
        waitFor { events.size > 1 }

        assertEquals(listOf("dispatching", "ArrayIndexOutOfBoundsException"), events)
        assertTrue(server.store.appScriptCalls.isEmpty())
    }
}
