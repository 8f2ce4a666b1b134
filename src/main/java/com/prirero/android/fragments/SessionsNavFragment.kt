package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.lpl.lpleventsv2.R
import com.prirero.android.adapters.pagers.SessionsViewPagerAdapter
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.SessionsNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.models.navdoc.RowRenderType
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.first
import o.SessionsNavPresenter
import o.TemplateRenderer
import org.joda.time.LocalDate

/**
 * The sessions screen (sessionslist_nav): loads the nav's session rows (SessionsCallback runs the
 * load: its failure shows error 1600, its success hands the filters to the day pages), turns each
 * into its row info with its session type's row calculator (SessionsLoadCoroutine: the doc's render
 * info for that type), splits them into one page per day (the page title rendered from the
 * pagination title template), shows the days in its pager (SessionsNavPresenter: day titles above,
 * one SessionsListFragment a day) from today's, and builds the filter choices from all the rows.
 */
class SessionsNavFragment : FilterableNavFragment<SessionsNavDoc, SessionsNavPresenter>() {

    /** Every session row loaded, of all days. */
    val allDaysSessionData: MutableList<BaseRowInfo> = ArrayList()

    /** The day pages built from the rows. */
    val sessionPages: MutableList<Page> = ArrayList()

    /** Each day page has its own list. */
    override val recyclerView: RecyclerView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_sessions_nav, container, false)
        val presenter = SessionsNavPresenter(this, navDoc, view)
        presenter.adapter = SessionsViewPagerAdapter(childFragmentManager, inflater.context, navDoc!!)
        presenter.setupPager()
        loadSessions()
        return view
    }

    override fun onReloadTriggered() {
        loadSessions()
    }

    private fun loadSessions() {
        val doc = navDoc ?: return
        val dataSource = doc.dataSource ?: return
        navView?.showLoading()
        SessionsCallback(this).launchIn(viewLifecycleOwner.lifecycleScope) {
            val rows = flow { emitAll(SourceLoader.forDataSource(dataSource, doc.id).load<List<Map<String, Any>>>(isHome)) }
                .catch { SessionsErrorHandler(this@SessionsNavFragment)(it); throw it }
                .first()
            showSessions(rows)
        }
    }

    /** The rows shown anew: their row infos and day pages, or the no-data placeholder without any. */
    suspend fun showSessions(rows: List<Map<String, Any>>) {
        allDaysSessionData.clear()
        sessionPages.clear()
        SessionsLoadCoroutine(this, rows)()
        if (sessionPages.isEmpty()) navView?.updateNoDataPlaceholder()
    }

    /**
     * Opens today's page, if a page is today's: the page whose rows' day (the value under the
     * pagination key) is today's date, given as an ISO date (yyyy-MM-dd, maybe with a time) or a
     * time in epoch seconds or milliseconds.
     */
    fun slideToCurrentDay(pagination: NavDoc.RenderInfo.PaginationTemplates?) {
        val key = pagination?.key ?: return
        val today = LocalDate.now()
        val index = sessionPages.indexOfFirst { page -> page.rows.any { dayOf(it.rawData?.get(key)) == today } }
        if (index >= 0) navView?.views?.pager?.currentItem = index
    }

    private fun dayOf(value: Any?): LocalDate? = when (value) {
        is Number -> value.toLong().let { LocalDate(if (it < 100_000_000_000L) it * 1000 else it) }
        is String -> runCatching { LocalDate.parse(value.take(10)) }.getOrNull()
        else -> null
    }

    fun addSessionsInList(rows: List<BaseRowInfo>) {
        allDaysSessionData.addAll(rows)
    }

    /** A page equal to one held (same title) takes its rows; any other page is added; the pager shows them. */
    fun addInSessionPagesList(pages: List<Page>) {
        for (page in pages) {
            val existing = sessionPages.firstOrNull { it == page }
            if (existing != null) existing.rows.addAll(page.rows) else sessionPages.add(page)
        }
        navView?.adapter?.updateList(sessionPages)
    }

    /** The kind of a session row; each kind has its own render info in the sessions doc. */
    enum class SessionType(val key: String) {
        Regular("regular"),
        Master("master");

        /** The session type's render info in the sessions doc's "render" object. */
        @JvmField val renderInfoIndex: String = key

        companion object {
            /** Master rows (the master session row types) and Regular rows (every other). */
            @JvmStatic
            fun fromRenderType(type: RowRenderType): SessionType =
                if (type == RowRenderType.MasterSessionRow || type == RowRenderType.MasterSession2Row) Master else Regular

            /** The kind named by the row's "type"; any other row is Regular. */
            @JvmStatic
            fun fromRow(row: Map<String, Any?>?): SessionType =
                values().firstOrNull { it.key == row?.get("type") } ?: Regular

            @JvmStatic
            fun fromRenderValues(values: Map<String, Any?>?): SessionType = fromRow(values)
        }
    }

    /** One day page: its title and its rows. Pages are the same page when their titles are. */
    class Page(val title: String, val rows: MutableList<BaseRowInfo>) {
        override fun equals(other: Any?): Boolean = other is Page && other.title == title
        override fun hashCode(): Int = title.hashCode()
    }

    /** Splits rows into pages by the title each row renders from the title template, in row order. */
    class SessionPagesBuilder(private val rows: List<BaseRowInfo>, private val titleTemplate: String?) {
        /** Null without rows. */
        fun build(): List<Page>? {
            if (rows.isEmpty()) return null
            val pages = LinkedHashMap<String, Page>()
            for (row in rows) {
                val title = TemplateRenderer.render(titleTemplate ?: "", row.rawData)
                pages.getOrPut(title) { Page(title, ArrayList()) }.rows.add(row)
            }
            return pages.values.toList()
        }
    }
}
