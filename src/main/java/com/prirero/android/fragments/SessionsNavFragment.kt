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
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import com.prirero.android.utils.RenderValues
import com.prirero.android.models.navdoc.RowRenderType
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import o.ErrorReporter
import o.SessionsNavPresenter
import o.TemplateRenderer

/**
 * The sessions screen (sessionslist_nav): loads the nav's session rows, turns each into its row info
 * with its session type's row calculator (the doc's render info for that type), splits them into one
 * page per day (the page title rendered from the pagination title template) and shows the days in
 * its pager (SessionsNavPresenter: day titles above, one SessionsListFragment a day).
 */
class SessionsNavFragment : NavFragment<SessionsNavDoc, SessionsNavPresenter>() {

    /** Every session row loaded, of all days. */
    val allDaysSessionData: MutableList<BaseRowInfo> = ArrayList()

    /** The day pages built from the rows. */
    val sessionPages: MutableList<Page> = ArrayList()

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
        navView?.views?.progressBar?.visibility = View.VISIBLE
        viewLifecycleOwner.lifecycleScope.launch {
            val rows = SourceLoader.forDataSource(dataSource, doc.id)
                .load<List<Map<String, Any>>>(isHome)
                .catch { ErrorReporter.report(it) }
                .firstOrNull()
            navView?.views?.progressBar?.visibility = View.GONE
            if (rows != null) showSessions(rows)
        }
    }

    /** Row infos of [rows] (a row without a calculator is left out), then their day pages, shown. */
    fun showSessions(rows: List<Map<String, Any>>) {
        val doc = navDoc ?: return
        val infos = rows.mapNotNull { row ->
            doc.getRowRenderType(SessionType.fromRow(row).key).getRowInfoCalculator<RowInfo>(doc)
                ?.preCalculateRow(RenderValues(row)) as BaseRowInfo?
        }
        allDaysSessionData.clear()
        sessionPages.clear()
        addSessionsInList(infos)
        SessionPagesBuilder(infos, doc.renderInfo.paginationTemplates?.title).build()?.let {
            addInSessionPagesList(it)
        }
        val presenter = navView ?: return
        presenter.adapter.updateList(sessionPages)
        if (sessionPages.isEmpty()) presenter.updateNoDataPlaceholder()
    }

    fun addSessionsInList(rows: List<BaseRowInfo>) {
        allDaysSessionData.addAll(rows)
    }

    /** A page equal to one held (same title) takes its rows; any other page is added. */
    fun addInSessionPagesList(pages: List<Page>) {
        for (page in pages) {
            val existing = sessionPages.firstOrNull { it == page }
            if (existing != null) existing.rows.addAll(page.rows) else sessionPages.add(page)
        }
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
