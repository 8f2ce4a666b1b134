/*
 * Supplies slider block creators, but before creating one it compares two checksum values held in
 * classes loaded through ReflectionHelper and fails if they differ. Computed checksum arrays and
 * the time they were computed are kept in static fields named read and write on those loaded
 * classes, so a recent result is reused. When no application context is available, the comparison
 * is skipped. createSliderBlockCreator is the factory that subclasses override, and
 * getLazyDataType tells the JSON reader to produce SliderBlockData.
 */
package com.prirero.android.models.block;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fasterxml.jackson.core.type.TypeReference;

import o.IntegrityCodes;
import o.ReflectionHelper;
import o.ValueMismatchReporter;

public class SliderBlockInfo extends FixedSizeBlockInfo<SliderContent> {

    private static final long serialVersionUID = -1276296503298663602L;

    @Override
    protected BlockCreator getBlockCreatorInner() {
        try {
            // Integrity check: cached checksums are reused for a short time, otherwise they are recomputed
            boolean cacheValid;
            try {
                // Reads the last computation time from the static write field; any reflection
                // failure here becomes a bare RuntimeException.
                int lookupId = 35 - android.os.Process.getGidForName("");
                char lookupKey = (char) Color.argb(0, 0, 0, 0);
                float zero = TypedValue.complexToFloat(0);
                long lastCheckTime = ((Class<?>) ReflectionHelper.loadClass(lookupId, lookupKey,
                        (zero > 0.0F ? 1 : zero == 0.0F ? 0 : -1) + 164)).getField("write").getLong(null);
                // -1 marks that no time is recorded. Otherwise the cache counts as fresh while the
                // last time plus 2033 is at least the current elapsedRealtime, which counts
                // milliseconds: for example, last 10000 and now 11500 reuses the cache, while now
                // 12100 recomputes.
                cacheValid = lastCheckTime != -1L
                        && lastCheckTime + 2033L >= (Long) Class.forName("android.os.SystemClock")
                                .getDeclaredMethod("elapsedRealtime").invoke(null);
            } catch (Exception e) {
                throw new RuntimeException();
            }

            Object[] checksums;
            if (cacheValid) {
                float zero = TypedValue.complexToFloat(0);
                checksums = (Object[]) ((Class<?>) ReflectionHelper.loadClass(36
                        - (zero > 0.0F ? 1 : zero == 0.0F ? 0 : -1),
                        (char) KeyEvent.normalizeMetaState(0), ExpandableListView.getPackedPositionType(0L) + 164))
                        .getField("read").get(null);
            } else {
                // The application is fetched reflectively through
                // ActivityThread.currentApplication. If neither it nor its application context is
                // available, a creator is returned without any comparison.
                Context context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                if (context == null) {
                    return createSliderBlockCreator();
                }
                // The context and this object's identity hash are passed to the reflectively
                // called static method, which returns the checksum array.
                int identityHashCode = System.identityHashCode(this);
                try {
                    Object[] args = new Object[2];
                    args[1] = identityHashCode;
                    args[0] = context;
                    int lookupId = View.combineMeasuredStates(0, 0) + 36;
                    double zero = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    checksums = (Object[]) ((Class<?>) ReflectionHelper.loadClass(lookupId,
                            (char) (zero > 0.0 ? 1 : zero == 0.0 ? 0 : -1),
                            ExpandableListView.getPackedPositionGroup(0L) + 164))
                            .getMethod("RemoteActionCompatParcelizer", Context.class, int.class).invoke(null, args);
                } catch (Throwable e) {
                    // An invocation failure is unwrapped, so the underlying cause is thrown rather
                    // than the reflection wrapper.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                ((Class<?>) ReflectionHelper.loadClass(KeyEvent.normalizeMetaState(0) + 36,
                        (char) (ViewConfiguration.getScrollDefaultDelay() >> 16),
                        (ViewConfiguration.getJumpTapTimeout() >> 16) + 164)).getField("read").set(null, checksums);
                // The new array has just been stored in read; the current elapsedRealtime is now
                // stored in write, so calls within the window take the cached branch.
                long now;
                try {
                    now = (Long) Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime")
                            .invoke(null);
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                int lookupId = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 36;
                long threadTime = SystemClock.currentThreadTimeMillis();
                ((Class<?>) ReflectionHelper.loadClass(lookupId,
                        (char) (1 - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1)),
                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 164)).getField("write").set(null, now);
            }

            // Element 0 of the int array at index 1 is the expected value, and element 0 of the
            // one at index 0 is the actual value.
            int expected = ((int[]) checksums[1])[0];
            int actual = ((int[]) checksums[0])[0];
            // A mismatch constructs a ValueMismatchReporter and then throws a RuntimeException
            // whose message is the actual value.
            if (actual != expected) {
                new ValueMismatchReporter(actual, expected, IntegrityCodes.reason);
                throw new RuntimeException(String.valueOf(actual));
            }
            return createSliderBlockCreator();
        } catch (Throwable thrown) {
            // Every throwable, checked ones included, leaves unchanged through rethrow; the throw
            // keyword satisfies the compiler that this path ends.
            throw rethrow(thrown);
        }
    }

    /**
     * BannerBlockInfo overrides this to supply a BannerBlockCreator.
     */
    protected SliderBlockCreator createSliderBlockCreator() {
        return new SliderBlockCreator();
    }

    @Override
    public TypeReference<SliderBlockData> getLazyDataType() {
        // The anonymous subclass keeps SliderBlockData as a readable type argument, which Jackson
        // needs in order to build that type.
        return new TypeReference<SliderBlockData>() {};
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so no throws clause is needed; the
        // cast is erased at runtime and the original throwable propagates.
        throw (T) thrown;
    }
}
