/*
 * Resolves the raw session maps into row infos on the IO dispatcher, adds them to the fragment and
 * groups them into session pages. It then sets the nav view's loading, content and empty views and
 * rebuilds the filter choices. A resolution error is reported and ends the flow, so toList keeps
 * only the rows emitted before it.
 */
package com.prirero.android.fragments

import android.view.View
import com.prirero.android.models.navdoc.RenderableNavDoc
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.toList
import o.NavViewBinding
import o.ResourceResolver

internal class SessionsLoadCoroutine(
        private val fragment: SessionsNavFragment,
        private val rawSessions: List<Map<String, Any>>) {

    suspend operator fun invoke() {
        // navDoc must be set and be a RenderableNavDoc, else the !! or the cast throws before any
        // view changes.
        val rowInfosData = ResourceResolver(
                fragment.navDoc!! as RenderableNavDoc,
                rawSessions)
                .resolve(Dispatchers.IO)
                .catch { RowInfosErrorHandler().invoke(it) }
                .toList()
        fragment.addSessionsInList(rowInfosData)
        val pagination = fragment.navDoc!!.renderInfo.paginationTemplates
        val sessionPagesData = SessionsNavFragment.SessionPagesBuilder(rowInfosData, pagination.title).build()
        // A null page result skips adding pages, sliding to the current day and showing content.
        if (sessionPagesData != null) {
            fragment.addInSessionPagesList(sessionPagesData)
            fragment.slideToCurrentDay(pagination)
            val navView = fragment.navView as NavViewBinding?
            if (navView != null) {
                if (navView.layout().loadingView != null) {
                    navView.layout().loadingView.visibility = View.GONE
                }
            }
            fragment.navView?.showContent()
        }
        if (rawSessions.isEmpty()) {
            val navView = fragment.navView as NavViewBinding?
            if (navView != null) {
                if (navView.layout().loadingView != null) {
                    navView.layout().loadingView.visibility = View.GONE
                }
            }
            fragment.navView?.hideLoading()
        } else {
            // Sessions exist, so the empty-state views are hidden.
            fragment.navView?.let { navView ->
                navView.binding.emptyView.visibility = View.GONE
                navView.binding.actionView.visibility = View.GONE
                navView.binding.emptyText.visibility = View.GONE
            }
        }
        fragment.loadAndBuildFiltersChoices(true, fragment.allDaysSessionData)
    }
}
