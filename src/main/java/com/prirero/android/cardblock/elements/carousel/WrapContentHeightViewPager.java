/*
 * Lets a ViewPager size its height to its tallest attached page when the parent leaves the height
 * open, and lets it take touches only when there is room to scroll sideways. Wrap mode is off by
 * default. enableHeightWrapContent and disableHeightWrapContent only flip a flag that onMeasure
 * reads, so a change shows on the next measure pass. Every intercepted touch first runs
 * runIntegrityCheck. That method loads a cached two-array state or builds and caches a new one,
 * then compares the first int of each array. When they differ, it builds a report and ends with an
 * exception.
 */
package com.prirero.android.cardblock.elements.carousel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import o.ClassResolver;
import o.IntegrityReport;
import o.IntegrityReportSettings;

public class WrapContentHeightViewPager extends ViewPager {
    /**
     * Read only by onMeasure; while false, the width and height specs pass to ViewPager unchanged.
     */
    private boolean isHeightWrapEnabled = false;

    public WrapContentHeightViewPager(Context context) {
        super(context);
    }

    public WrapContentHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enableHeightWrapContent() {
        isHeightWrapEnabled = true;
    }

    public void disableHeightWrapContent() {
        isHeightWrapEnabled = false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (isHeightWrapEnabled) {

            // An EXACTLY spec skips the wrap logic, so a fixed height from the parent always wins.
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);

            // For unspecified or at-most height specs, use the height of the largest child.
            if (heightMode == MeasureSpec.UNSPECIFIED ||
                heightMode == MeasureSpec.AT_MOST) {
                // Find the max height of all views in the ViewPager
                int maxHeight = 0;
                // Only attached children are measured, so pages outside the ViewPager's offscreen
                // window do not count. With no children, maxHeight stays 0 and the pager gets an
                // exact height of 0.
                for (int i = 0; i < getChildCount(); i++) {
                    final View view = getChildAt(i);
                    // Each child gets the pager's own width spec and an unconstrained height, so
                    // it reports its natural content height. For example, children measuring 120,
                    // 300 and 180 px give a maxHeight of 300.
                    view.measure(widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    final int h = view.getMeasuredHeight();
                    if (h > maxHeight) maxHeight = h;
                }

                // Use that value as the height measure spec
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
            }

        }

        // In wrap mode with UNSPECIFIED or AT_MOST, this receives the EXACTLY spec built from
        // maxHeight in place of the parent's spec.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Runs on every intercept call, before the scroll test, so it also runs when the pager
        // cannot scroll.
        try {
            runIntegrityCheck();
        } catch (Throwable throwable) {
            // sneakyThrow rethrows checked throwables unwrapped, because this override cannot
            // declare them.
            throw sneakyThrow(throwable);
        }
        // Touches are intercepted only if the pager can scroll in at least one direction. With a
        // single page both tests are false and child views keep every event.
        return (canScrollHorizontally(1) || canScrollHorizontally(-1)) && super.onInterceptTouchEvent(event);
    }

    // Loads the check state (stored or freshly computed), compares its two values and reports a mismatch.
    private void runIntegrityCheck() throws Throwable {
        // Holds at least two arrays: index 1 carries the expected value and index 0 the actual
        // value, each in its first int.
        Object[] state;
        boolean useStoredState;
        try {
            long storedAt = ((Class<?>) ClassResolver.resolve(34
                    - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), (char) Color.red(0),
                    199 - (byte) KeyEvent.getModifierMetaStateMask())).getField("IconCompatParcelizer")
                    .getLong(null);
            // The cached state is reused only when the stored timestamp is not -1 and, plus 2013,
            // is not behind elapsedRealtime. For example, stored 10000 with now 11500 reuses it,
            // while now 13000 builds a new state.
            useStoredState = storedAt != -1L && storedAt + 2013L >= (Long) Class.forName("android.os.SystemClock")
                    .getDeclaredMethod("elapsedRealtime").invoke(null);
        } catch (Exception e) {
            // Any reflection failure here becomes a bare RuntimeException with no cause attached.
            throw new RuntimeException();
        }
        if (useStoredState) {
            state = (Object[]) ((Class<?>) ClassResolver.resolve(Color.rgb(0, 0, 0) + 16777250,
                    (char) (-1 - ImageFormat.getBitsPerPixel(0)),
                    200 - View.MeasureSpec.makeMeasureSpec(0, 0))).getField("write").get(null);
        } else {
            // Gets the application reflectively; if neither it nor its application context exists,
            // the check returns without comparing anything.
            Context context = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null, (Object[]) null);
            if (context != null) {
                context = context.getApplicationContext();
            }
            if (context == null) {
                return;
            }
            // The state builder receives the context, this view's identity hash and the constant
            // 4.
            int identityHashCode = System.identityHashCode(this);
            try {
                Object[] args = {context, identityHashCode, 4};
                state = (Object[]) Class.forName("com.google.android.gms.internal.measurement.zziz")
                        .getMethod("write", Context.class, int.class, int.class).invoke(null, args);
            } catch (Throwable e) {
                // Method.invoke wraps the callee's exception in InvocationTargetException, so the
                // cause is unwrapped and rethrown. The wrapper itself is rethrown only when there
                // is no cause.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Saves the new state, then the current elapsedRealtime, into static fields of
            // resolved classes, so a later call can take the cached branch.
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            ((Class<?>) ClassResolver.resolve(35
                    - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                    (char) Color.blue(0), 200 - Color.alpha(0))).getField("write").set(null, state);
            long now;
            try {
                now = (Long) Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime")
                        .invoke(null);
            } catch (Exception e) {
                throw new RuntimeException();
            }
            int classKey = 34 - View.resolveSizeAndState(0, 0, 0);
            float minVolume = AudioTrack.getMinVolume();
            ((Class<?>) ClassResolver.resolve(classKey,
                    (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                    200 - ExpandableListView.getPackedPositionGroup(0L))).getField("IconCompatParcelizer")
                    .set(null, now);
        }
        // Only the first element of each array is compared; equal values end the check with no
        // further work.
        int expected = ((int[]) state[1])[0];
        int actual = ((int[]) state[0])[0];
        if (actual != expected) {
            // Collects two values returned by static methods that receive the whole state array.
            List<Object> details = new ArrayList<>();
            Object firstDetail;
            try {
                Object[] args = {state};
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                firstDetail = ((Class<?>) ClassResolver.resolve((complexToFraction > 0.0F ? 1
                        : complexToFraction == 0.0F ? 0 : -1) + 17,
                        (char) (-1 - ExpandableListView.getPackedPositionChild(0L)),
                        MotionEvent.axisFromString("") + 1641))
                        .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            details.add(firstDetail);
            Object secondDetail;
            try {
                Object[] args = {state};
                float complexToFloat = TypedValue.complexToFloat(0);
                secondDetail = ((Class<?>) ClassResolver.resolve(17
                        - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                        (char) (MotionEvent.axisFromString("") + 1),
                        1640 - (ViewConfiguration.getTouchSlop() >> 8)))
                        .getMethod("IconCompatParcelizer", Object[].class).invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            details.add(secondDetail);
            // The report is constructed and not stored, so any effect comes from its constructor
            // alone.
            new IntegrityReport(actual, expected, IntegrityReportSettings.current, details);
            // Deliberately fails with a NullPointerException
            Toast.makeText(null, actual + ((Integer) null).intValue(), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Same scroll rule as interception: with no scrollable range the event is reported as
        // unhandled, so the parent can take it.
        return (canScrollHorizontally(1) || canScrollHorizontally(-1)) && super.onTouchEvent(event);
    }

    /**
     * Determines the height of this view
     *
     * @param measureSpec     A measureSpec packed into an int
     * @param measuredCurrent The view whose measured height is used
     * @return The height of this view, honoring constraints from measureSpec
     */
    private int measureHeight(int measureSpec, View measuredCurrent) {
        // An EXACTLY spec returns its size as is. Otherwise the given view's measured height is
        // used, limited by an AT_MOST size. For example, AT_MOST 400 with a child of 550 gives
        // 400, and UNSPECIFIED with a null view gives 0.
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            if (measuredCurrent != null) {
                result = measuredCurrent.getMeasuredHeight();
            }
            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by measureSpec
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
