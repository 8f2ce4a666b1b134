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
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import o.CarouselNavController
import o.ErrorReporter

/**
 * A carousel (carousel_nav): one page per entry of the doc's data source, shown by
 * [CarouselNavController]; the selected page is kept across reloads.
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
        sourceLoaderJob?.cancel(null)
        sourceLoaderJob = viewLifecycleOwner.lifecycleScope.launch {
            SourceLoader.forDataSource(dataSource, navDoc?.id)
                .load<List<Map<String, Any>>>(cache = cache)
                .catch { ErrorReporter.report(it) }
                .collect { pages ->
                    val controller = navView ?: return@collect
                    controller.adapter.pages = pages ?: emptyList()
                    controller.adapter.notifyDataSetChanged()
                    controller.selectPage(position.coerceAtMost(controller.adapter.count - 1).coerceAtLeast(0))
                }
        }
    }
}
