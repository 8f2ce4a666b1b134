package com.prirero.android.fragments.paginatedlist

import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.createViewBehindGuard
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lpl.lpleventsv2.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.waitFor
import common.PaginatedListAdapter
import common.PaginatedListViewModel
import eventserver.EventServer
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import o.AnnotationProvider
import o.ResourceResolver
import o.ServiceLocator
import o.TrackingConsentProviderCallback
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The paginated list. The screen stops at CoreFragment.onCreate's guard and goes on behind it;
 * each of its pagers (the first, then one per search query) stops at the remote paging source's
 * hidden URL builder. Behind it the list is handed a pager of what the server stand-in answers for
 * the doc's remote source and the screen's query: it shows those rows (through the doc's row type),
 * a query typed in the screen's search field gives the matching ones, and a pull on the screen's
 * refresh layout asks the server again (a row added meanwhile shows) and ends the refresh spinner.
 */
@RunWith(RobolectricTestRunner::class)
class PaginatedListNavFrgTest {

    private val server = EventServer.start().pointAppHere()
    private val main = Thread.currentThread()
    private val previousHandler = main.uncaughtExceptionHandler

    private val doc = ObjectMapperFactory.getMapper().readValue(
        """{"_id":"sponsors","type":"list_nav","title":"Sponsors","remote_ds":{"source_type":"URL","method":"GET","source_url":"/rows/sponsors"},
            "templates":{"title":"{{doc.title}}","subtitle":"{{doc.level}}"},"render":{"row_type":"txtrow_nav"}}""",
        NavDoc::class.java
    ) as DecoratedNavDoc

    @After
    fun stop() {
        main.uncaughtExceptionHandler = previousHandler
        server.stop()
    }

    /** What the stand-in answers for the remote source and [query], page by page, as rows of the doc's row type. */
    private fun served(query: String) = Pager(PagingConfig(PaginatedListViewModel.PAGE_SIZE)) {
        object : PagingSource<String, BaseRowInfo>() {
            override fun getRefreshKey(state: PagingState<String, BaseRowInfo>) = ""

            @Suppress("UNCHECKED_CAST")
            override suspend fun load(params: LoadParams<String>): LoadResult<String, BaseRowInfo> {
                val url = Uri.parse("${server.url}/api/v1/eid/1001${doc.remoteDs.sourceUrl}").buildUpon().apply {
                    params.key?.takeIf { it.isNotEmpty() }?.let { appendQueryParameter("bookmark", it) }
                    if (query.isNotEmpty()) appendQueryParameter("search", query)
                }.build().toString()
                val answer = (AnnotationProvider.fetch(AnnotationProvider(), url) as NetworkResult.Success).data
                val rows = (answer["documents"] as List<Map<String, Any?>>).mapNotNull {
                    ResourceResolver<BaseRowInfo>(doc).resolve(mapOf("doc" to it, "_id" to (it["id"] ?: "")))
                }
                return LoadResult.Page(rows, null, answer["bookmark"] as String?)
            }
        }
    }.flow

    private fun shown(list: RecyclerView): List<String> = (0 until list.adapter!!.itemCount).map {
        val adapter = list.adapter as PaginatedListAdapter
        val holder = adapter.createViewHolder(list, 0).also { holder -> adapter.bindViewHolder(holder, it) }
        "${holder.title.text} (${holder.subtitle.text})"
    }

    @Test
    fun rowsSearchAndRefreshBehindThePagingSourcesHiddenUrlBuilder() {
        val session = server.store.openSession("1001", "p1")
        ServiceLocator.eventRepository().event = PrireRoEvent(eid = "1001", pid = "p1", appEIDPID = "1001_p1", nodeUrl = server.url, authKey = session.authKey)
        val activity = Robolectric.buildActivity(PrireRoActivity::class.java).create().get()
        val looper = shadowOf(Looper.getMainLooper())
        activity.navController.navigate(R.id.to_fragment_paginated_list, PaginatedListNavFrg.bundleFromNavDoc(doc))
        assertEquals(StringIndexOutOfBoundsException::class, runCatching { looper.idle() }.exceptionOrNull()!!::class)
        val screen = activity.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<PaginatedListNavFrg>().single()
        val stopped = ArrayList<Throwable>()
        main.setUncaughtExceptionHandler { _, e -> stopped += e }
        val view = screen.createViewBehindGuard()
        val list = view.findViewById<RecyclerView>(R.id.list)
        fun stoppedAtTheUrlBuilder(count: Int) {
            waitFor { stopped.size == count }
            assertTrue(stopped.all { e -> e is ArrayIndexOutOfBoundsException && e.stackTrace.any { it.className == TrackingConsentProviderCallback::class.java.name } })
        }
        stoppedAtTheUrlBuilder(1)
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.loading_progressBar).visibility)

        // Behind the builder: the pages the stand-in serves for the screen's query, handed to the list.
        val viewModel = ViewModelProvider(screen)[PaginatedListViewModel::class.java]
        var handing: Job? = null
        fun handServedPages() {
            handing?.cancel()
            handing = screen.viewLifecycleOwner.lifecycleScope.launch { served(viewModel.searchQuery.value).collectLatest { (list.adapter as PaginatedListAdapter).submitData(it) } }
        }
        handServedPages()
        waitFor { list.adapter!!.itemCount == 2 }
        assertEquals(listOf("Difference Ltd. (gold)", "Punch Cards Inc. (silver)"), shown(list))
        assertTrue(list.visibility == View.VISIBLE && view.findViewById<View>(R.id.no_data_title).visibility != View.VISIBLE)

        // Search from the screen's search field: a new pager for the query, stopped at the builder; behind it the matching rows.
        val toolbar = view.findViewById<Toolbar>(R.id.fragment_toolbar_id)
        screen.onCreateOptionsMenu(toolbar.menu, activity.menuInflater)
        (toolbar.menu.findItem(R.id.menu_search).actionView as SearchView).setQuery("punch", true)
        assertEquals("punch", viewModel.searchQuery.value)
        stoppedAtTheUrlBuilder(2)
        handServedPages()
        waitFor { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("Punch Cards Inc. (silver)"), shown(list))

        // Pull to refresh, through the refresh layout's own listener: the server is asked again.
        server.store.addRow("1001", "sponsors", mapOf("title" to "Punch Line Press", "level" to "bronze"))
        val refresh = view.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)
        refresh.isRefreshing = true
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener
        listener.onRefresh()
        waitFor { list.adapter!!.itemCount == 2 }
        assertEquals(listOf("Punch Cards Inc. (silver)", "Punch Line Press (bronze)"), shown(list))
        assertFalse(refresh.isRefreshing)
        assertEquals(View.GONE, view.findViewById<View>(R.id.loading_progressBar).visibility)
        handing?.cancel()
    }
}
