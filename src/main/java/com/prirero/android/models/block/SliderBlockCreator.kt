/*
 * Builds a slider block whose pages are nested blocks loaded from the block's source loader. Setup
 * reuses one adapter, binds it and a circle indicator to the auto-scrolling pager, and then loads
 * the page list in an application-wide coroutine. Once the list arrives, the page count drives the
 * indicator's visibility and width. The slider config decides whether auto-scrolling runs. Theming
 * is a separate step that styles the block view and indicator with the block's directives.
 */
package com.prirero.android.models.block

import android.view.View
import android.view.ViewGroup
import com.lpl.lpleventsv2.R
import com.prirero.android.adapters.listviews.SliderBlockAdapter
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.ds.SourceLoader
import com.viewpagerindicator.CirclePageIndicator
import o.ServiceLocator
import app.AutoScrollViewPager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

open class SliderBlockCreator : ContainerBlockCreator<SliderContent, SliderBlockCreator.SliderBlockViewHolder>() {
    private var sliderBlockAdapter: SliderBlockAdapter? = null

    override val blockData: SliderBlockData
        get() = super.blockData as SliderBlockData

    override fun setupBlockView(): SliderBlockCreator {
        super.setupBlockView()
        if (sliderBlockAdapter == null) {
            sliderBlockAdapter = SliderBlockAdapter()
        } else {
            // A reused adapter is emptied first so pages from an earlier setup do not show while
            // the new load runs.
            sliderBlockAdapter!!.setBlockCreators(emptyList())
        }
        viewHolder!!.viewPager.adapter = sliderBlockAdapter
        viewHolder!!.pageIndicator.setViewPager(viewHolder!!.viewPager)

        ServiceLocator.applicationScope.launch {
            // Without a source loader the coroutine ends and the pager stays empty.
            val pageBlocksLoader = pageBlocksSourceLoader ?: return@launch

            // Loads the page blocks from the block's data source
            val contentFlow: Flow<Any>? = pageBlocksLoader.load<List<BlockInfo<*, *>>>()

            contentFlow ?: return@launch

            // Errors in the flow are swallowed, and a first value that is not a list casts to
            // null, so both cases return and leave the adapter empty.
            val list = contentFlow
                .catch { exception -> }
                .firstOrNull() as? List<BlockInfo<*, *>> ?: return@launch

            viewHolder!!.run {
                val blockCreators = this@SliderBlockCreator.buildNestedBlockCreators(list, viewPager)
                // Every page other than the current one stays alive: 4 pages give a limit of 3.
                viewPager.offscreenPageLimit = blockCreators.size - 1

                // The indicator is shown when the load has several pages. A single page always
                // hides it.
                if (blockCreators.size > 1) {
                    if (pageIndicator.visibility != View.VISIBLE)
                        pageIndicator.visibility = View.VISIBLE
                } else {
                    // Zero or one page hides the indicator and frees its space.
                    pageIndicator.visibility = View.GONE
                }

                // Size the indicator to the number of pages
                pageIndicator.layoutParams.width = CouchTyper.toInt(
                    blockCreators.size.toFloat() * pageIndicator.radius * 3 + pageIndicator.paddingRight + pageIndicator.paddingLeft,
                    0
                )

                // The width above allows three radii per dot plus padding: 4 pages, radius 5 and
                // padding 10 per side give 80.
                sliderBlockAdapter!!.setBlockCreators(blockCreators)
                sliderBlockAdapter!!.notifyDataSetChanged()

                sliderConfig?.run {
                    // Auto-scrolling starts only when an interval is configured, and is stopped
                    // otherwise so a reused pager does not keep sliding.
                    if (sliderConfig!!.autoSlidingMillis != null) {
                        viewPager.setInterval(autoSlidingMillis!!.toLong())
                        viewPager.startAutoScroll()
                    } else {
                        viewPager.stopAutoScroll()
                    }
                } ?: run { viewPager.stopAutoScroll() }
            }
        }

        return this
    }

    override fun themeBlockView(): SliderBlockCreator {
        val blockDirectives = getBlockDirectives()
        Themer.themeView(viewHolder!!.blockView, blockDirectives, null)
        Themer.themePageControl("page_control", viewHolder!!.pageIndicator, blockDirectives)
        return this
    }

    val pageBlocksSourceLoader: SourceLoader?
        get() = blockData.sourceLoader

    val sliderConfig: SliderConfig?
        get() = blockData.sliderConfig

    /**
     * Both views are looked up once by id, and the casts fail if the layout lacks them.
     */
    class SliderBlockViewHolder internal constructor(blockView: ViewGroup) :
        BlockCreator.BlockViewHolder(blockView) {
        val viewPager: AutoScrollViewPager
        val pageIndicator: CirclePageIndicator

        init {
            viewPager = blockView.findViewById<View>(R.id.block_pager) as AutoScrollViewPager
            pageIndicator = blockView.findViewById<View>(R.id.block_page_indicator) as CirclePageIndicator
        }
    }
}
