package common

import android.os.Looper
import androidx.paging.LoadState
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.DecoratedNavDoc
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import o.ServiceLocator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * F4: the paginated list (behind CoreFragment.onCreate's guard): its first page is asked of the
 * remote paging source, whose node URL comes from a hidden helper (guard): the list shows an error.
 */
@RunWith(RobolectricTestRunner::class)
class PaginatedListViewModelTest {

    @Test
    fun theFirstPageStopsAtTheRemoteSourcesHiddenUrlBuilder() {
        ServiceLocator.eventRepository().event = PrireRoEvent(eid = "1001", pid = "p1", nodeUrl = "http://127.0.0.1:1")
        val viewModel = PaginatedListViewModel.Factory(DecoratedNavDoc()).create(PaginatedListViewModel::class.java)
        val adapter = PaginatedListAdapter(DecoratedNavDoc())

        val updates = ArrayList<PaginatedListViewModel.PagingUpdate>()
        runBlocking {
            val job = launch {
                viewModel.pagingUpdates.collect { updates.add(it); it.pagingData?.let { data -> adapter.submitData(data) } }
            }
            for (i in 0 until 600) {
                shadowOf(Looper.getMainLooper()).idle()
                if (adapter.loadStateFlow.value.refresh is LoadState.Error) break
                delay(50)
            }
            job.cancel()
        }

        assertEquals(true, updates.first().isLoading)
        assertTrue((adapter.loadStateFlow.value.refresh as LoadState.Error).error is ArrayIndexOutOfBoundsException)
        assertEquals(0, adapter.itemCount)
    }
}
