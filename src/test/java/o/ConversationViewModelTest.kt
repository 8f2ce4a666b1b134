package o

import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.MessageNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.waitFor
import eventserver.EventServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A reply sent from a conversation. The screen itself stops at its base fragment's guard
 * (CoreFragment.onCreate); the test begins behind it, with the screen's view model.
 */
@RunWith(RobolectricTestRunner::class)
class ConversationViewModelTest {

    private val server = EventServer.start().pointAppHere()

    @After
    fun stop() = server.stop()

    @Test
    fun aReplyIsShownAsSendingThenItsScriptStopsAtTheHiddenUrlBuilder() {
        val session = server.store.openSession("1001", "p1")
        ServiceLocator.eventRepository().event =
            PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = server.url, authKey = session.authKey)
        val doc = ObjectMapperFactory.getMapper().convertValue(
            mapOf("type" to "conversation_nav", "id" to "chat1", "chat_name" to "Ann and Bob",
                "ds_context" to mapOf("conversation_id" to "c1")),
            NavDoc::class.java,
        ) as MessageNavDoc
        val viewModel = ConversationViewModel.Factory(doc, "c1").create(ConversationViewModel::class.java)
        val dispatched = ArrayList<Map<String, Any?>>()
        val errors = ArrayList<Throwable>()
        viewModel.dispatchingMessage.observeForever { dispatched.add(it) }
        viewModel.sendErrors.observeForever { errors.add(it) }

        viewModel.sendMessage("Hello Bob", mapOf("p1" to "Ann", "p2" to "Bob"), "m1")
        waitFor { errors.isNotEmpty() }

        // The message is shown at once, from the user, before it is sent.
        assertEquals("Hello Bob", dispatched.single()["text"])
        assertEquals("p1", dispatched.single()["from"])
        // chats/send-message's node URL comes from a hidden helper: the post never reaches the node.
        assertTrue(errors.single() is ArrayIndexOutOfBoundsException)
        assertTrue(server.store.appScriptCalls.isEmpty())
    }
}
