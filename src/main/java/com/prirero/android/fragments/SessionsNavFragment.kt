package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.models.navdoc.RowRenderType
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import o.ErrorReporter
import o.TemplateRenderer

/**
 * The sessions screen (sessionslist_nav): loads the nav's session rows and splits them into one page
 * per day (the page title rendered from the render info's pagination title template).
 *
 * Waiting, with their pieces (SessionsLoadCoroutine, SessionsCallback, SessionsErrorHandler ...): the
 * doc type SessionsNavDoc (needs RowRenderType and the row framework), its nav view SessionsNavPresenter
 * and the day pages' SessionsViewPagerAdapter / SessionsListFragment (rows, filters). Until then the
 * screen shows its spinner while loading and keeps the day pages in [sessionPages].
 */
class SessionsNavFragment : NavFragment<RenderableNavDoc, View>() {

    /** Every session row loaded, of all days. */
    val allDaysSessionData: MutableList<Map<String, Any>> = ArrayList()

    /** The day pages built from the rows. */
    val sessionPages: MutableList<Page> = ArrayList()

    private var progressBar: ProgressBar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val frame = FrameLayout(inflater.context)
        progressBar = ProgressBar(inflater.context).also { frame.addView(it) }
        navView = frame
        loadSessions()
        return frame
    }

    override fun onDestroyView() {
        progressBar = null
        super.onDestroyView()
    }

    override fun onReloadTriggered() {
        loadSessions()
    }

    private fun loadSessions() {
        val doc = navDoc ?: return
        val dataSource = doc.dataSource ?: return
        progressBar?.visibility = View.VISIBLE
        viewLifecycleOwner.lifecycleScope.launch {
            val rows = SourceLoader.forDataSource(dataSource, doc.id)
                .load<List<Map<String, Any>>>(isHome)
                .catch { ErrorReporter.report(it) }
                .firstOrNull()
            progressBar?.visibility = View.GONE
            if (rows != null) {
                allDaysSessionData.clear()
                addSessionsInList(rows)
                SessionPagesBuilder(rows, doc.renderInfo.paginationTemplates?.title).build()?.let {
                    sessionPages.clear()
                    addInSessionPagesList(it)
                }
            }
        }
    }

    fun addSessionsInList(rows: List<Map<String, Any>>) {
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
        }
    }

    /** One day page: its title and its rows. Pages are the same page when their titles are. */
    class Page(val title: String, val rows: MutableList<Map<String, Any>>) {
        override fun equals(other: Any?): Boolean = other is Page && other.title == title
        override fun hashCode(): Int = title.hashCode()
    }

    /** Splits rows into pages by the title each row renders from the title template, in row order. */
    class SessionPagesBuilder(private val rows: List<Map<String, Any>>, private val titleTemplate: String?) {
        /** Null without rows. */
        fun build(): List<Page>? {
            if (rows.isEmpty()) return null
            val pages = LinkedHashMap<String, Page>()
            for (row in rows) {
                val title = TemplateRenderer.render(titleTemplate ?: "", row)
                pages.getOrPut(title) { Page(title, ArrayList()) }.rows.add(row)
            }
            return pages.values.toList()
        }
    }
}
