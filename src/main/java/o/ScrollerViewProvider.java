package o;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Written (from its callers FastScroller, ScrollTouchListener, FastScrollListener and its subclass
 * FastScrollThumb): the views of a fast scroller (the handle, the section bubble and its text) and
 * how they behave when the handle is grabbed or released and when the list starts or stops
 * scrolling. The behaviours are asked for once, the first time an event needs them.
 */
public abstract class ScrollerViewProvider {
    FastScroller scroller;
    private ViewBehavior handleBehavior;
    private ViewBehavior bubbleBehavior;
    private boolean behaviorsMade;

    public abstract View provideHandleView();

    public abstract View provideBubbleView(ViewGroup container);

    public abstract TextView provideBubbleTextView();

    /** Offset of the bubble from the handle along the scroll direction. */
    public abstract int getBubbleOffset();

    /** May be null: the handle has no behaviour. */
    protected abstract ViewBehavior provideHandleBehavior();

    /** May be null: the bubble has no behaviour. */
    protected abstract ViewBehavior provideBubbleBehavior();

    public void onHandleGrabbed() {
        for (ViewBehavior behavior : behaviors()) behavior.onHandleGrabbed();
    }

    public void onHandleReleased() {
        for (ViewBehavior behavior : behaviors()) behavior.onHandleReleased();
    }

    public void onScrollStarted() {
        for (ViewBehavior behavior : behaviors()) behavior.onScrollStarted();
    }

    public void onScrollFinished() {
        for (ViewBehavior behavior : behaviors()) behavior.onScrollFinished();
    }

    private java.util.List<ViewBehavior> behaviors() {
        if (!behaviorsMade) {
            handleBehavior = provideHandleBehavior();
            bubbleBehavior = provideBubbleBehavior();
            behaviorsMade = true;
        }
        java.util.List<ViewBehavior> list = new java.util.ArrayList<>(2);
        if (handleBehavior != null) list.add(handleBehavior);
        if (bubbleBehavior != null) list.add(bubbleBehavior);
        return list;
    }
}
