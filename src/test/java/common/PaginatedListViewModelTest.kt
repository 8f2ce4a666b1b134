package common

import android.os.Looper
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.DecoratedNavDoc
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import o.TrackingConsentProviderCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * F4: the paginated list (behind CoreFragment.onCreate's guard): its first page is asked of the
 * remote paging source, whose node URL comes from a hidden helper (guard): making the source stops
 * there, and the pager's flow, shared in the view model's scope, fails with it; no row shows.
 */
@RunWith(RobolectricTestRunner::class)
class PaginatedListViewModelTest {

    @Test
    fun theFirstPageStopsAtTheRemoteSourcesHiddenUrlBuilder() {
        ServiceLocator.eventRepository().event = PrireRoEvent(eid = "1001", pid = "p1", nodeUrl = "http://127.0.0.1:1")
        val viewModel = PaginatedListViewModel.Factory(DecoratedNavDoc()).create(PaginatedListViewModel::class.java)
        val adapter = PaginatedListAdapter(DecoratedNavDoc())

        val updates = ArrayList<PaginatedListViewModel.PagingUpdate>()
        val stopped = ArrayList<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        thread.setUncaughtExceptionHandler { _, e -> stopped.add(e) }
        try {
            runBlocking {
                val job = launch {
                    viewModel.pagingUpdates.collect { updates.add(it); it.pagingData?.let { data -> adapter.submitData(data) } }
                }
                for (i in 0 until 600) {
                    shadowOf(Looper.getMainLooper()).idle()
                    if (stopped.isNotEmpty()) break
                    delay(50)
                }
                job.cancel()
            }
        } finally {
            thread.uncaughtExceptionHandler = handler
        }

        assertEquals(true, updates.first().isLoading)
        val guard = stopped.single()
        assertTrue(guard is ArrayIndexOutOfBoundsException)
        assertTrue(guard.stackTrace.any { it.className == TrackingConsentProviderCallback::class.java.name })
        assertEquals(0, adapter.itemCount)
    }
}
