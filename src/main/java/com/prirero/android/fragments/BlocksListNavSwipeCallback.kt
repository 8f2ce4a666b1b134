/*
 * Drives swipe gestures on a list of blocks. Each row's SwipeAction list, taken from its
 * MultipleActionBlockData, decides which directions are enabled, what background and icon are
 * painted behind the sliding row, and which app script runs on release. getSwipeDirs also loads
 * the styling, so onChildDraw can paint a side only after getSwipeDirs has met an action for it
 * and that side's icon has finished loading asynchronously. Each side is styled once per callback
 * instance and then reused for every row.
 */
package com.prirero.android.fragments

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.models.block.SwipeAction
import java.util.concurrent.atomic.AtomicBoolean
import app.OkHttpImageLoader
import o.ServiceLocator

/**
 * Built with zero drag and zero swipe directions, so rows can be neither moved nor swiped unless
 * getSwipeDirs adds flags.
 */
class BlocksListNavSwipeCallback(private val fragment: BlocksListNavFragment) : ItemTouchHelper.SimpleCallback(0, 0) {
    private var leftBackground: ColorDrawable? = null
    private var rightBackground: ColorDrawable? = null
    private var leftIcon: Drawable? = null
    private var rightIcon: Drawable? = null
    /**
     * Set on the first setLeftSwipeAction or setRightSwipeAction call for that side and never
     * cleared, so later calls return without reloading.
     */
    private val leftLoaded = AtomicBoolean(false)
    private val rightLoaded = AtomicBoolean(false)
    /**
     * 48 dp and 8 dp converted to pixels with the system density; at density 3.0 that is 144 px
     * and 24 px.
     */
    private val iconSize = (48 * Resources.getSystem().displayMetrics.density).toInt()
    private val iconMargin = (8 * Resources.getSystem().displayMetrics.density).toInt()

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        fragment.navView?.view?.apply {
            // Disables the nav view only while a swipe is in progress; any other state, including
            // idle after release, enables it again.
            isEnabled = actionState != ItemTouchHelper.ACTION_STATE_SWIPE
        }
    }

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int =
        super.getSwipeDirs(recyclerView, viewHolder).let { flags ->
            var swipeFlags = flags
            // Rows without swipe actions keep the base flags, which are zero here, so they cannot
            // be swiped.
            val swipeActions = getSwipeActions(viewHolder) ?: return@let swipeFlags

            // ANY enables both sides, then RIGHT and LEFT entries add their own bit. For example,
            // actions [LEFT] give LEFT only, while [ANY, RIGHT] give RIGHT or LEFT, with the right
            // side styled from ANY because each side's loader runs only once.
            swipeActions.find { it.direction == SwipeAction.Direction.ANY }?.let {
                setRightSwipeAction(it.backgroundColor, it.icon, it.iconTint)
                setLeftSwipeAction(it.backgroundColor, it.icon, it.iconTint)
                swipeFlags = ItemTouchHelper.RIGHT or ItemTouchHelper.LEFT
            }

            swipeActions.find { it.direction == SwipeAction.Direction.RIGHT }?.let {
                setRightSwipeAction(it.backgroundColor, it.icon, it.iconTint)
                swipeFlags = swipeFlags or ItemTouchHelper.RIGHT
            }

            swipeActions.find { it.direction == SwipeAction.Direction.LEFT }?.let {
                setLeftSwipeAction(it.backgroundColor, it.icon, it.iconTint)
                swipeFlags = swipeFlags or ItemTouchHelper.LEFT
            }

            swipeFlags
        }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) =
        false

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView

        when {
            // Positive dX means a rightward swipe, so the background grows from the left edge to
            // left + dX. Zero or negative dX paints the left background anchored at the right
            // edge, with zero width when dX is 0.
            dX > 0 -> rightBackground?.apply {
                setBounds(itemView.left, itemView.top, itemView.left + dX.toInt(), itemView.bottom)
                draw(c)
            }
            else -> leftBackground?.apply {
                setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
                draw(c)
            }
        }
        when {
            dX > 0 -> rightIcon?.apply {
                // Centres the icon vertically: a 200 px row with a 144 px intrinsic height leaves
                // (200 - 144) / 2 = 28 px above it. The icon sits at a fixed spot beside the edge
                // rather than following dX, and nothing is drawn while it is still null.
                val iconMarginVertical = (itemView.bottom - itemView.top - intrinsicHeight) / 2
                val iconLeft = itemView.left + iconMargin
                val iconTop = itemView.top + iconMarginVertical
                val iconRight = iconLeft + intrinsicWidth
                val iconBottom = iconTop + intrinsicHeight
                setBounds(iconLeft, iconTop, iconRight, iconBottom)
                draw(c)
            }
            else -> leftIcon?.apply {
                val iconMarginVertical = (itemView.bottom - itemView.top - intrinsicHeight) / 2
                val iconLeft = itemView.right - iconMargin - intrinsicWidth
                val iconTop = itemView.top + iconMarginVertical
                val iconRight = iconLeft + intrinsicWidth
                val iconBottom = iconTop + intrinsicHeight
                setBounds(iconLeft, iconTop, iconRight, iconBottom)
                draw(c)
            }
        }

        // The super call applies the default translation of the row by dX.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The row is handed back to the fragment before any lookup, so it is reset even when no
        // action is found.
        fragment.resetPosition(viewHolder)
        val swipeActions = getSwipeActions(viewHolder) ?: return
        val executor = ServiceLocator.appScriptsExecutor()

        // try ANY first
        val anyAction = swipeActions.find { it.direction == SwipeAction.Direction.ANY }
        // An ANY action wins over direction-specific ones. Otherwise a RIGHT swipe looks for a
        // RIGHT action and any other direction looks for a LEFT one. Script failures are routed to
        // fragment.onASError.
        if (anyAction != null) {
            executor.executeAppScript(anyAction.action) { _: Throwable -> fragment.onASError() }
        } else {
            // then try the specific direction
            val action = when (direction) {
                ItemTouchHelper.RIGHT -> swipeActions.find { it.direction == SwipeAction.Direction.RIGHT }
                else -> swipeActions.find { it.direction == SwipeAction.Direction.LEFT }
            }
            if (action != null) {
                executor.executeAppScript(action.action) { _: Throwable -> fragment.onASError() }
            }
        }
    }

    private fun getSwipeActions(holder: RecyclerView.ViewHolder): List<SwipeAction>? {
        // NO_POSITION, as for a holder no longer bound to an adapter position, yields null instead
        // of indexing the list.
        val item = holder.absoluteAdapterPosition.takeIf { it != RecyclerView.NO_POSITION }
            ?.let { fragment.adapter.list[it] }

        val data = item?.embeddedBlockData

        // Blocks whose embedded data is not MultipleActionBlockData have no swipe actions and
        // yield null.
        return (data as? MultipleActionBlockData)?.swipeActions
    }

    private fun setRightSwipeAction(color: String, icon: String, iconColor: String) {
        // Only the first call for this side does any work; getAndSet returns true on every later
        // call.
        if (rightLoaded.getAndSet(true)) return

        // A colour string that fails to parse falls back to 0, a fully transparent background, and
        // the icon tint falls back to white.
        rightBackground = ColorDrawable(fragment.themeHelper.parseColor(color, 0))
        val iconColorInt = fragment.themeHelper.parseColor(iconColor, Color.WHITE)

        // Loads the icon asynchronously at iconSize square. Until the listener fires, rightIcon
        // stays null and onChildDraw draws no icon; a null result leaves it null.
        OkHttpImageLoader.loadInternal(
            icon,
            fragment.requireContext(),
            iconSize,
            iconSize,
            object : OkHttpImageLoader.Companion.ImageLoadListener() {
                override fun onLoadingComplete(resource: Drawable?) {
                    super.onLoadingComplete(resource)
                    resource?.setTint(iconColorInt)
                    rightIcon = resource
                }
            }
        )
    }

    /**
     * Mirrors setRightSwipeAction for the left side, guarded by leftLoaded and filling
     * leftBackground and leftIcon.
     */
    private fun setLeftSwipeAction(color: String, icon: String, iconColor: String) {
        if (leftLoaded.getAndSet(true)) return

        leftBackground = ColorDrawable(fragment.themeHelper.parseColor(color, 0))
        val iconColorInt = fragment.themeHelper.parseColor(iconColor, Color.WHITE)

        OkHttpImageLoader.loadInternal(
            icon,
            fragment.requireContext(),
            iconSize,
            iconSize,
            object : OkHttpImageLoader.Companion.ImageLoadListener() {
                override fun onLoadingComplete(resource: Drawable?) {
                    super.onLoadingComplete(resource)
                    resource?.setTint(iconColorInt)
                    leftIcon = resource
                }
            }
        )
    }
}
