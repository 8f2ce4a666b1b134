/*
 * Base type for agenda rows decoded from JSON, where the row_type property picks the regular,
 * banner or master subclass and defaults to regular when it is missing. Only annotated fields are
 * mapped, since getter and setter detection is off. Most accessors return their field directly.
 * getId first runs a check through classes found with ReflectionHelper. It reuses or refreshes a
 * values array and a timestamp held in static fields of those classes, and throws if two stored
 * figures disagree.
 */
package com.prirero.android.models.agenda;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import o.MismatchReport;
import o.ReflectionHelper;

@JsonAutoDetect(getterVisibility= JsonAutoDetect.Visibility.NONE,
        setterVisibility= JsonAutoDetect.Visibility.NONE,
        isGetterVisibility= JsonAutoDetect.Visibility.NONE)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, property = "row_type", include = JsonTypeInfo.As.PROPERTY, visible = true, defaultImpl = RegularAgendaRowInfo.class)
@JsonSubTypes({
        @JsonSubTypes.Type(name="regular", value=RegularAgendaRowInfo.class),
        @JsonSubTypes.Type(name="banner", value=BannerAgendaRowInfo.class),
        @JsonSubTypes.Type(name="master", value=MasterAgendaRowInfo.class),
})
public abstract class BaseAgendaRowInfo implements Serializable, AgendaDayRecyclerAdapter.AgendaBinder {
    private static final long serialVersionUID = -7099956628142105156L;
    public static final String ROW_TYPE_MASTER = "master";

    public static final String ROW_TYPE = "row_type";

    @JsonProperty("title")
    public String title;

    @JsonProperty("subtitle")
    public String subtitle;

    @JsonProperty("description")
    public String description;

    @JsonProperty("id")
    public String id;

    @JsonProperty("registered")
    public boolean isRegistered;

    // The type info is marked visible, so after the subclass is chosen the same row_type value is
    // also written into this field.
    @JsonProperty(ROW_TYPE)
    public String rowType;

    public String getRowType() {
        return rowType;
    }

    // The value returned is always the id field. The check only decides whether getId returns or
    // throws.
    public String getId() {
        try {
            Object[] values;
            // Integrity check: reuse the cached values unless missing or stale, then compare the two stored checksums
            loaded: {
                refresh: {
                    try {
                        int i = 36 - View.resolveSize(0, 0);
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        // The stored timestamp is read from a static field of a class that
                        // ReflectionHelper.lookup resolves from arguments computed by framework
                        // calls.
                        long timestamp = ((Class) ReflectionHelper.lookup(i,
                                (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                164 - View.MeasureSpec.makeMeasureSpec(0, 0))).getField("IconCompatParcelizer")
                                .getLong(null);
                        // A stored value of -1 forces the values to be loaded again.
                        if (timestamp == -1L) {
                            break refresh;
                        }
                        // Cached values older than 1898 milliseconds of elapsedRealtime count as
                        // stale. For example, a timestamp of 10000 is reused until uptime passes
                        // 11898.
                        if (timestamp + 1898L < (Long) Class.forName("android.os.SystemClock")
                                .getDeclaredMethod("elapsedRealtime").invoke(null)) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        // Any reflection failure while checking freshness becomes a bare
                        // RuntimeException with no cause.
                        throw new RuntimeException();
                    }
                    // The cache is fresh, so the stored values array is reused and the reload
                    // block is skipped.
                    int i = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 36;
                    char c = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
                    float minVolume = AudioTrack.getMinVolume();
                    values = (Object[]) ((Class) ReflectionHelper.lookup(i, c,
                            (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 164))
                            .getField("RemoteActionCompatParcelizer").get(null);
                    break loaded;
                }
                // Reload path: the current application is obtained through
                // ActivityThread.currentApplication by reflection.
                Context context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication")
                        .invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // With no application context, the check is skipped and the id is returned
                // unchecked.
                if (context == null) {
                    return id;
                }
                // The row's identity hash is passed with the context to the static read method,
                // which produces the values array.
                int identityHashCode = System.identityHashCode(this);
                try {
                    Object[] args = new Object[2];
                    args[1] = identityHashCode;
                    args[0] = context;
                    values = (Object[]) ((Class) ReflectionHelper.lookup(36
                            - (ViewConfiguration.getScrollBarSize() >> 8),
                            (char) (ViewConfiguration.getKeyRepeatDelay() >> 16), KeyEvent.keyCodeFromString("") + 164))
                            .getMethod("read", Context.class, int.class).invoke(null, args);
                } catch (Throwable e) {
                    // Unwraps the reflective wrapper so that the read method's own exception is
                    // rethrown.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The new values are stored back into the static field, and the current
                // elapsedRealtime becomes the cache timestamp. Calls within the freshness window
                // then reuse these values.
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                ((Class) ReflectionHelper.lookup((packedPositionForChild < 0L ? -1
                        : packedPositionForChild == 0L ? 0 : 1) + 37, (char) TextUtils.indexOf("", ""),
                        (ViewConfiguration.getScrollDefaultDelay() >> 16) + 164))
                        .getField("RemoteActionCompatParcelizer").set(null, values);
                long elapsed;
                try {
                    elapsed = (Long) Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime")
                            .invoke(null);
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = elapsed;
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                ((Class) ReflectionHelper.lookup(37
                        - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                        (char) TextUtils.indexOf("", "", 0), 164 - Color.alpha(0))).getField("IconCompatParcelizer")
                        .set(null, timestamp);
            }
            // values[1][0] holds the expected figure and values[0][0] the actual one. Each must be
            // a non-empty int array, or a cast or index exception escapes.
            int expected = ((int[]) values[1])[0];
            int actual = ((int[]) values[0])[0];
            if (actual != expected) {
                // A MismatchReport is built from both figures and 4, and is not kept. The thrown
                // exception carries only the actual figure as its message.
                new MismatchReport(actual, expected, 4);
                throw new RuntimeException(String.valueOf(actual));
            }
            return id;
        } catch (Throwable thrown) {
            // Checked throwables from reflection are rethrown unchanged, so getId needs no throws
            // clause.
            throw sneakyThrow(thrown);
        }
    }

    @JsonProperty("start")
    public String start;

    public String getStart() {
        return start;
    }

    @JsonProperty("start_ts")
    public Long startTimestamp;

    public Long getStartTimestamp() {
        return startTimestamp;
    }

    @JsonProperty("end")
    public String end;

    public String getEnd() {
        return end;
    }

    @JsonProperty("end_ts")
    public Long endTimestamp;

    public Long getEndTimestamp() {
        return endTimestamp;
    }

    @JsonProperty("next_page")
    public Map<String, Object> nextPage;

    public Map<String, Object> getNextPage() {
        return nextPage;
    }

    @JsonProperty("actions")
    public List<Map<String, Object>> actions;

    public List<Map<String, Object>> getActions() {
        return actions;
    }

    // The cast to the inferred type T lets a checked Throwable escape as if it were unchecked. The
    // RuntimeException return type only lets callers write throw sneakyThrow(...).
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
