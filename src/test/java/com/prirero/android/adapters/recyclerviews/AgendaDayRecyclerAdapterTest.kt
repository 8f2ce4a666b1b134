/*
 * Parses a two-row agenda from JSON, serves it through a paging source in two pages and feeds it
 * to AgendaDayRecyclerAdapter. The test waits for the first row, then for the second page, which
 * the adapter asks for on its own, and checks the keys it was asked with. It then binds and taps
 * the first row and catches the row's action in a local broadcast receiver, which must be
 * registered before the tap.
 */
package com.prirero.android.adapters.recyclerviews

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.widget.FrameLayout
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.fasterxml.jackson.core.type.TypeReference
import com.lpl.lpleventsv2.R
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import com.prirero.android.waitFor
import common.AppEvents
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import o.EventRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An online agenda day list pages its rows in and a tapped row runs its actions on the screen. */
@RunWith(RobolectricTestRunner::class)
class AgendaDayRecyclerAdapterTest {

    /**
     * Row one carries an action and a next_page key; row two is a banner with neither.
     */
    private val rows: List<BaseAgendaRowInfo> = EventRepository.mapper.readValue(
        """[{"row_type":"regular","id":"s1","title":"Keynote","start":"10:00","end":"11:00",
             "actions":[{"type":"open_nav","target":"speakers"}],"next_page":{"offset":1}},
            {"row_type":"banner","id":"b1","title":"Lunch"}]""",
        object : TypeReference<List<BaseAgendaRowInfo>>() {}
    )

    @Test
    fun pagesTheRowsInAndATappedRowRunsItsActions() {
        // Each load call appends its key here, so the order of page requests can be checked.
        val asked = ArrayList<Map<String, Any>?>()
        // Page size 50, prefetch distance 12, no placeholders, initial load size 50.
        val pages = Pager(PagingConfig(50, 12, false, 50)) {
            object : PagingSource<Map<String, Any>, BaseAgendaRowInfo>() {
                override suspend fun load(params: LoadParams<Map<String, Any>>): LoadResult<Map<String, Any>, BaseAgendaRowInfo> {
                    asked.add(params.key)
                    // A null key is the first load: one row, with row one's next_page
                    // ({"offset":1}) as its next key. Any other key gets the banner and a null
                    // next key, which ends paging.
                    return if (params.key == null) LoadResult.Page(rows.take(1), null, rows[0].nextPage)
                    else LoadResult.Page(rows.drop(1), null, null)
                }

                override fun getRefreshKey(state: PagingState<Map<String, Any>, BaseAgendaRowInfo>): Map<String, Any>? = null
            }
        }.flow
        val adapter = AgendaDayRecyclerAdapter(false, "Mon 12")
        val scope = CoroutineScope(Dispatchers.Unconfined)
        // submitData keeps collecting until the scope is cancelled at the end of the test.
        scope.launch { adapter.submitData(runBlocking { pages.first() }) }

        val context: Context = RuntimeEnvironment.getApplication()
        val parent = FrameLayout(context)
        waitFor { adapter.itemCount == 1 }
        // View types are layout ids, so the same id is passed as the view type when the holder is
        // created below.
        assertEquals(R.layout.row_agenda_regular, adapter.getItemViewType(0))
        // Reading the last row loaded asks for the next page (the row's next_page).
        waitFor { adapter.itemCount == 2 }
        assertEquals(listOf(null, mapOf("offset" to 1)), asked)
        assertEquals(2, adapter.itemCount)
        assertEquals(R.layout.row_agenda_banner, adapter.getItemViewType(1))

        val targets = ArrayList<Any?>()
        // LocalBroadcastManager delivers through the main looper, so the idle() after the click is
        // what runs this receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(c: Context, intent: Intent) {
                targets.add(intent.getSerializableExtra("target"))
            }
        }, IntentFilter(AppEvents.EXECUTE_PRIRERO_FUNCTION))
        val holder = adapter.onCreateViewHolder(parent, R.layout.row_agenda_regular)
        adapter.onBindViewHolder(holder, 0)
        holder.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(mapOf("type" to "open_nav", "target" to "speakers")), targets)
        scope.cancel()
    }
}
