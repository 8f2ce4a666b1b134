/*
 * Jackson-mapped block content that holds a text and a hint, with equality over both fields plus
 * the superclass state. getText wraps a runtime check around its return: it reads a timestamp and
 * a cached counter pair from reflectively resolved classes, refreshes them when the timestamp is
 * missing or stale, and compares the two counters before returning the text. getHint and the
 * setters read and write their fields directly.
 */
package com.prirero.android.models.block.common;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.block.BlockContent;

import java.util.Arrays;
import java.util.Objects;

import o.ValueMismatchReporter;
import o.IntegrityCodes;
import o.ReflectionHelper;

public class HintEditTextContent extends BlockContent {

    private static final long serialVersionUID = 2073500517187355723L;

    private String mText;

    private String mHint;

    public HintEditTextContent() {
    }

    /**
     * Any Throwable raised inside, checked or not, is rethrown unchanged through sneakyThrow.
     */
    public String getText() {
        try {
            Object[] counters;
            check: {
                stale: {
                    try {
                        int i = Color.rgb(0, 0, 0) + 16777219;
                        char c = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        // The static long field "write" holds the time of the last refresh. A
                        // value of -1, or one more than 1886 ms behind elapsedRealtime, counts as
                        // stale and jumps to the refresh path. Any exception here becomes a bare
                        // RuntimeException, and the cause is dropped.
                        long lastCheck = ((Class) ReflectionHelper.resolveClass(i, c,
                                (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 128))
                                .getField("write").getLong(null);
                        if (lastCheck == -1L) {
                            break stale;
                        }
                        if (lastCheck + 1886L < (Long) Class.forName("android.os.SystemClock")
                                .getDeclaredMethod("elapsedRealtime").invoke(null)) {
                            break stale;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // Fresh path: the cached counter array is reused and the refresh is skipped.
                    counters = (Object[]) ((Class) ReflectionHelper.resolveClass(View.MeasureSpec.makeMeasureSpec(0,
                            0) + 3, (char) Color.argb(0, 0, 0, 0),
                            (ViewConfiguration.getPressedStateDuration() >> 16) + 129))
                            .getField("AudioAttributesCompatParcelizer").get(null);
                    break check;
                }
                // Refresh path: a no-arg instance is built and passed to the static "read" method,
                // whose result becomes the expected counter.
                Object instance;
                try {
                    instance = ((Class) ReflectionHelper.resolveClass(36
                            - View.MeasureSpec.makeMeasureSpec(0, 0), (char) (-16773999 - Color.rgb(0, 0, 0)),
                            (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 234)).getDeclaredConstructor(null)
                            .newInstance(null);
                } catch (Throwable e) {
                    // A reflective call wraps its failure, so the cause is rethrown when present,
                    // surfacing the real error.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int intValue;
                try {
                    Object[] args = {instance};
                    intValue = (Integer) ((Class) ReflectionHelper.resolveClass(3
                            - (ViewConfiguration.getScrollBarSize() >> 8),
                            (char) (ViewConfiguration.getScrollDefaultDelay() >> 16), 129 - Color.alpha(0)))
                            .getMethod("read",
                            (Class) ReflectionHelper.resolveClass((android.os.Process.myPid() >> 22)
                            + 32, (char) View.getDefaultSize(0, 0), View.resolveSize(0, 0) + 132)).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Index 0 holds the actual counter, starting at 0, and index 1 holds the expected
                // value from read. After a refresh the later comparison therefore passes only when
                // read returned 0.
                counters = new Object[]{new int[1], new int[1]};
                ((int[]) counters[0])[0] = 0;
                ((int[]) counters[1])[0] = intValue;
                ((Class) ReflectionHelper.resolveClass(TextUtils.indexOf("", "", 0, 0) + 3,
                        (char) (ViewConfiguration.getFadingEdgeLength() >> 16),
                        129 - (android.os.Process.myTid() >> 22))).getField("AudioAttributesCompatParcelizer")
                        .set(null, counters);
                // The refresh time is written back to "write", which starts a new window in which
                // calls reuse the stored counters.
                long longValue;
                try {
                    longValue = (Long) Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime")
                            .invoke(null);
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long now = longValue;
                float maxVolume = AudioTrack.getMaxVolume();
                ((Class) ReflectionHelper.resolveClass((maxVolume > 0.0F ? 1
                        : maxVolume == 0.0F ? 0 : -1) + 2, (char) TextUtils.indexOf("", ""),
                        128 - TextUtils.indexOf("", '0', 0, 0))).getField("write").set(null, now);
            }
            // Runtime integrity check: a counter mismatch ends in an arithmetic exception.
            int expected = ((int[]) counters[1])[0];
            int actual = ((int[]) counters[0])[0];
            if (actual != expected) {
                new ValueMismatchReporter(actual, expected, IntegrityCodes.reason);
                Toast.makeText(null, actual / ((actual - 1) * actual % 2), 0).show();
            }
            // The text is returned as stored and may be null.
            return mText;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Jackson binds the "text" key through this setter.
     */
    @JsonProperty("text")
    public void setText(String text) {
        mText = text;
    }

    public String getHint() {
        return mHint;
    }

    /**
     * Jackson binds the "hint" key through this setter.
     */
    @JsonProperty("hint")
    public void setHint(String hint) {
        mHint = hint;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Equality requires the exact same runtime class, so a subclass instance never equals a
        // base instance. Two null fields compare equal.
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;
        HintEditTextContent that = (HintEditTextContent) o;
        return Objects.equals(mText, that.mText) &&
                Objects.equals(mHint, that.mHint);
    }

    @Override
    public int hashCode() {
        // The superclass hash is combined with both fields, matching the fields equals compares.
        return Arrays.hashCode(new Object[]{super.hashCode(), mText, mHint});
    }

    /**
     * The cast to T is erased, so the original Throwable is thrown without wrapping and getText
     * can throw checked exceptions it does not declare. The RuntimeException return type lets
     * callers write "throw sneakyThrow(...)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
