/*
 * Lets a header view be dragged and flung vertically inside a CoordinatorLayout by changing its
 * offset. On ACTION_DOWN, onInterceptTouchEvent decides whether a drag may start, and it claims
 * the gesture once movement passes the touch slop. onTouchEvent then turns moves into scroll calls
 * and, on release, starts an OverScroller fling that FlingRunnable steps each animation frame. The
 * drag flag, active pointer, last Y, velocity tracker and scroller are shared by both handlers and
 * the runnable. Subclasses set the limits and whether dragging is allowed through the protected
 * hooks.
 */
package app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class HeaderBehavior<V extends View> extends ViewOffsetBehavior<V> {
    private boolean isBeingDragged;
    private int lastTouchY;
    private int activePointerId = -1;
    private int touchSlop = -1;
    private VelocityTracker velocityTracker;
    private Runnable flingRunnable;
    OverScroller scroller;

    public HeaderBehavior() {
    }

    public HeaderBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout coordinatorLayout, V view, MotionEvent motionEvent) {
        int n;
        int n2;
        boolean canDragView;
        if (this.touchSlop < 0) {
            this.touchSlop = ViewConfiguration.get(coordinatorLayout.getContext()).getScaledTouchSlop();
        }
        // 2: ACTION_MOVE
        if (motionEvent.getActionMasked() == 2 && this.isBeingDragged) {
            n = this.activePointerId;
            if (n == -1) {
                return false;
            }
            n = motionEvent.findPointerIndex(n);
            if (n == -1) {
                return false;
            }
            n2 = (int)motionEvent.getY(n);
            // Claims the gesture only after vertical travel beyond the slop: with slop 8, last Y
            // 100 and now 110, the travel is 10 > 8. That event then never reaches the velocity
            // tracker.
            if (Math.abs(n2 - this.lastTouchY) > this.touchSlop) {
                this.lastTouchY = n2;
                return true;
            }
        }
        // 0: ACTION_DOWN
        if (motionEvent.getActionMasked() == 0) {
            this.activePointerId = -1;
            n2 = (int)motionEvent.getX();
            n = (int)motionEvent.getY();
            // A drag starts only if the subclass allows it and the touch lands inside the view,
            // and the base canDragView returns false.
            if (this.canDragView(view) && coordinatorLayout.isPointInChildBounds(view, n2, n)) {
                canDragView = true;
            } else {
                canDragView = false;
            }
            this.isBeingDragged = canDragView;
            if (canDragView) {
                this.lastTouchY = n;
                this.activePointerId = motionEvent.getPointerId(0);
                if (this.velocityTracker == null) {
                    this.velocityTracker = VelocityTracker.obtain();
                }
                OverScroller overScroller = this.scroller;
                // Touching during a running fling stops it and claims the gesture at once.
                if (overScroller != null && !overScroller.isFinished()) {
                    this.scroller.abortAnimation();
                    return true;
                }
            }
        }
        VelocityTracker tracker = this.velocityTracker;
        if (tracker != null) {
            tracker.addMovement(motionEvent);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout coordinatorLayout, V view, MotionEvent motionEvent) {
        VelocityTracker velocityTracker;
        int n;
        int n2;
        // 1: up, 2: move, 3: cancel, 6: pointer up
        int n3 = motionEvent.getActionMasked();
        if (n3 != 1) {
            if (n3 != 2) {
                if (n3 != 3) {
                    n2 = 0;
                    if (n3 == 6) {
                        // Switches tracking to the other pointer: index 1 when index 0 lifts,
                        // otherwise index 0. Adding 0.5 rounds the Y.
                        n = motionEvent.getActionIndex() == 0 ? 1 : 0;
                        this.activePointerId = motionEvent.getPointerId(n);
                        this.lastTouchY = (int)(motionEvent.getY(n) + 0.5f);
                    }
                    n = n2;
                } else {
                    n = 0;
                    this.isBeingDragged = false;
                    this.activePointerId = -1;
                    velocityTracker = this.velocityTracker;
                    if (velocityTracker != null) {
                        velocityTracker.recycle();
                        this.velocityTracker = null;
                    }
                }
            } else {
                n3 = motionEvent.findPointerIndex(this.activePointerId);
                if (n3 == -1) {
                    return false;
                }
                n2 = this.lastTouchY;
                this.lastTouchY = n3 = (int)motionEvent.getY(n3);
                n = this.getMinOffset(view);
                // Moves by the finger's travel, limited to [getMinOffset, 0] by scroll. For
                // example, last Y 500, now 470 and offset 0 give a target of -30.
                this.scroll(coordinatorLayout, view, this.getTopAndBottomOffset() - (n2 - n3), n, 0);
                n = 0;
            }
        } else {
            velocityTracker = this.velocityTracker;
            if (velocityTracker != null) {
                velocityTracker.addMovement(motionEvent);
                // Velocity is in pixels per second, and the fling runs from the current offset
                // with Y limited to [-getMaxOffset, 0].
                this.velocityTracker.computeCurrentVelocity(1000);
                float f = this.velocityTracker.getYVelocity(this.activePointerId);
                n = -this.getMaxOffset(view);
                // Removes a pending earlier fling so it stops stepping the scroller.
                if (this.flingRunnable != null) {
                    view.removeCallbacks(this.flingRunnable);
                    this.flingRunnable = null;
                }
                if (this.scroller == null) {
                    this.scroller = new OverScroller(view.getContext());
                }
                this.scroller.fling(0, this.getViewOffset(), 0, Math.round(f), 0, 0, n, 0);
                // If the fling already has nothing to do, onFlingFinished is called at once
                // instead of posting the runnable.
                if (this.scroller.computeScrollOffset()) {
                    this.flingRunnable = new FlingRunnable(coordinatorLayout, view);
                    ViewHelper.postOnAnimation(view, this.flingRunnable);
                } else {
                    this.onFlingFinished(coordinatorLayout, view);
                }
                // Marks the event as handled even though the drag has just ended.
                n = 1;
            } else {
                n = 0;
            }
            this.isBeingDragged = false;
            this.activePointerId = -1;
            velocityTracker = this.velocityTracker;
            if (velocityTracker != null) {
                velocityTracker.recycle();
                this.velocityTracker = null;
            }
        }
        // For up and cancel the tracker was just recycled, so only other actions reach it here.
        velocityTracker = this.velocityTracker;
        if (velocityTracker != null) {
            velocityTracker.addMovement(motionEvent);
        }
        // Returns true while dragging or when a fling was set up.
        if (!this.isBeingDragged && n == 0) {
            return false;
        }
        return true;
    }

    /**
     * Sets the view offset to n clamped to [n2, n3] and returns the old offset minus the new one.
     * For example, current -10, request -50 and range [-40, 0] give -40 and return 30. Nothing
     * moves, and 0 is returned, when n2 is 0, the current offset lies outside the range, or the
     * offset is unchanged.
     */
    public int scroll(CoordinatorLayout coordinatorLayout, V v, int n, int n2, int n3) {
        int n4 = this.getViewOffset();
        if (n2 != 0 && n4 >= n2 && n4 <= n3) {
            // Clamp the requested offset to the range [n2, n3].
            if (n < n2) {
                n = n2;
            } else if (n > n3) {
                n = n3;
            }
            if (n != n4) {
                this.setViewOffset(n);
                return n4 - n;
            }
            return 0;
        }
        return 0;
    }

    public int getTopAndBottomOffset() {
        return this.getViewOffset();
    }

    protected int getMinOffset(V v) {
        return -v.getHeight();
    }

    protected int getMaxOffset(V v) {
        return v.getHeight();
    }

    protected boolean canDragView(V v) {
        return false;
    }

    protected void onFlingFinished(CoordinatorLayout coordinatorLayout, V v) {
    }

    final class FlingRunnable
            implements Runnable {
        private final V view;
        private final CoordinatorLayout parent;
        private HeaderBehavior behavior;

        FlingRunnable(CoordinatorLayout coordinatorLayout, V v) {
            this.behavior = HeaderBehavior.this;
            this.parent = coordinatorLayout;
            this.view = v;
        }

        @Override
        public final void run() {
            // Each frame moves the view to the scroller's current Y with bounds that clamp
            // nothing, then reposts itself. Once the scroller is done it calls onFlingFinished.
            if (this.view != null && this.behavior.scroller != null) {
                if (this.behavior.scroller.computeScrollOffset()) {
                    this.behavior.scroll(this.parent, this.view, this.behavior.scroller.getCurrY(), -2147483647 - 1, Integer.MAX_VALUE);
                    ViewHelper.postOnAnimation(this.view, this);
                } else {
                    this.behavior.onFlingFinished(this.parent, this.view);
                }
            }
        }
    }
}
