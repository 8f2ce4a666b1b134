package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.lpl.lpleventsv2.R
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ReloadTriggers
import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.DataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import o.CarouselNavController
import o.ErrorReporter

/**
 * A carousel (carousel_nav): one page per entry of the doc's data source, shown by
 * [CarouselNavController]; the selected page is kept across reloads. A GET of a URL source runs
 * through the carousel's own loader, CarouselNavFragmentOnCreateViewInlinedLoadDefault7 (its
 * integrity check, then the request); other sources load as SourceLoader loads them.
 */
class CarouselNavFragment : NavFragment<NavDoc, CarouselNavController>() {

    /** The selected page, set by the controller as the user swipes. */
    var position: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_carousel_nav) as ViewGroup
        navView = CarouselNavController(this, navDoc, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadPages(true)
    }

    override fun getReloadTriggers(): ReloadTriggers {
        val triggers = super.getReloadTriggers()
        triggers.addAll(navDoc?.dataSource?.reloadTriggers)
        return triggers
    }

    override fun onReloadTriggered() {
        loadPages(false)
    }

    /** Loads the pages and shows them, then selects the kept page. */
    private fun loadPages(cache: Boolean) {
        val dataSource = navDoc?.dataSource ?: return
        if (view == null) return
        sourceLoaderJob?.cancel(null)
        sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launch {
            flow { emitAll(pagesFlow(SourceLoader.forDataSource(dataSource, navDoc?.id), cache)) }
                .catch { ErrorReporter.report(it) }
                .collect { showPages(it) }
        }
    }

    private suspend fun pagesFlow(loader: SourceLoader, cache: Boolean): Flow<List<Map<String, Any>>> {
        val source = loader.dataSource
        if (source.sourceType != DataSource.Type.URL || !"GET".equals(source.method, true) || !loader.repository.isEventInitialized) {
            return loader.load(cache = cache)
        }
        val event = loader.repository.event
        val url = loader.readOne(event.nodeUrl, event.eid) + loader.getRenderedString(source.sourceUrl)
        return flow(CarouselNavFragmentOnCreateViewInlinedLoadDefault7(
            loader.repository, url, loader.getRenderedHeaders(), cache, object : TypeReference<List<Map<String, Any>>>() {}
        ))
    }

    /** The loaded pages shown, the kept page selected. */
    fun showPages(pages: List<Map<String, Any>>?) {
        val controller = navView ?: return
        controller.adapter.pages = pages ?: emptyList()
        controller.adapter.notifyDataSetChanged()
        controller.selectPage(position.coerceAtMost(controller.adapter.count - 1).coerceAtLeast(0))
    }
}
