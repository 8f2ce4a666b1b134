/*
 * Touch handler for the fast-scroll handle. On press and drag it turns the finger's position along
 * the track into a fraction, moves the handle and bubble to match, scrolls the RecyclerView to the
 * corresponding item and shows that item's section title. On release it clears the drag flag. It
 * reads and writes FastScroller's package-visible fields directly.
 */
package o;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

final class ScrollTouchListener implements View.OnTouchListener {
    private FastScroller scroller;

    ScrollTouchListener(FastScroller fastScroller) {
        this.scroller = fastScroller;
    }

    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // This is requested on every event, so ancestor views cannot take over the gesture partway
        // through a drag.
        this.scroller.requestDisallowInterceptTouchEvent(true);
        // ACTION_DOWN or ACTION_MOVE
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
            if (this.scroller.sectionAdapter != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                // onHandleGrabbed and onHandleReleased are called only when the adapter provides
                // section titles.
                this.scroller.viewProvider.onHandleGrabbed();
            }
            this.scroller.isDragging = true;
            float f = 0.0f;
            float range;
            if (this.scroller.orientation == 1) {
                float rawY = motionEvent.getRawY();
                View handle = this.scroller.handle;
                int[] location = {0, (int) handle.getY()};
                ((View) handle.getParent()).getLocationInWindow(location);
                f = rawY - ((float) location[1]);
                range = (float) (this.scroller.getHeight() - this.scroller.handle.getHeight());
            } else {
                float rawX = motionEvent.getRawX();
                View handle = this.scroller.handle;
                int[] location = {(int) handle.getX(), 0};
                ((View) handle.getParent()).getLocationInWindow(location);
                f = rawX - ((float) location[0]);
                range = (float) (this.scroller.getWidth() - this.scroller.handle.getWidth());
            }
            // For example, with a 1000px scroller, a 100px handle and the finger 450px below the
            // top, the fraction is 450 / 900 = 0.5.
            float fraction = f / range;
            this.scroller.updateHandlePosition(fraction);
            RecyclerView recyclerView = this.scroller.recyclerView;
            if (recyclerView != null) {
                int itemCount = recyclerView.getAdapter().getItemCount();
                // For example, with 50 items and a fraction of 0.5, item 25 is shown. A fraction
                // of 1 or more is clamped to item 49, and a negative fraction to item 0.
                int min = (int) Math.min(Math.max(0.0f, (float) ((int) (((float) itemCount) * fraction))), (float) (itemCount - 1));
                recyclerView.scrollToPosition(min);
                if (!(this.scroller.sectionAdapter == null || this.scroller.bubbleText == null)) {
                    this.scroller.bubbleText.setText(this.scroller.sectionAdapter.getSectionTitle(min));
                }
            }
            return true;
        } else if (motionEvent.getAction() != MotionEvent.ACTION_UP) {
            return false;
        } else {
            this.scroller.isDragging = false;
            if (this.scroller.sectionAdapter != null) {
                this.scroller.viewProvider.onHandleReleased();
            }
            return true;
        }
    }
}
