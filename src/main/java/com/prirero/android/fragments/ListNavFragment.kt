/*
 * Shows a nav document's data as a swipeable list. The view is inflated and a ListNavPresenter is
 * built on it. Rows are fetched through SourceLoader on the view's lifecycle scope at creation, on
 * pull-to-refresh and on each reload. Fetched maps become row infos through the doc's row
 * calculator; they fill the presenter's adapter and then feed the header and filter choices, and
 * section tabs call back into the presenter to filter by the picked title. A private
 * ItemTouchHelper callback reads each row's swipe actions from the adapter's visible list, builds
 * one background and icon per side on first use, paints them under the swiped row and runs the
 * matching app script once the swipe completes.
 */
package com.prirero.android.fragments

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.models.block.SwipeAction
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import java.util.concurrent.atomic.AtomicBoolean
import com.prirero.android.models.navdoc.DecoratedNavDoc
import o.ImageLoader
import o.ListNavPresenter
import o.ServiceLocator.appScriptsExecutor
import common.handleError
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.google.android.material.tabs.TabLayout
import com.prirero.android.databinding.FragmentListNavBinding
import com.prirero.android.databinding.HeaderFiltersBinding
import com.prirero.android.models.ds.SourceLoader
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class ListNavFragment : FilterableNavFragment<DecoratedNavDoc, ListNavPresenter>() {

    /**
     * Resolved through the presenter on every access, so it is null whenever navView or its view
     * holder is.
     */
    override val recyclerView: RecyclerView?
        get() = navView?.viewHolder()?.list

    /** The section filter tabs (header_filters), while the view exists. */
    private var headerFilters: HeaderFiltersBinding? = null

    /**
     * navDoc must be set before the view is created, since both !! throw a NullPointerException
     * when it is null. The swipe helper is attached and the first load is started before the root
     * is returned.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentListNavBinding.inflate(inflater, container, false)
        headerFilters = binding.headerFiltersContainer
        val presenter = ListNavPresenter(this, navDoc!!, binding.root)
        presenter.setupAdapter(navDoc!!)
        presenter.setup()
        // Pull-to-refresh reruns the same load; loadRows clears the spinner once the flow yields a
        // value or fails.
        binding.swipeRefreshLayout.setOnRefreshListener { loadRows() }
        ItemTouchHelper(SwipeCallback(this)).attachToRecyclerView(binding.list)
        loadRows()
        return binding.root
    }

    override fun onDestroyView() {
        // Releasing the binding stops the fragment from holding the destroyed view; afterwards the
        // tab methods do nothing and shouldShowHeaderFilters returns false.
        headerFilters = null
        super.onDestroyView()
    }

    override fun onReloadTriggered() {
        loadRows()
    }

    /** Loads the nav's rows from its data source (SourceLoader), then shows them. */
    private fun loadRows() {
        // Without a data source nothing is loaded and no loading state is shown.
        val dataSource = navDoc?.dataSource ?: return
        navView?.showLoading()
        // Launched on the view's lifecycle scope, so the load is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            // Only the first emitted value is used, because firstOrNull cancels the flow after it.
            // On an error, catch passes it to onLoadError and completes empty, so rows is null and
            // showRows is skipped; an empty flow also gives null.
            val rows = SourceLoader.forDataSource(dataSource, navDoc?.id)
                .load<List<Map<String, Any>>>(isHome)
                .catch { onLoadError(it) }
                .firstOrNull()
            // Runs after success and after failure alike, because catch turns the error into a
            // normal empty completion.
            navView?.getHolder()?.progressBar?.visibility = View.GONE
            navView?.swipeHeader()?.swipeRefresh?.isRefreshing = false
            if (rows != null) showRows(rows)
        }
    }

    /** Row infos of [rows] through the doc's row calculator (a row it yields none for is left out), shown in the list. */
    fun showRows(rows: List<Map<String, Any>>) {
        val doc = navDoc ?: return
        val presenter = navView ?: return
        // When the calculator is null, every row maps to null and the list ends up empty.
        val calculator = doc.rowRenderType.getRowInfoCalculator<RowInfo>(doc)
        val infos = rows.mapNotNull { calculator?.preCalculateRow(RenderValues(it)) as BaseRowInfo? }
        // Clearing before adding means each load replaces the rows instead of appending; for
        // example, 5 maps where the calculator yields null for one leave 4 rows.
        presenter.adapter().clear()
        presenter.adapter().addAll(infos)
        presenter.reloadResults()
        presenter.updateHeaderFilters()
        // Filter choices are rebuilt from the same infos that were just shown.
        loadAndBuildFiltersChoices(false, infos)
    }

    /** The section tabs: one a title, the first selected; picking one shows that section's rows. */
    fun addHeaderFilters(titles: List<String>) {
        val tabs = headerFilters?.root ?: return
        // Clearing listeners first stops repeated calls from stacking listeners on the same tabs.
        tabs.clearOnTabSelectedListeners()
        tabs.removeAllTabs()
        titles.forEach { tabs.addTab(tabs.newTab().setText(it)) }
        // The listener is attached only after all tabs are added, so TabLayout's automatic
        // selection of the first added tab does not call filterByHeader.
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                navView?.filterByHeader(tab.text.toString())
            }

            // Unselect and reselect are ignored, so tapping the current tab again does not filter
            // again.
            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /**
     * Both visibility methods do nothing when the layout has no tabs or the view is gone.
     */
    fun showHeaderFilters() {
        headerFilters?.root?.visibility = View.VISIBLE
    }

    fun hideHeaderFilters() {
        headerFilters?.root?.visibility = View.GONE
    }

    /** Whether this screen's layout has the section filter tabs. */
    fun shouldShowHeaderFilters(): Boolean = headerFilters != null

    /**
     * Called from the flow's catch inside the lifecycle coroutine. It reports the error through
     * handleError, then resets the refresh indicator and asks the presenter to reload its results.
     */
    private fun onLoadError(error: Throwable) {
        error.handleError()
        // stop the refresh indicator
        navView.swipeHeader().swipeRefresh.isRefreshing = false
        navView.reloadResults()
    }

    /**
     * Built with zero drag and zero swipe directions, so a row can be swiped only if getSwipeDirs
     * grants a side, and onMove returns false so rows are never reordered.
     */
    private class SwipeCallback(
        private val fragment: ListNavFragment
    ) : ItemTouchHelper.SimpleCallback(0, 0) {

        // cached loaded values
        private var leftBackground: ColorDrawable? = null
        private var leftIcon: Drawable? = null
        /**
         * leftLoaded and rightLoaded turn true on the first setupLeft or setupRight call and are
         * never reset. Each side therefore keeps the colour and icon of the first swipe action
         * that reached it, whichever row that action came from.
         */
        private val leftLoaded = AtomicBoolean(false)
        private var rightBackground: ColorDrawable? = null
        private var rightIcon: Drawable? = null
        private val rightLoaded = AtomicBoolean(false)
        /**
         * Pixel sizes are computed from the system display density on first use: 48dp for the icon
         * and 8dp for the margin. At density 2.0 they are 96 and 16.
         */
        private var iconSize: Int? = null
        private var iconMargin: Int? = null

        /**
         * Pull-to-refresh is disabled while a row is in the swipe state and re-enabled for any
         * other state, including idle after release.
         */
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            super.onSelectedChanged(viewHolder, actionState)

            fragment.run {
                navView?.swipeHeader()?.swipeRefresh.run {
                    this?.isEnabled = actionState != ItemTouchHelper.ACTION_STATE_SWIPE
                }
            }
        }

        /**
         * Starts from the superclass directions, which are 0 here, and adds the row's own. An ANY
         * action enables both sides, and a RIGHT or LEFT action adds its side. Rows without
         * actions, or without a position, keep the default. Each matching action also primes that
         * side's drawables. For example, [ANY, LEFT] gives RIGHT or LEFT, with both sides primed
         * from ANY, because setupLeft ignores later calls.
         */
        override fun getSwipeDirs(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder
        ): Int = super.getSwipeDirs(recyclerView, viewHolder).run {
            actionsAt(viewHolder)?.let { actions ->
                // override directions if needed
                var directions = this

                actions.firstOrNull { it.direction == SwipeAction.Direction.ANY }?.let {
                    setupRight(it.backgroundColor, it.icon, it.iconTint)
                    setupLeft(it.backgroundColor, it.icon, it.iconTint)
                    directions = ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT
                }

                actions.firstOrNull { it.direction == SwipeAction.Direction.RIGHT }?.let {
                    setupRight(it.backgroundColor, it.icon, it.iconTint)
                    directions = directions or ItemTouchHelper.RIGHT
                }

                actions.firstOrNull { it.direction == SwipeAction.Direction.LEFT }?.let {
                    setupLeft(it.backgroundColor, it.icon, it.iconTint)
                    directions = directions or ItemTouchHelper.LEFT
                }

                directions
            } ?: this
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            target: RecyclerView.ViewHolder
        ): Boolean {
            return false
        }

        /**
         * Background and icon are painted on c before super applies the dX translation to the row.
         * Until the icon load delivers a drawable, only the background is drawn.
         */
        override fun onChildDraw(
            c: Canvas,
            recyclerView: RecyclerView,
            viewHolder: RecyclerView.ViewHolder,
            dX: Float,
            dY: Float,
            actionState: Int,
            isCurrentlyActive: Boolean
        ) {
            val itemView: View = viewHolder.itemView

            /*
             * Draw background depending on swipe direction
             */

            if (dX > 0) {
                // A positive dX is a swipe to the right. The right background fills the strip the
                // row leaves, e.g. dX=120 gives a 120px-wide rectangle from itemView.left.
                rightBackground?.apply {
                    setBounds(itemView.left, itemView.top, itemView.left + dX.toInt(), itemView.bottom)
                    draw(c)
                }
            } else {
                // A dX of zero or less uses the left side; dX=-120 fills from itemView.right-120
                // to itemView.right.
                leftBackground?.apply {
                    setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
                    draw(c)
                }
            }

            // calculate & cache icon margin
            val margin = iconMargin ?: run {
                (8 * Resources.getSystem().displayMetrics.density).toInt().also { iconMargin = it }
            }

            if (dX > 0) {
                rightIcon?.apply {
                    // The icon sits margin px in from the row's left edge at its intrinsic size;
                    // with left 0, margin 16 and width 96 it spans x from 16 to 112.
                    val left = itemView.left + margin
                    val rightX = left + intrinsicWidth
                    // align to center vertically
                    val topY = itemView.top + (itemView.bottom - itemView.top - intrinsicHeight) / 2
                    // For a row from top 0 to bottom 200 and an icon 96 high, topY is 52 and
                    // bottomY is 148.
                    val bottomY = topY + intrinsicHeight

                    setBounds(left, topY, rightX, bottomY)
                    draw(c)
                }
            } else {
                leftIcon?.apply {
                    // Mirror of the right icon: anchored margin px in from the row's right edge
                    // and extending leftward by its intrinsic width.
                    val rightX = itemView.right - margin
                    val leftX = rightX - intrinsicWidth
                    // align to center vertically
                    val topY = itemView.top + (itemView.bottom - itemView.top - intrinsicHeight) / 2
                    val bottomY = topY + intrinsicHeight

                    setBounds(leftX, topY, rightX, bottomY)
                    draw(c)
                }
            }

            // super moves the row itself by dX, after the custom painting.
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }

        /**
         * resetPosition runs before any action is looked up. An ANY action wins whatever the
         * direction; otherwise RIGHT picks the RIGHT action and any other direction picks the LEFT
         * one. A missing action does nothing, and a script failure only calls onASError, with the
         * error discarded.
         */
        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            fragment.resetPosition(viewHolder)

            actionsAt(viewHolder)?.let { actions ->

                with(fragment) {
                    val executor = appScriptsExecutor()

                    // check for ANY direction actions
                    actions.firstOrNull { it.direction == SwipeAction.Direction.ANY }?.let {
                        executor.executeAppScript(it.action) { _: Throwable ->
                            onASError()
                        }
                        // Non-local return out of the inline let, leaving onSwiped so the
                        // directional lookup is skipped.
                        return
                    }

                    // choose right action
                    val directionalAction = when (direction) {
                        ItemTouchHelper.RIGHT -> actions.firstOrNull { it.direction == SwipeAction.Direction.RIGHT }
                        else -> actions.firstOrNull { it.direction == SwipeAction.Direction.LEFT }
                    }

                    // execute action
                    directionalAction?.let {
                        executor.executeAppScript(it.action) { _: Throwable ->
                            onASError()
                        }
                    }
                }

            }
        }

        /**
         * Looks up the holder's absolute adapter position in the presenter adapter's visibleList.
         * NO_POSITION gives null, and so does a row info without swipe actions.
         */
        private fun actionsAt(holder: RecyclerView.ViewHolder): List<SwipeAction>? {
            val position = holder.absoluteAdapterPosition
            val rowInfo: BaseRowInfo? =
                if (RecyclerView.NO_POSITION == position) {
                    null
                } else {
                    fragment.navView.adapter().visibleList[position]
                }

            return rowInfo?.swipeActions
        }

        /**
         * getAndSet returns the previous flag, so only the first call for this side proceeds.
         * Color.TRANSPARENT and Color.WHITE are the defaults given to colorOf. requireContext
         * throws if the fragment is not attached. Because the flag stays set, a null icon result
         * is never retried.
         */
        private fun setupRight(backgroundColor: String, iconRight: String, tintRight: String) {
            if (rightLoaded.getAndSet(true)) {
                return
            }

            // set background
            rightBackground = ColorDrawable(fragment.themeHelper.colorOf(backgroundColor, Color.TRANSPARENT))

            // pre-load icon
            val iconSize = iconSize ?: run {
                (48 * Resources.getSystem().displayMetrics.density).toInt().also { this.iconSize = it }
            }

            val iconTint = fragment.themeHelper.colorOf(tintRight, Color.WHITE)
            val context = fragment.requireContext()

            ImageLoader.load(iconRight, context, iconSize, iconSize, RightIconTarget(iconTint))
        }

        /**
         * Same as setupRight for the left side; its third parameter, tintRight, is the left icon's
         * tint.
         */
        private fun setupLeft(backgroundColor: String, iconLeft: String, tintRight: String) {
            if (leftLoaded.getAndSet(true)) {
                return
            }

            // set background
            leftBackground = ColorDrawable(fragment.themeHelper.colorOf(backgroundColor, Color.TRANSPARENT))

            // pre-load icon
            val iconSize = iconSize ?: run {
                (48 * Resources.getSystem().displayMetrics.density).toInt().also { this.iconSize = it }
            }

            val iconTint = fragment.themeHelper.colorOf(tintRight, Color.WHITE)
            val context = fragment.requireContext()

            ImageLoader.load(iconLeft, context, iconSize, iconSize, LeftIconTarget(iconTint))
        }

        /**
         * Inner class so it can write the callback's rightIcon. The drawable is tinted before it
         * is stored, and onChildDraw uses it from its next call.
         */
        private inner class RightIconTarget(private val tint: Int) : ImageLoader.LoadListener() {
            override fun onLoadingComplete(resource: Drawable?) {
                super.onLoadingComplete(resource)
                resource?.setTint(tint)
                rightIcon = resource
            }
        }

        /**
         * Same as RightIconTarget, but stores the tinted drawable in leftIcon.
         */
        private inner class LeftIconTarget(private val tint: Int) : ImageLoader.LoadListener() {
            override fun onLoadingComplete(resource: Drawable?) {
                super.onLoadingComplete(resource)
                resource?.setTint(tint)
                leftIcon = resource
            }
        }
    }
}
