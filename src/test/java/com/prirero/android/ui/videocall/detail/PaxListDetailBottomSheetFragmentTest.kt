/*
 * Seeds the event repository with local participant p1, then loads one subscriber (connection id
 * p2, name Bob Jones) through partLoader and publishes it on the video call manager's subscribers
 * flow. The sheet is then shown in a plain activity. Main-looper work runs through idle(), which
 * captures failures instead of throwing them, so each can be traced to its source with from(). The
 * first drain must fail inside VideoCallPaxAdapter, yet the adapter's list is already built.
 * Refreshing the participants view model must then produce a failure traced to the sheet class.
 */
package com.prirero.android.ui.videocall.detail

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.opentok.android.Connection
import com.opentok.android.Stream
import com.opentok.android.Subscriber
import com.prirero.android.R
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.runBlocking
import o.ParticipantsViewModel
import o.ServiceLocator
import o.VideoCallPaxAdapter
import o.partLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The call's participants sheet lists the local user and the call's participants; each row's
 * photo URL comes from a hidden builder (empty table), and making way for a profile (the sheet
 * closing into picture-in-picture) stops at the sheet's integrity guard.
 */
@RunWith(RobolectricTestRunner::class)
class PaxListDetailBottomSheetFragmentTest {

    /**
     * Returns the exception thrown while draining the main looper, or null if every queued task
     * ran.
     */
    private fun idle(): Throwable? = runCatching { shadowOf(Looper.getMainLooper()).idle() }.exceptionOrNull()

    /**
     * True when this throwable or any cause has a stack frame whose class name starts with
     * className. The prefix also matches nested and lambda classes. A null receiver gives an empty
     * sequence and so false.
     */
    private fun Throwable?.from(className: String) =
        generateSequence(this) { it.cause }.any { e -> e.stackTrace.any { it.className.startsWith(className) } }

    @Test
    fun theSheetListsTheCallsParticipantsAndStopsAtItsGuards() {
        ServiceLocator.eventRepository().event = PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1")
        val subscriber = Subscriber(Stream(Connection("""{"id":"p2","name":"Bob Jones"}""")))
        // partLoader is a suspend function, so runBlocking completes it before the subscribers
        // flow is set.
        runBlocking { ServiceLocator.videoCallManager().partLoader(subscriber) }
        ServiceLocator.videoCallManager().subscribers.value = listOf(subscriber)

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = PaxListDetailBottomSheetFragment()
        sheet.show(host.supportFragmentManager, "pax")
        val rowFailure = idle()
        assertTrue("a row's photo URL stops at the hidden builder: $rowFailure",
            rowFailure is ArrayIndexOutOfBoundsException && rowFailure.from("o.VideoCallPaxAdapter"))

        val adapter = sheet.requireView().findViewById<RecyclerView>(R.id.list).adapter as VideoCallPaxAdapter
        // The local user comes first and is labelled with the "you" string key; the subscriber
        // keeps the name from its connection data.
        assertEquals(listOf("p1" to "conversation_nav.details.you", "p2" to "Bob Jones"), adapter.currentList)

        // Uses the sheet as ViewModelStoreOwner, so the refresher belongs to the view model stored
        // for this sheet.
        ViewModelProvider(sheet)[ParticipantsViewModel::class.java].refresher.refresh()
        val guard = idle()
        assertTrue("the sheet's guard stays in force: $guard", guard.from(PaxListDetailBottomSheetFragment::class.java.name))
    }
}
