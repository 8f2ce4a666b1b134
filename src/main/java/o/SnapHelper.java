/*
 * Moves a RecyclerView so that a subclass-chosen child settles at the subclass-computed position,
 * both after a drag ends and after a fling. attachToRecyclerView registers a scroll listener and
 * sets this object as the fling listener. When scrolling goes idle after real movement,
 * snapToTargetExistingView takes the view from findSnapView and the offset from
 * calculateDistanceToFinalSnap, then smooth-scrolls by that offset. On a fast enough fling,
 * findTargetSnapPosition picks an adapter position, and a decelerating smooth scroller runs there,
 * using calculateDistanceToFinalSnap again for the final distance.
 */
package o;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

public abstract class SnapHelper extends androidx.recyclerview.widget.RecyclerView.OnFlingListener {
    /**
     * The attached view, or null when detached; the fling, snap and scroller code all read it.
     */
    androidx.recyclerview.widget.RecyclerView recyclerView;

    // Attaches this helper to the given RecyclerView, or detaches it when null is passed.
    public void attachToRecyclerView(androidx.recyclerview.widget.RecyclerView recyclerView)
            throws IllegalStateException {
        // Attaching the same view again, including null twice, returns early, so listeners are
        // never registered twice.
        if (this.recyclerView == recyclerView) {
            return;
        }
        // The old view's listeners are removed first, so it no longer calls back into this helper.
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
            this.recyclerView.setOnFlingListener(null);
        }

        this.recyclerView = recyclerView;
        if (this.recyclerView != null) {
            // A RecyclerView holds only one fling listener, so attaching fails if another one is
            // already set.
            if (this.recyclerView.getOnFlingListener() != null) {
                throw new IllegalStateException("An instance of OnFlingListener already set.");
            }
            this.recyclerView.addOnScrollListener(scrollListener);
            this.recyclerView.setOnFlingListener(this);

            // Initialize the Scroller
            new Scroller(
                    this.recyclerView.getContext(),
                    new DecelerateInterpolator());
            // Snaps once right away, so a list that was scrolled before attaching is aligned
            // without waiting for a scroll.
            snapToTargetExistingView();
        }
    }

    private final androidx.recyclerview.widget.RecyclerView.OnScrollListener scrollListener =
            new androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
                // Becomes true only on a nonzero scroll delta, so reaching idle without any
                // movement does not trigger a snap.
                private boolean scrolled = false;

                @Override
                public final void onScrollStateChanged(androidx.recyclerview.widget.RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // 0 is the idle scroll state
                    if (newState == 0 && scrolled) {
                        // The flag is cleared before snapping. The snap's own smoothScrollBy sets
                        // it again, so the next idle calls snapToTargetExistingView once more, and
                        // that call does nothing when the remaining distance is (0, 0).
                        scrolled = false;
                        snapToTargetExistingView();
                    }
                }

                @Override
                public final void onScrolled(androidx.recyclerview.widget.RecyclerView recyclerView, int dx, int dy) {
                    if (dx != 0 || dy != 0) {
                        scrolled = true;
                    }
                }
            };

    @Override
    public final boolean onFling(int velocityX, int velocityY) {
        // Returning false lets RecyclerView run its normal fling instead of a snap.
        androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return false;
        }
        if (recyclerView.getAdapter() == null) {
            return false;
        }
        int minFlingVelocity = recyclerView.getMinFlingVelocity();
        // For example, with a minimum velocity of 50, a fling of (0, 40) returns false without
        // snapping, while (0, 120) goes on to snapFromFling.
        return (Math.abs(velocityY) > minFlingVelocity || Math.abs(velocityX) > minFlingVelocity) && snapFromFling(layoutManager, velocityX, velocityY);
    }

    private boolean snapFromFling(androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {

        // Only layout managers that can report a scroll direction are snapped; any other manager
        // falls back to a normal fling.
        if (!(layoutManager instanceof androidx.recyclerview.widget.RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return false;
        }

        final androidx.recyclerview.widget.RecyclerView.SmoothScroller smoothScroller = createScroller(layoutManager);
        if (smoothScroller == null) {
            return false;
        }

        int targetPosition = findTargetSnapPosition(layoutManager, velocityX, velocityY);
        // -1 means no target position
        if (targetPosition == -1) {
            return false;
        }

        // targetPosition is stored in the scroller's AudioAttributesImplApi21Parcelizer field
        // before the scroll starts.
        smoothScroller.AudioAttributesImplApi21Parcelizer = targetPosition;
        layoutManager.startSmoothScroll(smoothScroller);
        return true;
    }

    public abstract int[] calculateDistanceToFinalSnap(
            androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager, View targetView);

    public abstract View findSnapView(androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager);

    public abstract int findTargetSnapPosition(androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY);

    /**
     * Runs on attach and whenever scrolling goes idle after movement. It returns early when there
     * is no view, no layout manager or no snap view, and it scrolls only when either offset is
     * nonzero.
     */
    final void snapToTargetExistingView() {
        if (recyclerView == null) {
            return;
        }
        androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View snapView = findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int[] snapDistance = calculateDistanceToFinalSnap(layoutManager, snapView);
        // For example, a distance of {0, -30} smooth-scrolls by -30 on y, while {0, 0} causes no
        // scroll.
        if (snapDistance[0] != 0 || snapDistance[1] != 0) {
            recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
        }
    }

    /**
     * Returns null for managers without ScrollVectorProvider, and snapFromFling then declines the
     * fling.
     */
    protected androidx.recyclerview.widget.RecyclerView.SmoothScroller createScroller(androidx.recyclerview.widget.RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof androidx.recyclerview.widget.RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        return new DecelerateSmoothScroller(recyclerView.getContext()) {
            // Once the target view is found, the distance to its snap position becomes the
            // action's scroll, with a duration computed from the larger axis. If that duration is
            // 0, the action is left unchanged.
            @Override
            public final void AudioAttributesCompatParcelizer(View targetView, androidx.recyclerview.widget.RecyclerView.SmoothScroller.Action action) {
                if (recyclerView == null) {
                    return;
                }
                int[] snapDistances = calculateDistanceToFinalSnap(recyclerView.getLayoutManager(),
                        targetView);
                final int dx = snapDistances[0];
                final int dy = snapDistances[1];
                // For example, dx = 30 and dy = -80 give a time computed for 80 pixels.
                final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                if (time > 0) {
                    action.IconCompatParcelizer = dx;
                    action.write = dy;
                    action.read = time;
                    action.RemoteActionCompatParcelizer = decelerateInterpolator;
                    action.AudioAttributesCompatParcelizer = true;
                }
            }

            @Override
            protected final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Divides 100 by the screen density in dpi; at 320 dpi this gives 0.3125 per
                // pixel, so denser screens get a smaller value per pixel.
                return 100.0F / displayMetrics.densityDpi;
            }
        };
    }
}
