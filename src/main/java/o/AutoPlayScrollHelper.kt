/*
 * Chooses one playable item in a RecyclerView to run when scrolling comes to rest. The scroll
 * listener calls onScrollIdle once scrolling is idle. That method scans the visible range for the
 * first Playable holder whose isPlayable() is true, stops the previous player and starts the new
 * one. PlaybackRepository must be set up before the first idle scroll, or IllegalStateException is
 * thrown.
 */
package o

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import java.lang.ref.WeakReference

internal class AutoPlayScrollHelper {

    /**
     * Weak, so the holder can be collected; a cleared reference counts as no current player.
     */
    var currentPlayer = WeakReference<Playable>(null)

    private var spanIndexes: IntArray? = null

    val scrollListener = object :
        RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                onScrollIdle(recyclerView)
            }
        }
    }

    fun onScrollIdle(recyclerView: RecyclerView) {
        val featuresManager = PlaybackRepository.instance()
            ?: throw IllegalStateException(
                "You have to setup the repository before accessing it using setup(context) method."
            )
        val rumFeature = featuresManager.playbackState
            ?: throw IllegalStateException(
                "You have to setup the repository before accessing it using setup(context) method."
            )

        if (rumFeature.isPaused) {
            return
        }

        val layoutManager = recyclerView.layoutManager ?: return

        var firstCompletelyVisiblePos = -1
        var lastCompletelyVisiblePos = -1

        if (layoutManager is LinearLayoutManager) {
            // These calls include partly visible items, so the range can be wider than the
            // variable names suggest.
            firstCompletelyVisiblePos = layoutManager.findFirstVisibleItemPosition()
            lastCompletelyVisiblePos = layoutManager.findLastVisibleItemPosition()
        } else if (layoutManager is StaggeredGridLayoutManager) {
            // Only single-span staggered grids are handled; with more spans both positions stay -1
            // and the range check below skips all work.
            if (layoutManager.spanCount == 1) {
                val spanIndexes = spanIndexes ?: IntArray(layoutManager.spanCount).also { this.spanIndexes = it }
                firstCompletelyVisiblePos = layoutManager
                    .findFirstVisibleItemPositions(spanIndexes)
                    .firstOrNull() ?: -1
                lastCompletelyVisiblePos = layoutManager
                    .findLastVisibleItemPositions(spanIndexes)
                    .firstOrNull() ?: -1
            }
        }

        if (firstCompletelyVisiblePos >= 0 && lastCompletelyVisiblePos >= 0 &&
            lastCompletelyVisiblePos >= firstCompletelyVisiblePos) {
            var playable: Playable? = null
            // The first qualifying holder wins. With visible positions 3 to 7 and playable holders
            // at 5 and 6, position 5 is chosen; unbound positions yield null and are skipped.
            for (itemPosition in firstCompletelyVisiblePos..lastCompletelyVisiblePos) {
                val candidate = recyclerView.findViewHolderForAdapterPosition(itemPosition)
                if (candidate is Playable && candidate.isPlayable()) {
                    playable = candidate
                    break
                }
            }
            if (currentPlayer.get() != playable) {
                currentPlayer.get()?.stop()
                currentPlayer = WeakReference(playable)
                // When no playable item was found, get() is null, so the run block clears the
                // shared active item and notifies its observers.
                currentPlayer.get()?.start() ?: run {
                    val repository = PlaybackRepository.instance()
                        ?: throw IllegalStateException(
                            "You have to setup the repository before accessing it using setup(context) method."
                        )
                    val state = repository.playbackState
                        ?: throw IllegalStateException(
                            "You have to setup the repository before accessing it using setup(context) method."
                        )
                    state.activeItem = null
                    state.notifyChanged()
                }
            } else if (playable?.isStopped() == true) {
                currentPlayer.get()?.start()
            }
        }
    }
}
