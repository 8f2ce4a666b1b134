package o

import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import kotlin.math.abs

class CenterSnapHelper : SnapHelper() {

    private var recyclerView: RecyclerView? = null
    private var orientationHelper: OrientationHelper? = null

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        // Kept so both snap lookups can find each child's view holder; they need a non-null view
        // attached here first.
        this.recyclerView = recyclerView
    }

    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray? {
        val orientationHelper = getHelper(layoutManager)
        // The start offset goes into the first slot and the second is always 0.
        val distance = orientationHelper.getDecoratedStart(targetView)
        return intArrayOf(distance, 0)
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        if (layoutManager == null) return null

        val childCount = layoutManager.childCount
        if (childCount == 0) return null

        // Starting at Int.MAX_VALUE lets the first snappable child win; later children must be
        // strictly closer, so a tie keeps the earlier one. Null comes back when no child is
        // snappable.
        var delta = Int.MAX_VALUE
        var view: View? = null
        val helper = getHelper(layoutManager)
        val start = helper.getStartAfterPadding()
        // Example: start padding 16 and total space 400 give a center of 16 + 200 = 216.
        val center = start + helper.getTotalSpace() / 2

        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)
            if (child != null) {
                // Children whose holder fails isSnappable are never picked.
                if (!isSnappable(recyclerView!!.findContainingViewHolder(child))) continue
                val childCenter = helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2
                val absDelta = abs(childCenter - center)
                if (absDelta < delta) {
                    delta = absDelta
                    view = child
                }
            }
        }
        return view
    }

    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager?, velocityX: Int, velocityY: Int): Int {
        if (layoutManager == null) return RecyclerView.NO_POSITION
        val itemCount = layoutManager.getItemCount()
        if (itemCount == 0) return RecyclerView.NO_POSITION

        val helper = getHelper(layoutManager)
        val childCount = layoutManager.getChildCount()
        var closestChildBeforeCenter: View? = null
        var distanceBefore = Integer.MIN_VALUE
        var closestChildAfterCenter: View? = null
        var distanceAfter = Integer.MAX_VALUE
        val center = helper.getStartAfterPadding() + helper.getTotalSpace() / 2
        var i = 0

        while (i < childCount) {
            val child = layoutManager.getChildAt(i)
            if (child != null) {
                if (!isSnappable(recyclerView!!.findContainingViewHolder(child))) {
                    ++i
                    continue
                }
                val newNegativeDistance = helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2 - center
                // ">= distanceBefore + 1" is the same as strictly greater, so a tie keeps the
                // earlier child. A child centered exactly on the center (0) is recorded both
                // before and after.
                if (newNegativeDistance >= distanceBefore + 1 && newNegativeDistance <= 0) {
                    distanceBefore = newNegativeDistance
                    closestChildBeforeCenter = child
                }
                val newPositiveDistance = newNegativeDistance
                if (newPositiveDistance < distanceAfter && newPositiveDistance >= 0) {
                    distanceAfter = newPositiveDistance
                    closestChildAfterCenter = child
                }
            }
            ++i
        }

        // Only the velocity on the scrollable axis counts; zero velocity is treated as not
        // forward.
        var forwardDirection = false
        if (layoutManager.canScrollHorizontally()) {
            forwardDirection = velocityX > 0
        } else {
            forwardDirection = velocityY > 0
        }

        if (forwardDirection && closestChildAfterCenter != null)
            return layoutManager.getPosition(closestChildAfterCenter)

        if (!forwardDirection && closestChildBeforeCenter != null)
            return layoutManager.getPosition(closestChildBeforeCenter)

        // With no child on the fling side, start from the nearest child on the other side and step
        // one position.
        var visibleView: View? = if (forwardDirection) closestChildBeforeCenter else closestChildAfterCenter
        if (visibleView == null) return RecyclerView.NO_POSITION

        val currentPosition = layoutManager.getPosition(visibleView)
        val lastPosition = layoutManager.itemCount - 1
        var reverseLayout = false

        if (layoutManager is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            val vectorForEnd = (layoutManager as RecyclerView.SmoothScroller.ScrollVectorProvider).computeScrollVectorForPosition(lastPosition)
            if (vectorForEnd != null) {
                // A negative component in the vector toward the last item means positions grow
                // toward the start.
                reverseLayout = vectorForEnd.x < 0f || vectorForEnd.y < 0f
            }
        }

        // Example: a forward fling in a normal layout gives currentPosition + 1; a reversed layout
        // turns it into - 1.
        val startToEnd = reverseLayout xor forwardDirection
        val snapTo = if (startToEnd) {
            currentPosition + 1
        } else {
            currentPosition - 1
        }

        // Stepping before the first or past the last item yields NO_POSITION instead of a
        // position.
        if (snapTo < 0 || snapTo >= itemCount) return RecyclerView.NO_POSITION

        return snapTo
    }

    // Player rows only snap while their player exists and is not stopped.
    private fun isSnappable(viewHolder: RecyclerView.ViewHolder?): Boolean {
        if (viewHolder is ContentAdapter.ContentViewHolder) {
            return true
        } else if (viewHolder is PlayerAdapter.PlayerViewHolder) {
            val player = viewHolder.currentPlayer
            return player != null && !player.isStopped()
        }
        return false
    }

    private fun getHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        // The cached helper is rebuilt whenever a different layout manager is passed.
        if (orientationHelper == null) {
            orientationHelper = OrientationHelper.createOrientationHelper(layoutManager, if (layoutManager.canScrollHorizontally()) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL)
        } else if (orientationHelper!!.layoutManager != layoutManager) {
            orientationHelper = OrientationHelper.createOrientationHelper(layoutManager, if (layoutManager.canScrollHorizontally()) RecyclerView.HORIZONTAL else RecyclerView.VERTICAL)
        }

        return orientationHelper!!
    }
}
