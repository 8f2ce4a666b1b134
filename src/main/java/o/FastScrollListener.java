package o;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Written (from FastScroller): keeps the fast scroller's handle in step with the list. While the
 * list scrolls (and the handle is not being dragged) the handle moves to the list's scroll
 * fraction; the view provider hears when scrolling starts and stops.
 */
final class FastScrollListener extends RecyclerView.OnScrollListener {
    private final FastScroller scroller;
    private int lastState = RecyclerView.SCROLL_STATE_IDLE;

    FastScrollListener(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (scroller.viewProvider != null) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE && lastState == RecyclerView.SCROLL_STATE_IDLE) {
                scroller.viewProvider.onScrollStarted();
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE && lastState != RecyclerView.SCROLL_STATE_IDLE) {
                scroller.viewProvider.onScrollFinished();
            }
        }
        lastState = newState;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!scroller.isDragging) {
            syncHandlePosition(recyclerView);
        }
    }

    /** Moves the handle to the list's scroll fraction (offset over the scrollable range). */
    void syncHandlePosition(RecyclerView recyclerView) {
        if (recyclerView == null || scroller.handle == null || recyclerView.getChildCount() == 0) {
            return;
        }
        int offset;
        int scrollable;
        if (scroller.orientation == 1) {
            offset = recyclerView.computeVerticalScrollOffset();
            scrollable = recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent();
        } else {
            offset = recyclerView.computeHorizontalScrollOffset();
            scrollable = recyclerView.computeHorizontalScrollRange() - recyclerView.computeHorizontalScrollExtent();
        }
        scroller.updateHandlePosition(scrollable > 0 ? offset / (float) scrollable : 0f);
    }
}
