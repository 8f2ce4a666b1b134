/*
 * Backs a fragment pager of session pages, building a SessionsListFragment for each page from the
 * nav doc, that page's rows and the current search and filter. search and filter store the latest
 * value, so fragments created later start with it, and they broadcast it locally so list fragments
 * that already exist can react. updateList replaces the pages, addList merges rows into equal
 * pages or appends new ones, and clear empties them; each then calls notifyDataSetChanged. Because
 * getItemPosition returns POSITION_NONE, the pager rebuilds its fragments after every change.
 */
package com.prirero.android.adapters.pagers

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.prirero.android.fragments.SessionsListFragment
import com.prirero.android.fragments.SessionsNavFragment
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.SessionsNavDoc
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.annimon.stream.Optional
import com.annimon.stream.Stream
import com.annimon.stream.function.Consumer
import com.annimon.stream.function.Predicate
import common.Logger
import o.ErrorReporter
import o.ServiceLocator

open class SessionsViewPagerAdapter(
    manager: FragmentManager,
    protected val mContext: Context,
    protected val mNavDoc: SessionsNavDoc
) : FragmentStatePagerAdapter(manager) {

    /**
     * The pager position is the index in this list; the methods below change it and then notify
     * the pager.
     */
    val sessionPages: MutableList<SessionsNavFragment.Page>

    /**
     * This is the last search text, handed to every fragment built in getItem so pages created
     * after a search still apply it.
     */
    protected var mSearch: String? = null
    /**
     * This is the last filter; like mSearch, it goes both to new fragments and to the broadcast.
     */
    protected var mFiltersDocument: FiltersDocument? = null

    init {
        this.sessionPages = ArrayList()
    }

    override fun getItem(i: Int): Fragment {
        // With no pages a blank Fragment is returned; otherwise i must be a valid index into
        // sessionPages.
        return if (sessionPages == null || sessionPages.size == 0) Fragment() else SessionsListFragment.newInstance(
            mNavDoc,
            sessionPages[i].rows,
            mSearch,
            mFiltersDocument
        )

    }

    override fun getCount(): Int {
        return sessionPages.size
    }

    override fun getPageTitle(index: Int): String {
        return sessionPages[index].title
    }

    override fun finishUpdate(container: ViewGroup) {
        // Exceptions from committing the pager's fragment transactions are reported and swallowed,
        // so they do not propagate to the caller.
        try {
            super.finishUpdate(container)
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
    }

    open fun search(search: String?) {
        mSearch = search

        // Only receivers registered in this process for SEARCH_RECEIVER get this; the "search"
        // extra may be null.
        val i = Intent(SessionsListFragment.SEARCH_RECEIVER)
        i.putExtra("search", mSearch)
        LocalBroadcastManager.getInstance(ServiceLocator.context()).sendBroadcast(i)
    }

    open fun filter(filtersDocument: FiltersDocument?) {
        mFiltersDocument = filtersDocument

        // Same pattern as search: the "filter" extra carries the document and may be null.
        val i = Intent(SessionsListFragment.FILTER_RECEIVER)
        i.putExtra("filter", mFiltersDocument)
        LocalBroadcastManager.getInstance(ServiceLocator.context()).sendBroadcast(i)
    }

    open fun updateList(pagerEntry: List<SessionsNavFragment.Page>) {
        try {
            // This is a full replace, so previously merged rows are dropped along with the old
            // pages.
            sessionPages.clear()
            sessionPages.addAll(pagerEntry)

            notifyDataSetChanged()
        } catch (e: Exception) {
            Logger.logError(TAG, "Fragment not in Fragment manager anymore", e)
        }

    }

    open fun addList(pagerEntry: List<SessionsNavFragment.Page>) {
        try {
            // Matching uses Page equality and takes the first hit; pages appended earlier in this
            // loop count, so two equal incoming pages collapse into one. Example: with existing
            // [A(2 rows)] and incoming [A'(3 rows) equal to A, B], A ends with 5 rows and the list
            // becomes [A, B].
            for (page in pagerEntry) {
                // Merge the rows into an equal page already present, otherwise append the page
                val source = Stream.of(sessionPages)
                val matcher = Predicate<SessionsNavFragment.Page> { page == it }
                val filtered = source.filter(matcher).iterator()
                val existingPage: Optional<SessionsNavFragment.Page> =
                    if (filtered.hasNext()) Optional.of(filtered.next()) else Optional.empty()

                // This mutates the rows list of the page already stored, so the pager sees the
                // merge after notifyDataSetChanged.
                val mergeRows = Consumer<SessionsNavFragment.Page> { existing -> existing.rows.addAll(page.rows) }
                val addPage = Runnable { sessionPages.add(page) }
                val match = existingPage.orElse(null)
                if (match != null) {
                    mergeRows.accept(match)
                    continue
                }
                addPage.run()
            }

            notifyDataSetChanged()
        } catch (e: Exception) {
            Logger.logError(TAG, "Fragment not in Fragment manager anymore", e)
        }

    }

    open fun clear() {
        sessionPages.clear()
        notifyDataSetChanged()
    }

    override fun getItemPosition(`object`: Any): Int {
        return -2 // POSITION_NONE: the pager recreates its fragments on every data change
    }

    companion object {
        protected val TAG = "SessionsViewPagerAdapter"
    }
}
