package app;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/** The scroller of an auto-scrolling pager: each scroll lasts its duration times scrollDurationFactor. */
public class DurationScroller extends Scroller {

    public double scrollDurationFactor = 1.0;

    public DurationScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollDurationFactor));
    }
}
