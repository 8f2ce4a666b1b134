/*
 * Shows the agenda filter screen. The category data passed in the arguments is copied into a
 * working list. List-mode categories are drawn as switch rows and tags-mode categories as colored
 * chips, and each toggle updates both the option model and the visibility of the clear-all
 * control. Apply and clear-all write the working list into the saved state of the previous
 * navigation entry, and apply then pops this screen. Analytics events for apply, clear and close
 * are sent only when a list id argument is present, and onCreate runs five reflective state checks
 * before normal fragment creation.
 */
package com.prirero.android.fragments.agenda;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.navigation.fragment.NavHostFragment;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.ObjectWriter;
import com.fasterxml.jackson.databind.node.NullNode;
import com.google.android.flexbox.FlexboxLayout;
import com.lpl.lpleventsv2.R;
import com.prirero.android.fragments.CoreFragment;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.utils.analytics.events.AgendaFiltersClearEvent;
import com.prirero.android.utils.analytics.events.AgendaFiltersCloseEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import o.AgendaUtils;
import androidx.navigation.NavBackStackEntry;
import o.CategoryRowPair;
import androidx.core.graphics.ColorUtils;
import androidx.core.content.ContextCompat;
import o.ErrorReporter;
import o.ExpandAnimator;
import o.FilterChipView;
import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import androidx.appcompat.widget.SwitchCompat;
import o.IntegrityFailure;
import com.annimon.stream.function.Function;
import o.ReflectionHelper;
import o.RumEventSink;
import com.annimon.stream.function.Predicate;
import o.TeaCipher;

/**
 * Fragment that owns the filter model (filterCategories) and the views built from it, and keeps
 * the two in step through the option listeners and clearAll. The static tables and the decodeName
 * helpers exist only for onCreate's checks; the UI methods never touch them.
 */
public class AgendaFiltersFragment extends CoreFragment {
    /**
     * Byte tables and int keys read by the decodeName helpers to build class, field and method
     * names at run time: decodeNameA reads nameTableA, decodeNameB nameTableD, decodeNameD
     * nameTableC and decodeNameC nameKeys.
     */
    public static final byte[] nameTableD = {};
    public static final int nameKeyE;
    private static byte[] nameTableC;
    public static final int nameKeyB;
    public static final byte[] nameTableA;
    public static final int nameKeyC;
    private static int[] nameKeys;
    static {
        // Assigned once in the static initializer, before any decodeName helper can run, so every
        // onCreate sees the same tables.
        nameKeyE = 140;
        nameTableA = new byte[]{};
        nameKeyB = 126;
        nameTableC = new byte[]{};
        nameKeyC = 115;
        nameKeys = new int[]{};
    }
    /**
     * Argument key for the serialized ArrayList of FilterCategory read by getFiltersData;
     * updateAgendaFilters writes the edited list back under the identical literal string
     * "FiltersCategory".
     */
    public static final String FILTERS_CATEGORY_ARG = "FiltersCategory";
    /**
     * Argument key for the list id; its presence gates every analytics event, and its value is
     * read back with getString and an empty-string default.
     */
    public static final String FILTERS_LIST_ID_ARG = "FiltersListId";
    /**
     * Translation keys resolved through AgendaUtils.translations() for the title, the clear-all
     * label, the apply button and the tags "show all" label.
     */
    private static final String I18N_FILTER_TITLE = "agenda_nav.filters.title";
    private static final String I18N_FILTER_CLEAR_ALL = "agenda_nav.filters.clear_all";
    private static final String I18N_FILTER_APPLY = "agenda_nav.filters.apply_filters";
    private static final String I18N_FILTER_SHOW_ALL = "agenda_nav.filters.show_all";
    /**
     * Container for the category rows, filled by initFilters in this order: list-mode rows, one
     * divider, then each tags-mode row followed by its own divider; clearAll walks its children.
     */
    private LinearLayout layout;
    private TextView clearAll;
    private Button applyFiltersButton;
    /**
     * Working copies of the categories; option listeners mutate the selection flags here, and this
     * list is what gets published and tracked.
     */
    private ArrayList<FilterCategory> filterCategories = new ArrayList<>();
    /**
     * Reassigned for every category row built, so after initFilters it refers to the last row
     * created, and removeListeners reaches only that holder.
     */
    private BaseFilterCategoryViewHolder filterCategoryHolder;
    /**
     * Result of the last showOrHideClearAll pass: true when at least one option in any category is
     * selected.
     */
    private boolean isAnyFilterSelected;
    /**
     * Decides contrast styling; any appearance other than Default switches titles, switch labels,
     * chip text and the scroll view background to contrast colors.
     */
    private final ContrastModeHelper contrastModeHelper = AgendaUtils.contrastModeHelper();

    /**
     * Runs five checks in sequence, each as a labeled block: read a stored timestamp, reuse a
     * cached state array if it is recent enough, otherwise rebuild the array, store it and record
     * the time. Each array holds two one-element int arrays, with the actual value at index 0 and
     * the expected value at index 1. Only when no check throws does the fragment finish creating
     * and set hasToolbar.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runtime integrity checks: each one reads or refreshes a stored state and crashes on a mismatch
        try {
            // Builds the class name (str) and no-arg static method name (str2) of the time source;
            // every staleness test below invokes this same method to get "now", so all windows are
            // measured in its units.
            Object[] array_method = new Object[1];
            decodeNameC((ViewConfiguration.getLongPressTimeout() >> 16) + 22, new int[]{}, array_method);
            String str = (String) array_method[0];
            Object[] array_method2 = new Object[1];
            decodeNameC(View.resolveSizeAndState(0, 0, 0) + 15, new int[]{}, array_method2);
            String str2 = (String) array_method2[0];

            // Filled either from the cached static field or by the rebuild path; the comparison
            // after the labeled block requires it to be assigned on both paths.
            Object[] firstState;
            // Breaking out of firstCheck means firstState is ready; falling out of firstRefresh
            // instead leads to the rebuild.
            firstCheck:
            {
                firstRefresh:
                {
                    // Reads the stored timestamp as a static long field of a class returned by
                    // ReflectionHelper.resolve.
                    try {
                        long lastChecked = ((Class) ReflectionHelper.resolve(3
                                - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                (char) (ViewConfiguration.getScrollBarSize() >> 8),
                                129 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)))
                                .getField(decodeNameA(nameTableA[86], nameTableA[55], nameTableA[20])).getLong(null);
                        // A timestamp of -1 marks a state that was never computed, so it is
                        // rebuilt.
                        if (lastChecked == -1L) {
                            break firstRefresh;
                        }
                        // Stale when lastChecked + 1971 is below now. For example, lastChecked
                        // 10000 with now 11972 rebuilds (11971 < 11972), while now 11971 reuses
                        // the cache.
                        if (lastChecked + 1971L < ((Long) Class.forName(str).getDeclaredMethod(str2).invoke(null)).longValue()) {
                            break firstRefresh;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // Fresh path: the cached Object[] is read from a static field, and the rebuild
                    // is skipped by leaving firstCheck.
                    Class stateClass = (Class) ReflectionHelper.resolve((ViewConfiguration.getTapTimeout() >> 16) + 3,
                            (char) View.resolveSizeAndState(0, 0, 0),
                            (ViewConfiguration.getTouchSlop() >> 8) + 129);
                    byte nameStart = nameTableA[17];
                    firstState = (Object[]) stateClass.getField(decodeNameA(nameStart, nameStart, (byte) -nameTableA[57])).get(null);
                    break firstCheck;
                }
                // Rebuild path: creates an instance through a no-arg constructor of a resolved
                // class. Reflection wraps constructor failures, so the wrapped cause is rethrown
                // when present and the wrapper only when it has none.
                Object probe;
                try {
                    probe = ((Class) ReflectionHelper.resolve((byte) KeyEvent.getModifierMetaStateMask() + 37,
                            (char) (3217 - ExpandableListView.getPackedPositionType(0L)),
                            233 - android.os.Process.getGidForName(""))).getDeclaredConstructor((Class[]) null)
                            .newInstance((Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int probeValue;
                // A static method of a resolved class, given the new instance, returns the int
                // used as the expected value.
                try {
                    Object[] probeArgs = {probe};
                    double quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    probeValue = (Integer) ((Class) ReflectionHelper.resolve(3
                            - (quartSec > 0.0 ? 1 : quartSec == 0.0 ? 0 : -1),
                            (char) (Color.rgb(0, 0, 0) + 16777216), (ViewConfiguration.getKeyRepeatDelay() >> 16) + 129))
                            .getMethod(decodeNameA((byte) (nameKeyB & 0x1d7), (byte) 49, nameTableA[17]),
                                    (Class) ReflectionHelper.resolve(32 - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                            (char) Color.alpha(0), 131 - ImageFormat.getBitsPerPixel(0)))
                            .invoke(null, probeArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The actual slot is fixed at 0, so this check passes only when probeValue is 0.
                firstState = new Object[]{new int[1], new int[1]};
                ((int[]) firstState[0])[0] = 0;
                ((int[]) firstState[1])[0] = probeValue;
                // Stores the rebuilt array in the same static field the fresh path reads, so later
                // onCreate calls inside the window skip the rebuild.
                Class stateClass = (Class) ReflectionHelper.resolve(3 - Gravity.getAbsoluteGravity(0, 0),
                        (char) Drawable.resolveOpacity(0, 0), 129 - View.resolveSizeAndState(0, 0, 0));
                byte nameStart = nameTableA[17];
                stateClass.getField(decodeNameA(nameStart, nameStart, (byte) -nameTableA[57])).set(null, firstState);
                // Takes the rebuild time from the same time source as the staleness test.
                long now;
                try {
                    now = ((Long) Class.forName(str).getDeclaredMethod(str2).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long checkedAt = now;
                int timeClassId = 3 - TextUtils.getOffsetAfter("", 0);
                long cpuTime = android.os.Process.getElapsedCpuTime();
                Class timeClass = (Class) ReflectionHelper.resolve(timeClassId,
                        (char) (1 - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1)),
                        TextUtils.lastIndexOf("", '0', 0, 0) + 130);
                // Writes the rebuild time to the field named by the same decodeNameA arguments as
                // the read at the top of this check.
                timeClass.getField(decodeNameA(nameTableA[86], nameTableA[55], nameTableA[20])).set(null, checkedAt);
            }
            // Compares index 0 (actual) with index 1 (expected); equal values let creation
            // continue.
            int firstExpected = ((int[]) firstState[1])[0];
            int firstActual = ((int[]) firstState[0])[0];
            if (firstActual != firstExpected) {
                // The IntegrityFailure is constructed and discarded; only the expression on the
                // next line affects control flow.
                new IntegrityFailure(firstActual, firstExpected, 4096);
                // (firstActual - 1) * firstActual is a product of two consecutive ints and so
                // always even, even after overflow, which makes the divisor 0. For firstActual 3:
                // 2 * 3 % 2 = 0, so an ArithmeticException is thrown before makeText runs.
                Toast.makeText(null, firstActual / ((firstActual - 1) * firstActual % 2), 0).show();
            }

            // Same shape as the first check, with a window of 1940. Here the state comes from a
            // static method given the application Context and a hash of this fragment.
            secondCheck:
            {
                Object[] secondState;
                secondCached:
                {
                    secondRefresh:
                    {
                        try {
                            long lastChecked = ((Class) ReflectionHelper.resolve(36 - (KeyEvent.getMaxKeyCode() >> 16),
                                    (char) ExpandableListView.getPackedPositionType(0L),
                                    Drawable.resolveOpacity(0, 0) + 164))
                                    .getField(decodeNameA((byte) (nameTableA[2] - 1), nameTableA[42], nameTableA[35])).getLong(null);
                            if (lastChecked == -1L) {
                                break secondRefresh;
                            }
                            if (lastChecked + 1940L < ((Long) Class.forName(str).getDeclaredMethod(str2).invoke(null)).longValue()) {
                                break secondRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // Fresh path: reuses the cached second-state array.
                        Class stateClass = (Class) ReflectionHelper.resolve(TextUtils.indexOf("", '0', 0) + 37,
                                (char) View.resolveSizeAndState(0, 0, 0), TextUtils.getCapsMode("", 0, 0) + 164);
                        byte nameStart = (byte) (nameTableA[1] + 1);
                        secondState = (Object[]) stateClass.getField(decodeNameA(nameStart, (byte) (nameStart & 0x3d),
                                nameTableA[2])).get(null);
                        break secondCached;
                    }
                    // Obtains a Context from a static no-arg method resolved by name, then
                    // switches to its application context.
                    Object[] contextClassName = new Object[1];
                    decodeNameC(Color.red(0) + 26, new int[]{}, contextClassName);
                    Class<?> contextClass = Class.forName((String) contextClassName[0]);
                    Object[] contextMethodName = new Object[1];
                    decodeNameC(18 - (ViewConfiguration.getEdgeSlop() >> 16), new int[]{}, contextMethodName);
                    Context context = (Context) contextClass.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // With no Context the whole second check is skipped, including the comparison.
                    if (context == null) {
                        break secondCheck;
                    }
                    // Computes an int for this fragment through a static method that takes an
                    // Object, with both the class and method resolved through decodeNameD; the
                    // third, fourth and fifth checks use the same call.
                    int selfHash;
                    try {
                        Object[] hashArgs = {this};
                        byte hashNameSeed = nameTableC[25];
                        Object[] hashClassName = new Object[1];
                        decodeNameD(hashNameSeed, hashNameSeed, hashNameSeed, hashClassName);
                        Class<?> hashClass = Class.forName((String) hashClassName[0]);
                        Object[] hashMethodName = new Object[1];
                        decodeNameD(nameTableC[7], nameTableC[31], nameTableC[25], hashMethodName);
                        selfHash = ((Integer) hashClass.getMethod((String) hashMethodName[0], Object.class).invoke(null, hashArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // Arguments are given by position to match the (Context, int) signature
                        // requested in getMethod.
                        Object[] stateArgs = new Object[2];
                        stateArgs[1] = selfHash;
                        stateArgs[0] = context;
                        secondState = (Object[]) ((Class) ReflectionHelper.resolve(36
                                - (ViewConfiguration.getScrollBarSize() >> 8), (char) TextUtils.indexOf("", "", 0),
                                (ViewConfiguration.getDoubleTapTimeout() >> 16) + 164))
                                .getMethod(decodeNameA((byte) (nameKeyB & 0x1d7), (byte) 49, nameTableA[17]), Context.class,
                                        int.class).invoke(null, stateArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Caches the rebuilt array, then stamps the time below so the 1940 window
                    // starts now.
                    Class stateClass = (Class) ReflectionHelper.resolve((ViewConfiguration.getDoubleTapTimeout() >> 16) + 36,
                            (char) TextUtils.getTrimmedLength(""), 163 - ExpandableListView.getPackedPositionChild(0L));
                    byte nameStart = (byte) (nameTableA[1] + 1);
                    stateClass.getField(decodeNameA(nameStart, (byte) (nameStart & 0x3d), nameTableA[2])).set(null, secondState);
                    long now;
                    try {
                        now = ((Long) Class.forName(str).getDeclaredMethod(str2).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long checkedAt = now;
                    int timeClassId = 35 - ImageFormat.getBitsPerPixel(0);
                    long uptime = SystemClock.uptimeMillis();
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    Class timeClass = (Class) ReflectionHelper.resolve(timeClassId,
                            (char) ((uptime < 0L ? -1 : uptime == 0L ? 0 : 1) - 1),
                            165 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                    timeClass.getField(decodeNameA((byte) (nameTableA[2] - 1), nameTableA[42], nameTableA[35])).set(null, checkedAt);
                }
                int secondExpected = ((int[]) secondState[1])[0];
                int secondActual = ((int[]) secondState[0])[0];
                // On a mismatch, unboxing the null Integer throws NullPointerException before
                // makeText is reached.
                if (secondActual != secondExpected) {
                    new IntegrityFailure(secondActual, secondExpected, 512);
                    Toast.makeText(null, secondActual + ((Integer) null).intValue(), 1).show();
                }
            }

            // Third check with a window of 1947; like the second, its state is built from the
            // application Context and this fragment's hash, and it is skipped when no Context is
            // available.
            thirdCheck:
            {
                Object[] thirdState;
                thirdCached:
                {
                    thirdRefresh:
                    {
                        try {
                            long lastChecked = ((Class) ReflectionHelper.resolve(36
                                    - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                    (char) (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                    164 - (android.os.Process.myPid() >> 22)))
                                    .getField(decodeNameA(nameTableA[86], nameTableA[55], nameTableA[20])).getLong(null);
                            if (lastChecked == -1L) {
                                break thirdRefresh;
                            }
                            if (lastChecked + 1947L < ((Long) Class.forName(str).getDeclaredMethod(str2).invoke(null)).longValue()) {
                                break thirdRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // Fresh path: reads the cached third-state array and leaves thirdCached.
                        thirdState = (Object[]) ((Class) ReflectionHelper.resolve(KeyEvent.keyCodeFromString("") + 36,
                                (char) (ViewConfiguration.getScrollBarSize() >> 8), 164 - View.MeasureSpec.getMode(0)))
                                .getField(decodeNameA((byte) (nameKeyB & 0x1d7), (byte) 49, nameTableA[17])).get(null);
                        break thirdCached;
                    }
                    Object[] contextClassName = new Object[1];
                    decodeNameC(26 - (ViewConfiguration.getKeyRepeatTimeout() >> 16), new int[]{}, contextClassName);
                    Class<?> contextClass = Class.forName((String) contextClassName[0]);
                    Object[] contextMethodName = new Object[1];
                    decodeNameC(18 - ExpandableListView.getPackedPositionGroup(0L), new int[]{}, contextMethodName);
                    Context context = (Context) contextClass.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // A null Context skips this check without comparing.
                    if (context == null) {
                        break thirdCheck;
                    }
                    int selfHash;
                    try {
                        Object[] hashArgs = {this};
                        byte hashNameSeed = nameTableC[25];
                        Object[] hashClassName = new Object[1];
                        decodeNameD(hashNameSeed, hashNameSeed, hashNameSeed, hashClassName);
                        Class<?> hashClass = Class.forName((String) hashClassName[0]);
                        Object[] hashMethodName = new Object[1];
                        decodeNameD(nameTableC[7], nameTableC[31], nameTableC[25], hashMethodName);
                        selfHash = ((Integer) hashClass.getMethod((String) hashMethodName[0], Object.class).invoke(null, hashArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Rebuilds the state through a static (Context, int) method resolved on a
                    // class chosen here.
                    try {
                        Object[] stateArgs = new Object[2];
                        stateArgs[1] = selfHash;
                        stateArgs[0] = context;
                        int stateClassId = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 36;
                        long realtimeNanos = SystemClock.elapsedRealtimeNanos();
                        Class stateClass = (Class) ReflectionHelper.resolve(stateClassId,
                                (char) (1 - (realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1)),
                                TextUtils.getTrimmedLength("") + 164);
                        byte nameStart = (byte) (nameTableA[1] + 1);
                        thirdState = (Object[]) stateClass.getMethod(decodeNameA(nameStart, (byte) (nameStart & 0x3d),
                                nameTableA[2]), Context.class, int.class).invoke(null, stateArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Stores the rebuilt state so the next onCreate in the window can reuse it.
                    double quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    ((Class) ReflectionHelper.resolve((quartSec > 0.0 ? 1 : quartSec == 0.0 ? 0 : -1) + 36,
                            (char) TextUtils.indexOf("", ""), (ViewConfiguration.getJumpTapTimeout() >> 16) + 164))
                            .getField(decodeNameA((byte) (nameKeyB & 0x1d7), (byte) 49, nameTableA[17])).set(null, thirdState);
                    long now;
                    try {
                        now = ((Long) Class.forName(str).getDeclaredMethod(str2).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long checkedAt = now;
                    // Records the rebuild time that the next staleness test adds 1947 to.
                    Class timeClass = (Class) ReflectionHelper.resolve(36 - Gravity.getAbsoluteGravity(0, 0),
                            (char) View.combineMeasuredStates(0, 0), 163 - TextUtils.lastIndexOf("", '0', 0));
                    timeClass.getField(decodeNameA(nameTableA[86], nameTableA[55], nameTableA[20])).set(null, checkedAt);
                }
                int thirdExpected = ((int[]) thirdState[1])[0];
                int thirdActual = ((int[]) thirdState[0])[0];
                // On a mismatch the code below always throws. A zero thirdActual makes an empty
                // array whose index -1 write fails, a negative one throws
                // NegativeArraySizeException, and a positive one reaches the read at index -1. For
                // thirdActual 5: the array has length 5, lastIndex is 4, and 5 * 4 % 2 - 1 is -1.
                if (thirdActual != thirdExpected) {
                    new IntegrityFailure(thirdActual, thirdExpected, 4);
                    int[] crashValues = new int[thirdActual];
                    int lastIndex = thirdActual - 1;
                    crashValues[lastIndex] = 1;
                    Toast.makeText(null, crashValues[thirdActual * lastIndex % 2 - 1], 1).show();
                }
            }

            // Fourth check, window 1878; its state depends only on this fragment's hash, so it
            // runs even without a Context.
            Object[] fourthState;
            fourthCheck:
            {
                fourthRefresh:
                {
                    // Reads the fourth timestamp; a missing field or any other reflection error
                    // becomes a RuntimeException.
                    try {
                        int stateClassId = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 36;
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        Class stateClass = (Class) ReflectionHelper.resolve(stateClassId,
                                (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1),
                                163 - ExpandableListView.getPackedPositionChild(0L));
                        byte nameStart = nameTableA[17];
                        long lastChecked = stateClass.getField(decodeNameA(nameStart, nameStart, (byte) -nameTableA[57])).getLong(null);
                        if (lastChecked == -1L) {
                            break fourthRefresh;
                        }
                        if (lastChecked + 1878L < ((Long) Class.forName(str).getDeclaredMethod(str2).invoke(null)).longValue()) {
                            break fourthRefresh;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // Fresh path: the cached array comes from a field named through decodeNameA
                    // with seed and length derived from nameKeyB and nameTableA[17].
                    int stateClassId = (KeyEvent.getMaxKeyCode() >> 16) + 36;
                    char stateClassKey = (char) (MotionEvent.axisFromString("") + 1);
                    float maxVolume = AudioTrack.getMaxVolume();
                    Class stateClass = (Class) ReflectionHelper.resolve(stateClassId, stateClassKey,
                            165 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                    byte nameStart = (byte) (nameKeyB & 0xb8);
                    byte nameSeed = nameTableA[17];
                    fourthState = (Object[]) stateClass.getField(decodeNameA(nameStart, nameSeed, (byte) (nameSeed | 0x1e))).get(null);
                    break fourthCheck;
                }
                int selfHash;
                try {
                    Object[] hashArgs = {this};
                    byte hashNameSeed = nameTableC[25];
                    Object[] hashClassName = new Object[1];
                    decodeNameD(hashNameSeed, hashNameSeed, hashNameSeed, hashClassName);
                    Class<?> hashClass = Class.forName((String) hashClassName[0]);
                    Object[] hashMethodName = new Object[1];
                    decodeNameD(nameTableC[7], nameTableC[31], nameTableC[25], hashMethodName);
                    selfHash = ((Integer) hashClass.getMethod((String) hashMethodName[0], Object.class).invoke(null, hashArgs)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The rebuild method takes a single int, the hash, matching getMethod's parameter
                // list.
                try {
                    Object[] stateArgs = {selfHash};
                    Class stateClass = (Class) ReflectionHelper.resolve(36 - View.MeasureSpec.getSize(0),
                            (char) View.MeasureSpec.makeMeasureSpec(0, 0), (KeyEvent.getMaxKeyCode() >> 16) + 164);
                    byte nameStart = (byte) (nameTableA[1] + 1);
                    fourthState = (Object[]) stateClass.getMethod(decodeNameA(nameStart, (byte) (nameStart & 0x3d),
                            nameTableA[2]), int.class).invoke(null, stateArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Caches the new array under the same field name the fresh path reads.
                Class stateClass = (Class) ReflectionHelper.resolve(36 - Color.argb(0, 0, 0, 0),
                        (char) View.MeasureSpec.getMode(0), (ViewConfiguration.getLongPressTimeout() >> 16) + 164);
                byte nameStart = (byte) (nameKeyB & 0xb8);
                byte nameSeed = nameTableA[17];
                stateClass.getField(decodeNameA(nameStart, nameSeed, (byte) (nameSeed | 0x1e))).set(null, fourthState);
                long now;
                try {
                    now = ((Long) Class.forName(str).getDeclaredMethod(str2).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                // Stamps the rebuild time.
                Long checkedAt = now;
                Class timeClass = (Class) ReflectionHelper.resolve((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 36,
                        (char) Color.red(0), (ViewConfiguration.getLongPressTimeout() >> 16) + 164);
                byte timeNameStart = nameTableA[17];
                timeClass.getField(decodeNameA(timeNameStart, timeNameStart, (byte) -nameTableA[57])).set(null, checkedAt);
            }
            int fourthExpected = ((int[]) fourthState[1])[0];
            int fourthActual = ((int[]) fourthState[0])[0];
            // A mismatch reads index 2 as a String into a throwaway list, so a state array with
            // fewer than three slots throws there. Otherwise the null unboxing on the next line
            // throws.
            if (fourthActual != fourthExpected) {
                new ArrayList<>().add((String) fourthState[2]);
                Toast.makeText(null, fourthActual + ((Integer) null).intValue(), 1).show();
            }

            // Fifth check, window 2035; its state comes from a (Context, int, int) method whose
            // class and method names are built by decodeNameB.
            Object[] fifthState;
            fifthCheck:
            {
                fifthRefresh:
                {
                    try {
                        long lastChecked = ((Class) ReflectionHelper.resolve((ViewConfiguration.getEdgeSlop() >> 16) + 34,
                                (char) Color.alpha(0), 200 - (ViewConfiguration.getKeyRepeatDelay() >> 16)))
                                .getField(decodeNameA((byte) (nameTableA[2] - 1), nameTableA[42], nameTableA[35])).getLong(null);
                        if (lastChecked == -1L) {
                            break fifthRefresh;
                        }
                        if (lastChecked + 2035L < ((Long) Class.forName(str).getDeclaredMethod(str2).invoke(null)).longValue()) {
                            break fifthRefresh;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // Fresh path: reuses the cached fifth-state array.
                    Class stateClass = (Class) ReflectionHelper.resolve((ViewConfiguration.getJumpTapTimeout() >> 16) + 34,
                            (char) (TextUtils.lastIndexOf("", '0') + 1), 199 - TextUtils.lastIndexOf("", '0', 0, 0));
                    fifthState = (Object[]) stateClass.getField(decodeNameA(nameTableA[86], nameTableA[55], nameTableA[20])).get(null);
                    break fifthCheck;
                }
                Object[] contextClassName = new Object[1];
                decodeNameC(KeyEvent.getDeadChar(0, 0) + 26, new int[]{}, contextClassName);
                Class<?> contextClass = Class.forName((String) contextClassName[0]);
                Object[] contextMethodName = new Object[1];
                decodeNameC(18 - Color.alpha(0), new int[]{}, contextMethodName);
                Context context = (Context) contextClass.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Unlike the other checks, a null Context here finishes creation directly, calling
                // super.onCreate and setting hasToolbar, and returns without comparing.
                if (context == null) {
                    super.onCreate(savedInstanceState);
                    hasToolbar = true;
                    return;
                }
                int selfHash;
                try {
                    Object[] hashArgs = {this};
                    byte hashNameSeed = nameTableC[25];
                    Object[] hashClassName = new Object[1];
                    decodeNameD(hashNameSeed, hashNameSeed, hashNameSeed, hashClassName);
                    Class<?> hashClass = Class.forName((String) hashClassName[0]);
                    Object[] hashMethodName = new Object[1];
                    decodeNameD(nameTableC[7], nameTableC[31], nameTableC[25], hashMethodName);
                    selfHash = ((Integer) hashClass.getMethod((String) hashMethodName[0], Object.class).invoke(null, hashArgs)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // Fills the three arguments by position: Context, hash and the constant 4.
                    Object[] stateArgs = new Object[3];
                    stateArgs[2] = 4;
                    stateArgs[1] = selfHash;
                    stateArgs[0] = context;
                    byte classNameSeed = nameTableD[39];
                    Class<?> stateClass = Class.forName(decodeNameB(classNameSeed, classNameSeed, (byte) (classNameSeed - 1)));
                    byte methodNameSeed = (byte) (nameTableD[39] - 1);
                    String stateMethod = decodeNameB(methodNameSeed, methodNameSeed, nameTableD[39]);
                    // The first parameter type is loaded by a name decoded through decodeNameD,
                    // and the other two are primitive int, matching the argument order above.
                    Class[] parameterTypes = new Class[3];
                    byte contextTypeSeed = nameTableC[32];
                    byte contextTypeLength = nameTableC[7];
                    Object[] contextTypeName = new Object[1];
                    decodeNameD(contextTypeSeed, 37, contextTypeLength, contextTypeName);
                    parameterTypes[0] = Class.forName((String) contextTypeName[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    fifthState = (Object[]) stateClass.getMethod(stateMethod, parameterTypes).invoke(null, stateArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Caches the fifth state, then records its time below.
                Class stateClass = (Class) ReflectionHelper.resolve(34 - View.MeasureSpec.makeMeasureSpec(0, 0),
                        (char) (ViewConfiguration.getTapTimeout() >> 16), 199 - TextUtils.lastIndexOf("", '0', 0, 0));
                stateClass.getField(decodeNameA(nameTableA[86], nameTableA[55], nameTableA[20])).set(null, fifthState);
                long now;
                try {
                    now = ((Long) Class.forName(str).getDeclaredMethod(str2).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long checkedAt = now;
                int timeClassId = KeyEvent.keyCodeFromString("") + 34;
                float scrollFriction = ViewConfiguration.getScrollFriction();
                Class timeClass = (Class) ReflectionHelper.resolve(timeClassId,
                        (char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                        Color.green(0) + 200);
                timeClass.getField(decodeNameA((byte) (nameTableA[2] - 1), nameTableA[42], nameTableA[35])).set(null, checkedAt);
            }
            int fifthExpected = ((int[]) fifthState[1])[0];
            int fifthActual = ((int[]) fifthState[0])[0];
            // On a mismatch, two static methods named by literal strings each receive the state
            // array, and their results are gathered in a local list. A RuntimeException whose
            // message is the actual value is then thrown.
            if (fifthActual != fifthExpected) {
                List reports = new ArrayList<>();
                Object firstReport;
                try {
                    Object[] reportArgs = {fifthState};
                    firstReport = ((Class) ReflectionHelper.resolve(Color.rgb(0, 0, 0) + 16777233,
                            (char) TextUtils.indexOf("", "", 0, 0),
                            1640 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)))
                            .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, reportArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                reports.add(firstReport);
                Object secondReport;
                try {
                    Object[] reportArgs = {fifthState};
                    double quartSec = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    secondReport = ((Class) ReflectionHelper.resolve(17
                            - (quartSec > 0.0 ? 1 : quartSec == 0.0 ? 0 : -1),
                            (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1),
                            (byte) KeyEvent.getModifierMetaStateMask() + 1641))
                            .getMethod("IconCompatParcelizer", Object[].class).invoke(null, reportArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                reports.add(secondReport);
                throw new RuntimeException(String.valueOf(fifthActual));
            }
            // Normal fragment creation happens only after every check has passed or been skipped.
            super.onCreate(savedInstanceState);
            hasToolbar = true;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Order matters: initViews must assign clearAll and applyFiltersButton before initListeners
     * attaches to them, and initFilters must fill filterCategories before showOrHideClearAll
     * counts selections.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AgendaUtils.logScreenView();
        // Inflates through CoreFragment's helper; the filters container is looked up right after,
        // because initFilters, clearAll and the row holders all read it.
        final View rootView = (ViewGroup) inflateFragmentView(inflater, container, R.layout.agenda_filters_fragment);
        this.layout = rootView.findViewById(R.id.filtersList);
        initViews(rootView);
        initListeners();
        initFilters();
        showOrHideClearAll();
        AgendaUtils.logScreenView();
        return rootView;
    }

    /**
     * Title and contrast styling are applied here, because styleUIForContrastMode needs getView()
     * to return the created view.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(AgendaUtils.translations().translate(I18N_FILTER_TITLE));
        styleUIForContrastMode();
    }

    /**
     * Binds the two action controls, labels them from translations and tints the apply button with
     * the theme accent.
     */
    private void initViews(View view) {
        clearAll = view.findViewById(R.id.agenda_filters_clear_all);
        clearAll.setText(AgendaUtils.translations().translate(I18N_FILTER_CLEAR_ALL));
        applyFiltersButton = view.findViewById(R.id.agenda_filters_apply);
        applyFiltersButton.setText(AgendaUtils.translations().translate(I18N_FILTER_APPLY));
        applyFiltersButton.setBackgroundTintList(ColorStateList.valueOf(Themer.accentColor()));
    }

    /**
     * Clear-all resets the model and the visible controls and immediately publishes the empty
     * selection without closing the screen, then hides itself and logs a clear event.
     */
    private void initListeners() {
        clearAll.setOnClickListener(view -> {
            clearAll();
            updateAgendaFilters();
            hideClearAllButton();
            trackClearFilters();
        });

        // Apply publishes before popping, so getPreviousBackStackEntry still points at the screen
        // that opened this one. Tracking runs afterwards and reads only fields kept on the
        // fragment object.
        applyFiltersButton.setOnClickListener(view -> {
            updateAgendaFilters();
            closeFragment();
            trackApplyFilters();
        });
    }

    /**
     * Serializes the selected options of every category, in category order and then option order,
     * as a pretty-printed JSON list of label/value pairs. It sends them in a close event with true
     * as the second argument. For example, category A with x selected and B with z selected gives
     * a two-element list, x's pair and then z's.
     */
    private void trackApplyFilters() {
        if (getArguments() == null) {
            return;
        }

        if (getArguments().getSerializable(FILTERS_LIST_ID_ARG) == null) {
            return;
        }

        // The default pretty printer makes the payload multi-line JSON.
        ObjectWriter writer = (new ObjectMapper()).writer().withDefaultPrettyPrinter();

        try {
            Stream<FilterCategory> categories = Stream.of(filterCategories);
            Function<FilterCategory, Stream<FilterCategory.FilterOption>> optionsOf = category -> Stream.of(category.getOptions());
            Stream<FilterCategory.FilterOption> options = categories.flatMap(optionsOf);
            Predicate<FilterCategory.FilterOption> isSelected = FilterCategory.FilterOption::isSelected;
            Stream<FilterCategory.FilterOption> selectedOptions = options.filter(isSelected);
            Function<FilterCategory.FilterOption, CategoryRowPair> toPair = option -> new CategoryRowPair<>(option.getLabel(),
                    option.getValue());
            Stream<CategoryRowPair> pairs = selectedOptions.map(toPair);
            String s = writer.writeValueAsString(pairs.collect(Collectors.toList()));
            RumEventSink sink = RumEventSink.getInstance();
            AgendaFiltersCloseEvent event = new AgendaFiltersCloseEvent(getArguments().getString(FILTERS_LIST_ID_ARG, ""), true, s);
            // The event is sent only when the sink accepts it and sending is not disabled.
            if (RumEventSink.canSend(event) && !RumEventSink.isDisabled()) {
                sink.sendEvent(event);
            }
        } catch (JsonProcessingException e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * A stop caused by a configuration change such as rotation does not count as closing. A stop
     * that follows the apply button's pop can also send a close event, alongside the apply event.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (getActivity() != null && !getActivity().isChangingConfigurations()) {
            trackCloseFilters();
        }
    }

    /**
     * Sends the close event with false and no payload, under the same list-id requirement as the
     * other trackers.
     */
    private void trackCloseFilters() {
        if (getArguments() == null) {
            return;
        }

        if (getArguments().getSerializable(FILTERS_LIST_ID_ARG) == null) {
            return;
        }

        RumEventSink sink = RumEventSink.getInstance();
        AgendaFiltersCloseEvent event = new AgendaFiltersCloseEvent(getArguments().getString(FILTERS_LIST_ID_ARG, ""), false, null);
        if (RumEventSink.canSend(event) && !RumEventSink.isDisabled()) {
            sink.sendEvent(event);
        }
    }

    /**
     * Works in two passes: first every option model is deselected, then every option view inside
     * each row's R.id.options container. Divider children have no such container and are skipped
     * by the null check; an empty category list leaves everything untouched.
     */
    private void clearAll() {
        if (filterCategories != null && !filterCategories.isEmpty()) {
            for (FilterCategory category : filterCategories) {
                if (category.getOptions() != null && !category.getOptions().isEmpty()) {
                    for (FilterCategory.FilterOption option : category.getOptions()) {
                        option.setSelected(false);
                    }
                }
            }
            for (int i = 0; i < layout.getChildCount(); i++) {
                ViewGroup optionsLayout = layout.getChildAt(i).findViewById(R.id.options);
                if (optionsLayout != null) {
                    for (int j = 0; j < optionsLayout.getChildCount(); j++) {
                        View optionView = optionsLayout.getChildAt(j);
                        // Checkable views such as the switch rows are unchecked, which also runs
                        // their change listeners. Other views only get View.setSelected(false).
                        if (optionView instanceof Checkable) {
                            ((Checkable) optionView).setChecked(false);
                        } else {
                            optionView.setSelected(false);
                        }
                    }
                }
            }
        }
    }

    /**
     * removeAllViews runs before the rows are added, so building again does not stack a second
     * copy of the rows on the old ones.
     */
    private void initFilters() {
        getFiltersData();

        layout.removeAllViews();

        addListModeFilters();

        addHorizontalLine();

        addTagsModeFilters();
    }

    /**
     * Missing arguments or a missing category entry leave filterCategories as it is, and the
     * screen then shows only the single divider.
     */
    private void getFiltersData() {
        if (getArguments() == null) {
            return;
        }

        if (getArguments().getSerializable(FILTERS_CATEGORY_ARG) == null) {
            return;
        }

        // Unchecked cast; each category is added as the result of its copy() method rather than
        // the instance stored in the arguments.
        ArrayList<FilterCategory> filters = (ArrayList<FilterCategory>) getArguments().getSerializable(FILTERS_CATEGORY_ARG);
        if (filters != null) {
            for (FilterCategory category : filters) {
                filterCategories.add(category.copy());
            }
        }
    }

    /**
     * Adds one switch-row holder per list-mode category. Categories with null or empty options are
     * skipped, and the header is hidden, so list categories show no title.
     */
    private void addListModeFilters() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        Stream<FilterCategory> categories = Stream.of(filterCategories);
        Predicate<FilterCategory> isListMode = candidate -> candidate.getMode()
                == FilterCategory.FilterCategoryMode.List;
        for (Iterator iterator = categories.filter(isListMode).iterator(); iterator.hasNext();) {
            FilterCategory category = (FilterCategory) iterator.next();
            if (category.getOptions() == null || category.getOptions().isEmpty()) {
                continue;
            }
            this.filterCategoryHolder = new ListFilterCategoryViewHolder(
                    inflater.inflate(R.layout.item_agenda_list_filter_category, layout, false)
            );
            this.filterCategoryHolder.headerLayout.setVisibility(View.GONE);
            this.filterCategoryHolder.addOptions(category.getOptions());
            if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                filterCategoryHolder.title.setTextColor(contrastModeHelper.colorFor(ContrastModeColor.Foreground1, Color.WHITE));
            }
            layout.addView(filterCategoryHolder.itemView);
        }
    }

    /**
     * Adds one chip-row holder per tags-mode category that has options, shows its label in the
     * header and follows each row with a divider.
     */
    private void addTagsModeFilters() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        Stream<FilterCategory> categories = Stream.of(filterCategories);
        Predicate<FilterCategory> isTagsMode = candidate -> candidate.getMode()
                == FilterCategory.FilterCategoryMode.Tags;
        for (Iterator iterator = categories.filter(isTagsMode).iterator(); iterator.hasNext();) {
            FilterCategory category = (FilterCategory) iterator.next();
            if (category.getOptions() == null || category.getOptions().isEmpty()) {
                continue;
            }
            this.filterCategoryHolder = new TagsFilterCategoryViewHolder(
                    inflater.inflate(R.layout.item_agenda_tags_filter_category, layout, false)
            );
            this.filterCategoryHolder.headerLayout.setVisibility(View.VISIBLE);
            this.filterCategoryHolder.title.setText(category.getLabel());
            this.filterCategoryHolder.addOptions(category.getOptions());
            if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                filterCategoryHolder.title.setTextColor(contrastModeHelper.colorFor(ContrastModeColor.Foreground1, Color.WHITE));
            }
            layout.addView(filterCategoryHolder.itemView);
            addHorizontalLine();
        }
    }

    /**
     * Inflates with attachToRoot false so the divider receives layout params for the container,
     * then adds it at the end.
     */
    private void addHorizontalLine() {
        View lineView = LayoutInflater.from(getContext()).inflate(R.layout.horizontal_line_divider, layout, false);
        layout.addView(lineView);
    }

    /**
     * Detaches the global layout listener when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        removeListeners();
    }

    /**
     * Clears the reference after detaching, so a second call does nothing.
     */
    private void removeListeners() {
        if (filterCategoryHolder != null) {
            filterCategoryHolder.removeListeners();
        }
        filterCategoryHolder = null;
    }

    /**
     * Shared row holder: VG is the options container type, LinearLayout for switches and
     * FlexboxLayout for chips. Each row layout must provide the title, options and headerLayout
     * ids, because subclasses use all three.
     */
    abstract static class BaseFilterCategoryViewHolder<VG extends ViewGroup> {
        View itemView;
        VG optionsLayout;
        TextView title;
        RelativeLayout headerLayout;

        BaseFilterCategoryViewHolder(View itemView) {
            this.itemView = itemView;
            title = itemView.findViewById(R.id.title);
            optionsLayout = itemView.findViewById(R.id.options);
            headerLayout = itemView.findViewById(R.id.headerLayout);
        }

        public abstract void addOptions(List<FilterCategory.FilterOption> options);

        public abstract void removeListeners();
    }

    /**
     * Inner class because its options use the fragment's context, contrast helper and
     * showOrHideClearAll.
     */
    class ListFilterCategoryViewHolder extends BaseFilterCategoryViewHolder<LinearLayout> {
        private ColorStateList switchThumbColors, switchTrackColors;

        ListFilterCategoryViewHolder(View itemView) {
            super(itemView);
            // The first matching state wins: not checked gives a white thumb and checked gives the
            // accent color.
            switchThumbColors = new ColorStateList(new int[][]{
                    new int[]{-android.R.attr.state_checked},
                    new int[]{android.R.attr.state_checked}
            }, new int[]{
                    Color.WHITE,
                    Themer.accentColor()
            });

            getResources();
            // The unchecked track is opaque grey 0xFF9B9B9B; the checked track is the accent at
            // alpha 138 of 255, about 54 percent opacity.
            switchTrackColors = new ColorStateList(new int[][]{
                    new int[]{-android.R.attr.state_checked},
                    new int[]{android.R.attr.state_checked}
            }, new int[]{
                    0xFF9B9B9B,
                    ColorUtils.setAlphaComponent(Themer.accentColor(), 138)
            });
        }

        /**
         * Builds one SwitchCompat per option in list order, carrying the option's label as both
         * its text and its accessibility description.
         */
        @Override
        public void addOptions(List<FilterCategory.FilterOption> options) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (FilterCategory.FilterOption option : options) {
                SwitchCompat optionSwitch = (SwitchCompat) inflater
                    .inflate(R.layout.item_agenda_list_switch_option, layout, false);
                optionSwitch.setThumbTintList(switchThumbColors);
                optionSwitch.setTrackTintList(switchTrackColors);
                optionSwitch.setText(option.getLabel());
                if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                    optionSwitch.setTextColor(contrastModeHelper.colorFor(ContrastModeColor.Foreground1, Color.WHITE));
                }
                optionSwitch.setContentDescription(option.getLabel());
                // The initial state is set before the listener is attached, so restoring a
                // selection does not trigger showOrHideClearAll.
                optionSwitch.setChecked(option.isSelected());
                // Keeps the option model in step with the switch and refreshes the clear-all
                // visibility on every change.
                optionSwitch.setOnCheckedChangeListener((switchCompat, isChecked) -> {
                    switchCompat.setChecked(isChecked);
                    option.setSelected(isChecked);
                    showOrHideClearAll();
                });
                optionsLayout.addView(optionSwitch);
            }
        }

        /**
         * Switch rows attach no view-tree listener, so there is nothing to detach.
         */
        @Override
        public void removeListeners() {
        }
    }

    /**
     * Chip row that collapses to a fixed height when its chips wrap past the threshold, offering a
     * "show all" label that animates it back to full height.
     */
    class TagsFilterCategoryViewHolder extends BaseFilterCategoryViewHolder<FlexboxLayout> {
        private final int VIEW_HEIGHT_THRESHOLD_DP = 75;
        private int heightExpandedInPixel;
        /**
         * Converts 75 dp to pixels with the system density and truncates. At density 2.0 this
         * gives 150 px; at 2.625 it gives 196.875, stored as 196.
         */
        private int heightThresholdInPixel = (int) (VIEW_HEIGHT_THRESHOLD_DP * Resources.getSystem().getDisplayMetrics().density);
        private TextView showMoreLabel;
        private boolean shouldExpand;
        /**
         * Kept so removeListeners can detach exactly the listener that was added.
         */
        private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener;

        TagsFilterCategoryViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);

            initListeners();
        }

        private void initViews(View itemView) {
            this.showMoreLabel = itemView.findViewById(R.id.showMoreTextView);
            this.showMoreLabel.setText(AgendaUtils.translations().translate(I18N_FILTER_SHOW_ALL));
            this.showMoreLabel.setTextColor(Themer.accentColor());
        }

        /**
         * The layout listener runs after each layout pass. Tapping "show all" sets shouldExpand
         * first, so passes during and after the animation no longer collapse the row.
         */
        private void initListeners() {
            this.onGlobalLayoutListener = this::collapseTagViewEventually;
            optionsLayout.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
            showMoreLabel.setOnClickListener(view -> {
                shouldExpand = true;
                // Animates back to the height recorded when the row was collapsed.
                ExpandAnimator.INSTANCE.animateHeight(optionsLayout, heightExpandedInPixel);
                hideExpandLabel();
            });
        }

        private void showExpandLabel() {
            showMoreLabel.setVisibility(View.VISIBLE);
        }

        private void hideExpandLabel() {
            showMoreLabel.setVisibility(View.GONE);
        }

        @Override
        public void removeListeners() {
            if (onGlobalLayoutListener != null) {
                optionsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                onGlobalLayoutListener = null;
            }
        }

        /**
         * Collapses only when the measured height exceeds the threshold and the user has not
         * expanded the row. With a threshold of 150 and a height of 400, it records 400 and fixes
         * the height at 150. The next pass sees 150 > 150 as false and leaves the row alone.
         */
        private void collapseTagViewEventually() {
            if (optionsLayout.getHeight() > heightThresholdInPixel && !shouldExpand) {
                heightExpandedInPixel = optionsLayout.getHeight();
                showExpandLabel();
                updateTagViewContainerHeight(heightThresholdInPixel);
            }
        }

        /**
         * Replaces the container's layout params with a full-width, fixed-height LinearLayout
         * params object, using margins of 16 dp left and right, 4 dp top and 0 bottom. At density
         * 3 these are 48, 12, 48 and 0 px.
         */
        private void updateTagViewContainerHeight(int height) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    height);
            layoutParams.setMargins((int) (16 * Resources.getSystem().getDisplayMetrics().density),
                    (int) (4 * Resources.getSystem().getDisplayMetrics().density),
                    (int) (16 * Resources.getSystem().getDisplayMetrics().density),
                    (int) (0 * Resources.getSystem().getDisplayMetrics().density));
            optionsLayout.setLayoutParams(layoutParams);
        }

        /**
         * Margins of 6 dp go only on the right and bottom of each chip, which spaces chips apart
         * within a row and between wrapped lines.
         */
        @Override
        public void addOptions(List<FilterCategory.FilterOption> options) {
            int marginInDp = 6;
            int marginInPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginInDp,
                    getContext().getResources().getDisplayMetrics());

            // Unselected text uses black60, or the contrast foreground with black60 as fallback
            // when contrast mode is on.
            int defaultFontColor = ContextCompat.getColor(getContext(), R.color.black60);
            int fontColorWhenNotSelected = defaultFontColor;
            if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                fontColorWhenNotSelected = contrastModeHelper.colorFor(ContrastModeColor.Foreground1, defaultFontColor);
            }

            for (FilterCategory.FilterOption option : options) {
                FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0, 0, marginInPx, marginInPx);
                ThemeHelper theme = ThemeHelper.get();
                FilterChipView tagView = new FilterChipView(getContext());
                tagView.setLayoutParams(layoutParams);
                tagView.setText(option.getLabel());
                tagView.setDefaultTextColor(fontColorWhenNotSelected);
                // Selected text and chip color come from the option's own color values through
                // ThemeHelper, falling back to black60 and the accent.
                tagView.setSelectedTextColor(theme.colorFor(option.getFontColor(), defaultFontColor));
                tagView.setColor(theme.colorFor(option.getBackgroundColor(), Themer.accentColor()));
                // Binds the initial selection before the click listener exists.
                tagView.bind(option.isSelected(), null);
                // Flips the model first and rebinds the chip from it, so the view always shows the
                // model's state.
                tagView.setOnClickListener(view -> {
                    option.setSelected(!option.isSelected());
                    tagView.bind(option.isSelected(), null);
                    showOrHideClearAll();
                });
                optionsLayout.addView(tagView);
            }
        }
    }

    /**
     * Styles only for non-Default appearances, painting the scroll view with the Background3
     * contrast color.
     */
    private void styleUIForContrastMode() {
        boolean needToStyleForContrast = contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default;
        if (!needToStyleForContrast) {
            return;
        }

        Themer.apply(getView().findViewById(R.id.agendaFiltersSV), NullNode.instance, ContrastModeColor.Background3);
    }

    /**
     * Writes filterCategories into the previous entry's SavedStateHandle under "FiltersCategory".
     * With no previous entry, nothing is published.
     */
    private void updateAgendaFilters() {
        NavBackStackEntry sidebarNavStackEntry = NavHostFragment.findNavController(this).getPreviousBackStackEntry();

        if(sidebarNavStackEntry != null) {
            sidebarNavStackEntry.getSavedStateHandle().set("FiltersCategory", filterCategories);
        }
    }

    /**
     * Sends a clear event carrying the list id, under the same presence and sink checks as the
     * other trackers.
     */
    private void trackClearFilters() {
        if(getArguments() == null) {
            return;
        }

        if(getArguments().getSerializable(FILTERS_LIST_ID_ARG) == null) {
            return;
        }

        RumEventSink sink = RumEventSink.getInstance();
        AgendaFiltersClearEvent event = new AgendaFiltersClearEvent(getArguments().getString(FILTERS_LIST_ID_ARG,""));
        if (RumEventSink.canSend(event) && !RumEventSink.isDisabled()) {
            sink.sendEvent(event);
        }
    }

    /**
     * anyMatch stops at the first selected option across all categories and shows clear-all if one
     * is found; when none is selected, or there are no categories, the control is hidden.
     */
    private void showOrHideClearAll() {
        Stream<FilterCategory> categories = Stream.of(filterCategories);
        Function<FilterCategory, Stream<FilterCategory.FilterOption>> optionsOf = category -> Stream.of(category.getOptions());
        Stream<FilterCategory.FilterOption> options = categories.flatMap(optionsOf);
        Predicate<FilterCategory.FilterOption> isSelected = FilterCategory.FilterOption::isSelected;
        boolean anySelected = options.anyMatch(isSelected);
        this.isAnyFilterSelected = anySelected;

        if (isAnyFilterSelected) {
            showClearAllButton();
        } else {
            hideClearAllButton();
        }
    }

    private void showClearAllButton() {
        clearAll.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE keeps the control's space, so the layout does not shift when it appears or
     * disappears.
     */
    private void hideClearAllButton() {
        clearAll.setVisibility(View.INVISIBLE);
    }

    /**
     * Pops the top back-stack entry, returning to the screen that opened the filters.
     */
    private void closeFragment() {
        NavHostFragment.findNavController(this).popBackStack();
    }

    // Decodes an obfuscated string from pairs of encrypted ints
    private static void decodeNameC(int length, int[] encoded, Object[] result) {
        // Decodes pairs of ints from encoded into four chars per pair and keeps the first length
        // chars. encoded must have an even length, because each step reads index and index + 1.
        // For example, 4 ints give 8 chars, and length 6 keeps 6 of them.
        TeaCipher cipher = new TeaCipher();
        char[] block = new char[4];
        char[] decoded = new char[encoded.length << 1];
        int[] keys = nameKeys;
        if (keys != null) {
            int count = keys.length;
            int[] unmasked = new int[count];
            for (int i = 0; i < count; i++) {
                // Casting the long XOR result to int keeps its low 32 bits, which unmasks each
                // stored key.
                unmasked[i] = (int) (keys[i] ^ 0x8d2a81b0bb4680ddL);
            }
            keys = unmasked;
        }
        // Works on a clone, so the calls below act on a private array and nameKeys itself is left
        // alone.
        int[] roundKeys = (int[]) keys.clone();
        cipher.index = 0;
        while (cipher.index < encoded.length) {
            block[0] = (char) (encoded[cipher.index] >> 16);
            block[1] = (char) encoded[cipher.index];
            block[2] = (char) (encoded[cipher.index + 1] >> 16);
            block[3] = (char) encoded[cipher.index + 1];
            cipher.left = (block[0] << 16) + block[1];
            cipher.right = (block[2] << 16) + block[3];
            // expandKey's result is not assigned, so any change it makes is to roundKeys itself.
            // It is called before and after each pair of ints is processed.
            TeaCipher.expandKey(roundKeys);
            // Sixteen rounds, each mixing one round key into left, combining f(left) into right
            // and swapping the halves.
            for (int round = 0; round < 16; round++) {
                cipher.left ^= roundKeys[round];
                cipher.right = TeaCipher.f(cipher.left) ^ cipher.right;
                int swap = cipher.left;
                cipher.left = cipher.right;
                cipher.right = swap;
            }
            // Undoes the last round's swap, then mixes in round keys 16 and 17, so roundKeys must
            // hold at least 18 entries.
            int swap = cipher.left;
            cipher.left = cipher.right;
            cipher.right = swap;
            cipher.right ^= roundKeys[16];
            cipher.left ^= roundKeys[17];
            int left = cipher.left;
            int right = cipher.right;
            block[0] = (char) (cipher.left >>> 16);
            block[1] = (char) cipher.left;
            block[2] = (char) (cipher.right >>> 16);
            block[3] = (char) cipher.right;
            TeaCipher.expandKey(roundKeys);
            decoded[cipher.index << 1] = block[0];
            decoded[(cipher.index << 1) + 1] = block[1];
            decoded[(cipher.index << 1) + 2] = block[2];
            decoded[(cipher.index << 1) + 3] = block[3];
            cipher.index += 2;
        }
        result[0] = new String(decoded, 0, length);
    }

    // Decodes an obfuscated member name from nameTableA
    private static String decodeNameA(byte tableStart, int seed, short extraLength) {
        // Builds length = extraLength + 4 bytes: the first is seed + 65, and each next byte is the
        // previous one minus table[position] minus 1. position starts at 90 - tableStart and
        // advances once per byte. For extraLength 3, seven bytes are produced using six table
        // reads.
        int length = extraLength + 4;
        int value = seed + 65;
        int position = 90 - tableStart;
        byte[] table = nameTableA;
        byte[] out = new byte[length];
        int last = length - 1;
        int index;
        if (table == null) {
            value = value + -last - 1;
            position++;
            index = -1;
        } else {
            index = -1;
        }
        while (true) {
            index++;
            out[index] = (byte) value;
            if (index == last) {
                // The String(byte[], int) constructor with high byte 0 turns each byte into a char
                // from its unsigned low 8 bits.
                return new String(out, 0);
            }
            value = value + -table[position] - 1;
            position++;
        }
    }

    // Decodes an obfuscated class or method name from nameTableD
    private static String decodeNameB(short lengthFactor, short tableFactor, int seed) {
        // Produces lengthFactor * 43 + 5 bytes, starting from seed * 20 + 99. position starts at
        // 50 - tableFactor * 47 and is advanced before each read. Each next byte is the previous
        // one minus table[position] plus 3; with tableFactor 1 the start is 3 and the first read
        // is table[4].
        byte[] table = nameTableD;
        int value = seed * 20 + 99;
        int length = lengthFactor * 43 + 5;
        int position = 50 - tableFactor * 47;
        byte[] out = new byte[length];
        int index = -1;
        int last = length - 1;
        if (table == null) {
            index = -1;
            value = value + -position + 3;
        }
        while (true) {
            index++;
            out[index] = (byte) value;
            position++;
            if (index == last) {
                return new String(out, 0);
            }
            value = value + -table[position] + 3;
        }
    }

    // Decodes an obfuscated class or method name from nameTableC
    private static void decodeNameD(int seed, int tableStart, byte lengthFactor, Object[] result) {
        // Produces lengthFactor * 7 + 16 bytes, starting from 106 - seed and adding
        // table[position] - 4 for each next byte. position starts at 41 - tableStart. The string
        // is returned through result[0]; lengthFactor 2 gives 30 bytes.
        int value = 106 - seed;
        byte[] table = nameTableC;
        int position = 41 - tableStart;
        int length = lengthFactor * 7 + 16;
        byte[] out = new byte[length];
        int index;
        if (table == null) {
            value = value + position - 4;
            position++;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            int next = index + 1;
            out[index] = (byte) value;
            if (next == length) {
                result[0] = new String(out, 0);
                return;
            }
            value = value + table[position] - 4;
            position++;
            index = next;
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and the original throwable is rethrown
        // unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...); the method never returns normally.
        throw (T) thrown;
    }
}
