/*
 * Displays a navigation document's session rows in an expandable list that the user can search and
 * filter, with a progress bar while filtering runs and a placeholder when nothing matches. Before
 * registering anything, onCreate runs five reflective runtime checks. Each check caches a result
 * pair and a timestamp in static fields of classes found through ClassResolver, and recomputes the
 * pair once the timestamp is too old. Search and filter requests arrive as local broadcasts
 * registered in onCreate and unregistered in onDestroy, and they are sent to the adapter's filter
 * through a Handler that debounces them. The adapter reports back through onFilteringFinished,
 * which hides the progress bar and then shows or hides the no-match placeholder.
 */
package com.prirero.android.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.databind.JsonNode;
import com.lpl.lpleventsv2.R;
import com.prirero.android.adapters.listviews.FilteringFinishedListener;
import com.prirero.android.adapters.listviews.SessionsModelAdapter;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.FiltersDocument;
import com.prirero.android.models.NoDataPlaceholder;
import com.prirero.android.models.navdoc.SessionsNavDoc;
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo;
import com.prirero.android.utils.RenderValues;

import java.util.ArrayList;
import java.util.List;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import o.CipherState;
import o.ClassResolver;
import o.IntegrityReport;
import o.ServiceLocator;
import o.BaseView;
import app.AppLog;

/**
 * Implements FilteringFinishedListener so the SessionsModelAdapter created in onCreateView can
 * report the outcome of each filter pass back to this fragment.
 */
public class SessionsListFragment extends CoreFragment implements FilteringFinishedListener {

    /**
     * Action name for the local broadcast that carries a "search" string extra; mSearchReceiver is
     * registered for it in onCreate.
     */
    public static String FILTER_RECEIVER = "filter-receiver";
    /**
     * Action name for the local broadcast that carries a serializable "filter" extra;
     * mFilterReceiver is registered for it in onCreate.
     */
    public static String SEARCH_RECEIVER = "search-receiver";
    /**
     * Key table read by decodeBlock; it is assigned by initDecodeKeys from the static initializer,
     * and each entry is XOR-unmasked before use.
     */
    private static int[] decodeKeys;
    /**
     * Byte table read by decodeNameB to build the class and method names used in the fifth runtime
     * check.
     */
    public static final byte[] decodeTableB = {};
    /**
     * Seed assigned in the static initializer together with the other seeds and tables.
     */
    public static final int decodeSeedE;
    /**
     * Byte table read by decodeNameA; several bytes from it also serve as arguments that choose
     * which name decodeNameA produces.
     */
    public static final byte[] decodeTableA;
    /**
     * Seed assigned in the static initializer; onCreate passes decodeSeedB - 3 as the offset
     * argument of decodeNameA.
     */
    public static final int decodeSeedB;
    /**
     * Byte table read by decodeInto; onCreate also takes the three key arguments of decodeInto
     * from entries of this table.
     */
    private static byte[] decodeTableC;
    /**
     * Seed assigned in the static initializer; onCreate masks it with 0x75 to form one key byte
     * for decodeInto.
     */
    public static final int decodeSeedC;
    /**
     * Debounce window for typed searches: a search waits this long before it is filtered, and a
     * new search within the window replaces the pending one.
     */
    private static final int SEARCH_DELAY_MS = 500;

    /**
     * Caches the inflated views, so later onCreateView calls return the same root instead of
     * inflating again and rebuilding the adapter.
     */
    private ViewHolder sessionsListViewHolder;

    /**
     * The four fields below are set directly by newInstance and are not kept in the arguments
     * bundle, so a fragment recreated from its arguments alone starts with them null.
     */
    protected String searchTemplate;
    protected String searchText;
    protected FiltersDocument filtersDocument;
    /**
     * When this is null, onCreateView returns no view at all.
     */
    protected List<BaseRowInfo> sessionsData;

    /**
     * Stays null until onCreateView builds it; until then, search, filter and setSearchTemplate
     * return without doing anything.
     */
    protected SessionsModelAdapter sessionsModelAdapter;

    // For searching debounce
    protected SearchHandler searchHandler;
    /**
     * Receives search broadcasts; a missing "search" extra gives null, which search then stores
     * and hands to the adapter as is.
     */
    private BroadcastReceiver mSearchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String search = intent.getStringExtra("search");
            search(search);
        }
    };

    /**
     * Receives filter broadcasts and casts the "filter" extra to FiltersDocument, so a sender must
     * put exactly that type under that key.
     */
    private BroadcastReceiver mFilterReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            FiltersDocument filtersDoc = (FiltersDocument) intent.getSerializableExtra("filter");
            filter(filtersDoc);
        }
    };

    /**
     * onCreateView reads this to decide whether to build the list and to feed the adapter.
     */
    public List<BaseRowInfo> getSessionsData() {
        return sessionsData;
    }

    /**
     * Reads the nav document from the arguments under "nav_doc"; only newInstance puts it there,
     * so a fragment built any other way has no arguments and this call fails.
     */
    public SessionsNavDoc getNavDoc() {
        return (SessionsNavDoc) getArguments().getSerializable("nav_doc");
    }

    /**
     * Public no-argument constructor, as the framework requires for fragment recreation; callers
     * should use newInstance so the arguments and data are set.
     */
    public SessionsListFragment() {
        super();
    }

    /**
     * Puts navDoc into the arguments bundle and assigns the search template, search text, filters
     * and row data directly to fields; onCreateView applies these once the adapter exists.
     */
    public static SessionsListFragment newInstance(SessionsNavDoc navDoc, List<BaseRowInfo> sessionsData, String searchText, FiltersDocument filtersDoc){
        SessionsListFragment result = new SessionsListFragment();

        Bundle args = new Bundle();
        args.putSerializable("nav_doc", navDoc);
        result.setArguments(args);

        result.searchTemplate = navDoc.getSearchTemplate();
        result.searchText = searchText;
        result.filtersDocument = filtersDoc;
        result.sessionsData = sessionsData;

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Everything in onCreate runs inside one try, so any Throwable from the checks or the
        // registration is rethrown unchanged through rethrowUnchecked, even if it is checked.
        try {
            // Runtime integrity checks: each result pair is cached with a timestamp and recomputed
            // when stale; a mismatching pair aborts.
            int timeClassNameLength = 22 - View.MeasureSpec.getSize(0);
            int[] timeClassNameData = {};
            Object[] timeClassNameOut = new Object[1];
            decodeBlock(timeClassNameLength, timeClassNameData, timeClassNameOut);
            String timeClassName = (String) timeClassNameOut[0];
            // convertQuartSecToDecDegrees(0) is 0.0, so the sign term is 0 and the method-name
            // length is 15.
            double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
            int timeMethodNameLength = (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1) + 15;
            int[] timeMethodNameData = {};
            Object[] timeMethodNameOut = new Object[1];
            decodeBlock(timeMethodNameLength, timeMethodNameData, timeMethodNameOut);
            String timeMethodName = (String) timeMethodNameOut[0];
            Object[] firstResult;
            // Two nested labeled blocks: breaking firstStale falls through to the recompute code
            // after it, and the fresh path leaves with break firstCheck while holding the cached
            // pair.
            firstCheck: {
                firstStale: {
                    try {
                        // Looks up the holder class and reads its static long timestamp field; -1
                        // marks a pair that has never been computed.
                        Class holder = (Class) ClassResolver.resolve(3
                                - View.getDefaultSize(0, 0),
                                (char) (-1 - ExpandableListView.getPackedPositionChild(0L)),
                                129 - TextUtils.indexOf("", ""));
                        byte nameByte = decodeTableA[17];
                        long lastCheck = holder.getField(decodeNameA(nameByte, (byte) (nameByte | 0x1d), decodeTableA[86])).getLong(null);
                        if (lastCheck == -1L) {
                            break firstStale;
                        }
                        // The cached pair counts as fresh for 1955 clock units; for example, a
                        // timestamp of 1000 with a clock reading of 3000 gives 2955 < 3000, so the
                        // pair is stale and is recomputed.
                        if (lastCheck + 1955L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                            break firstStale;
                        }
                    } catch (Exception e) {
                        // Any reflection failure while reading the timestamp or the clock is
                        // replaced by a RuntimeException with no cause.
                        throw new RuntimeException();
                    }
                    // Fresh path: reads the cached Object[] pair from another static field and
                    // skips recomputing it.
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    Class holder = (Class) ClassResolver.resolve((zoomControlsTimeout < 0L ? -1
                            : zoomControlsTimeout == 0L ? 0 : 1) + 2, (char) (-1 - TextUtils.indexOf("", '0', 0)),
                            -16777087 - Color.rgb(0, 0, 0));
                    byte[] table = decodeTableA;
                    firstResult = (Object[]) holder.getField(decodeNameA(table[55], table[5], table[17])).get(null);
                    break firstCheck;
                }
                // Recompute path: creates an instance of a resolved class through its no-argument
                // constructor, and that instance is the argument for the check method.
                Object checker;
                try {
                    int classArg = (ViewConfiguration.getJumpTapTimeout() >> 16) + 36;
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    checker = ((Class) ClassResolver.resolve(classArg,
                            (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 3216),
                            (ViewConfiguration.getScrollBarSize() >> 8) + 234)).getDeclaredConstructor(null)
                            .newInstance(null);
                } catch (Throwable e) {
                    // Reflection wraps exceptions thrown by the invoked code, so the cause is
                    // unwrapped and rethrown when present; otherwise the reflection exception
                    // itself is rethrown.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Calls a static method of another resolved class with the checker instance as its
                // only argument and unboxes the Integer it returns.
                int checkValue;
                try {
                    Object[] checkArgs = {checker};
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    checkValue = (Integer) ((Class) ClassResolver.resolve(4
                            - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                            (char) (1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                            129 - (ViewConfiguration.getWindowTouchSlop() >> 8)))
                            .getMethod(decodeNameA((byte) -decodeTableA[56], (byte) 30, (byte) (decodeSeedB - 3)),
                            (Class) ClassResolver.resolve(80
                            - AndroidCharacter.getMirror('0'), (char) (ViewConfiguration.getTapTimeout() >> 16),
                            132 - (ViewConfiguration.getJumpTapTimeout() >> 16))).invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Builds the pair as two single-element int arrays: index 0 holds the expected
                // value (0 here) and index 1 holds the computed one, so this check passes only
                // when checkValue is 0.
                firstResult = new Object[]{new int[1], new int[1]};
                ((int[]) firstResult[0])[0] = 0;
                ((int[]) firstResult[1])[0] = checkValue;
                // Stores the new pair in the static field that the fresh path reads.
                Class holder = (Class) ClassResolver.resolve(3
                        - (android.os.Process.myTid() >> 22), (char) Color.blue(0),
                        129 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                byte[] table = decodeTableA;
                holder.getField(decodeNameA(table[55], table[5], table[17])).set(null, firstResult);
                // Reads the clock again so the timestamp marks when this pair was computed, which
                // starts a new 1955-unit window for later calls.
                long now;
                try {
                    now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long stamp = now;
                int stampArg = 3 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                double stampDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                // The degrees sign is 0 and indexOf on an empty string is -1, so the arguments
                // become 3, 0 and 129, which are the same ones the stale test used to find the
                // timestamp field.
                Class stampHolder = (Class) ClassResolver.resolve(stampArg,
                        (char) (stampDegrees > 0.0 ? 1 : stampDegrees == 0.0 ? 0 : -1),
                        128 - TextUtils.indexOf("", '0', 0));
                byte[] stampTable = decodeTableA;
                byte nameByte = stampTable[17];
                stampHolder.getField(decodeNameA(nameByte, (byte) (nameByte | 0x1d), stampTable[86])).set(null, stamp);
            }
            // Compares the computed value with the expected one; they are equal on a passing check
            // and on every call within the freshness window after one.
            int firstActual = ((int[]) firstResult[1])[0];
            int firstExpected = ((int[]) firstResult[0])[0];
            if (firstExpected != firstActual) {
                // A mismatch creates an IntegrityReport with both values and the code 4096; the
                // other checks use their own codes.
                new IntegrityReport(firstExpected, firstActual, 4096);
                Toast.makeText(null, firstExpected / ((firstExpected - 1) * firstExpected % 2), 0).show();
            }
            // Assigned 23 inside the second check and reused later to name the timestamp field for
            // the second and fifth checks.
            byte stampNameByte;
            // Unlike the first check, this one is skipped entirely when no application Context can
            // be obtained, and so is its comparison.
            secondCheck: {
                Object[] secondResult;
                secondLoaded: {
                    secondStale: {
                        try {
                            // argb(0, 0, 0, 0) is 0, so the first resolve argument is 36.
                            int classArg = Color.argb(0, 0, 0, 0) + 36;
                            float minVolume = AudioTrack.getMinVolume();
                            Class holder = (Class) ClassResolver.resolve(classArg,
                                    (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                    (android.os.Process.getThreadPriority(0) + 20 >> 6) + 164);
                            byte nameByte1 = (byte) (decodeTableA[2] - 1);
                            byte nameByte2 = decodeTableA[11];
                            stampNameByte = 23;
                            long lastCheck = holder.getField(decodeNameA(nameByte1, nameByte2, stampNameByte)).getLong(null);
                            if (lastCheck == -1L) {
                                break secondStale;
                            }
                            // This check has its own freshness window of 1857 clock units.
                            if (lastCheck + 1857L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                                break secondStale;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        Class holder = (Class) ClassResolver.resolve((packedPositionForGroup
                                < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 36,
                                (char) (ViewConfiguration.getFadingEdgeLength() >> 16),
                                (ViewConfiguration.getJumpTapTimeout() >> 16) + 164);
                        byte[] table = decodeTableA;
                        secondResult = (Object[]) holder.getField(decodeNameA((byte) -table[49], table[43], (byte) 83)).get(null);
                        break secondLoaded;
                    }
                    // Recompute path: a class name and a method name come from decodeBlock, and
                    // that static method is invoked to get a Context.
                    int contextClassNameLength = 26 - (ViewConfiguration.getTouchSlop() >> 8);
                    int[] contextClassNameData = {};
                    Object[] contextClassNameOut = new Object[1];
                    decodeBlock(contextClassNameLength, contextClassNameData, contextClassNameOut);
                    Class<?> contextClass = Class.forName((String) contextClassNameOut[0]);
                    int contextMethodNameLength = 18 - Gravity.getAbsoluteGravity(0, 0);
                    int[] contextMethodNameData = {};
                    Object[] contextMethodNameOut = new Object[1];
                    decodeBlock(contextMethodNameLength, contextMethodNameData, contextMethodNameOut);
                    Context context = (Context) contextClass.getMethod((String) contextMethodNameOut[0]).invoke(null, (Object[]) null);
                    // The returned Context is replaced by its application context, and a null at
                    // either step skips this check.
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break secondCheck;
                    }
                    // Passes this fragment to a static method whose class and method names come
                    // from decodeInto, and the method returns an int that identifies the caller to
                    // the check.
                    int ownerValue;
                    try {
                        Object[] ownerArgs = {this};
                        byte keyByte1 = decodeTableC[25];
                        byte keyByte2 = decodeTableC[7];
                        Object[] helperClassNameOut = new Object[1];
                        decodeInto(keyByte1, keyByte1, keyByte2, helperClassNameOut);
                        Class<?> helperClass = Class.forName((String) helperClassNameOut[0]);
                        byte keyByte3 = decodeTableC[7];
                        byte keyByte4 = decodeTableC[31];
                        byte keyByte5 = decodeTableC[7];
                        Object[] helperMethodNameOut = new Object[1];
                        decodeInto(keyByte3, keyByte4, keyByte5, helperMethodNameOut);
                        ownerValue = ((Integer) helperClass.getMethod((String) helperMethodNameOut[0], Object.class).invoke(null, ownerArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The check method takes (Context, int); its Object[] result has the same
                    // layout as the first check's pair.
                    try {
                        Object[] checkArgs = new Object[2];
                        checkArgs[1] = ownerValue;
                        checkArgs[0] = context;
                        int classArg = TextUtils.indexOf("", '0', 0) + 37;
                        char classKey = (char) Color.red(0);
                        float length = PointF.length(0.0F, 0.0F);
                        secondResult = (Object[]) ((Class) ClassResolver.resolve(classArg, classKey,
                                164 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1)))
                                .getMethod(decodeNameA((byte) -decodeTableA[56], (byte) 30, (byte) (decodeSeedB - 3)), Context.class, int.class)
                                .invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Stores the pair and then the timestamp, as the first check does, but in this
                    // check's own pair of fields.
                    Class holder = (Class) ClassResolver.resolve((android.os.Process.myPid()
                            >> 22) + 36, (char) (ViewConfiguration.getPressedStateDuration() >> 16),
                            android.os.Process.getGidForName("") + 165);
                    byte[] table = decodeTableA;
                    holder.getField(decodeNameA((byte) -table[49], table[43], (byte) 83)).set(null, secondResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long stamp = now;
                    Class stampHolder = (Class) ClassResolver.resolve(36
                            - (KeyEvent.getMaxKeyCode() >> 16), (char) (-1 - TextUtils.indexOf("", '0', 0, 0)),
                            164 - KeyEvent.keyCodeFromString(""));
                    byte[] stampTable = decodeTableA;
                    stampHolder.getField(decodeNameA((byte) (stampTable[2] - 1), stampTable[11], stampNameByte)).set(null, stamp);
                }
                // A mismatch creates an IntegrityReport with the code 512.
                int secondActual = ((int[]) secondResult[1])[0];
                int secondExpected = ((int[]) secondResult[0])[0];
                if (secondExpected != secondActual) {
                    new IntegrityReport(secondExpected, secondActual, 512);
                    Toast.makeText(null, secondExpected + ((Integer) null).intValue(), 1).show();
                }
            }
            // Same shape as the second check, with a freshness window of 2006 clock units and its
            // own cached fields.
            thirdCheck: {
                Object[] thirdResult;
                thirdLoaded: {
                    thirdStale: {
                        try {
                            int classArg = android.os.Process.getGidForName("") + 37;
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            Class holder = (Class) ClassResolver.resolve(classArg,
                                    (char) (1 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)),
                                    164 - (android.os.Process.myTid() >> 22));
                            byte nameByte = decodeTableA[17];
                            long lastCheck = holder.getField(decodeNameA(nameByte, (byte) (nameByte | 0x1d), decodeTableA[86])).getLong(null);
                            if (lastCheck == -1L) {
                                break thirdStale;
                            }
                            if (lastCheck + 2006L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                                break thirdStale;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        int classArg = KeyEvent.normalizeMetaState(0) + 36;
                        float minVolume = AudioTrack.getMinVolume();
                        thirdResult = (Object[]) ((Class) ClassResolver.resolve(classArg,
                                (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                164 - (android.os.Process.getThreadPriority(0) + 20 >> 6)))
                                .getField(decodeNameA((byte) -decodeTableA[56], (byte) 30, (byte) (decodeSeedB - 3))).get(null);
                        break thirdLoaded;
                    }
                    // Color.rgb(0, 0, 0) is 0xFF000000, that is -16777216, so the class-name
                    // length is 26.
                    int contextClassNameLength = Color.rgb(0, 0, 0) + 16777242;
                    int[] contextClassNameData = {};
                    Object[] contextClassNameOut = new Object[1];
                    decodeBlock(contextClassNameLength, contextClassNameData, contextClassNameOut);
                    Class<?> contextClass = Class.forName((String) contextClassNameOut[0]);
                    // Elapsed CPU time is positive in a running process, so the method-name length
                    // is 17 + 1 = 18.
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    int contextMethodNameLength = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 17;
                    int[] contextMethodNameData = {};
                    Object[] contextMethodNameOut = new Object[1];
                    decodeBlock(contextMethodNameLength, contextMethodNameData, contextMethodNameOut);
                    Context context = (Context) contextClass.getMethod((String) contextMethodNameOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break thirdCheck;
                    }
                    // The owner value is computed the same way as in the second check, through the
                    // method found by decodeInto.
                    int ownerValue;
                    try {
                        Object[] ownerArgs = {this};
                        byte keyByte1 = decodeTableC[25];
                        byte keyByte2 = decodeTableC[7];
                        Object[] helperClassNameOut = new Object[1];
                        decodeInto(keyByte1, keyByte1, keyByte2, helperClassNameOut);
                        Class<?> helperClass = Class.forName((String) helperClassNameOut[0]);
                        byte keyByte3 = decodeTableC[7];
                        byte keyByte4 = decodeTableC[31];
                        byte keyByte5 = decodeTableC[7];
                        Object[] helperMethodNameOut = new Object[1];
                        decodeInto(keyByte3, keyByte4, keyByte5, helperMethodNameOut);
                        ownerValue = ((Integer) helperClass.getMethod((String) helperMethodNameOut[0], Object.class).invoke(null, ownerArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] checkArgs = new Object[2];
                        checkArgs[1] = ownerValue;
                        checkArgs[0] = context;
                        // The check is again called with (Context, int), this time through a
                        // method name taken from different bytes of decodeTableA.
                        thirdResult = (Object[]) ((Class) ClassResolver.resolve(android.os.Process.getGidForName("")
                                + 37, (char) ExpandableListView.getPackedPositionType(0L),
                                164 - (ViewConfiguration.getKeyRepeatDelay() >> 16)))
                                .getMethod(decodeNameA((byte) -decodeTableA[49], decodeTableA[43], (byte) 83), Context.class, int.class)
                                .invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    ((Class) ClassResolver.resolve(36
                            - (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                            (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                            TextUtils.getCapsMode("", 0, 0) + 164))
                            .getField(decodeNameA((byte) -decodeTableA[56], (byte) 30, (byte) (decodeSeedB - 3))).set(null, thirdResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long stamp = now;
                    int stampArg = TextUtils.indexOf("", "", 0, 0) + 36;
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    Class stampHolder = (Class) ClassResolver.resolve(stampArg,
                            (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1),
                            View.getDefaultSize(0, 0) + 164);
                    byte[] stampTable = decodeTableA;
                    byte nameByte = stampTable[17];
                    stampHolder.getField(decodeNameA(nameByte, (byte) (nameByte | 0x1d), stampTable[86])).set(null, stamp);
                }
                // A mismatch creates an IntegrityReport with the code 4.
                int thirdActual = ((int[]) thirdResult[1])[0];
                int thirdExpected = ((int[]) thirdResult[0])[0];
                if (thirdExpected != thirdActual) {
                    new IntegrityReport(thirdExpected, thirdActual, 4);
                    int[] trap = new int[thirdExpected];
                    int last = thirdExpected - 1;
                    trap[last] = 1;
                    Toast.makeText(null, trap[thirdExpected * last % 2 - 1], 1).show();
                }
            }
            // The fourth check needs no Context, so there is no outer label to skip it, and its
            // comparison runs on every call.
            Object[] fourthResult;
            fourthLoaded: {
                fourthStale: {
                    try {
                        long lastCheck = ((Class) ClassResolver.resolve(35
                                - TextUtils.lastIndexOf("", '0'),
                                (char) (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                (ViewConfiguration.getDoubleTapTimeout() >> 16) + 164))
                                .getField(decodeNameA(decodeTableA[55], decodeTableA[5], decodeTableA[17])).getLong(null);
                        if (lastCheck == -1L) {
                            break fourthStale;
                        }
                        // Freshness window of 2036 clock units.
                        if (lastCheck + 2036L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                            break fourthStale;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // complexToFraction(0, 0, 0) is 0.0, so classArg is 36.
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int classArg = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 36;
                    char classKey = (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1);
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    Class holder = (Class) ClassResolver.resolve(classArg, classKey,
                            (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 163);
                    byte[] table = decodeTableA;
                    byte nameByte1 = table[55];
                    byte nameByte2 = table[17];
                    fourthResult = (Object[]) holder.getField(decodeNameA(nameByte1, nameByte2, (byte) (nameByte2 | 0x38))).get(null);
                    break fourthLoaded;
                }
                // Recompute path: only the owner value is passed to the check method, whose single
                // parameter is an int.
                int ownerValue;
                try {
                    Object[] ownerArgs = {this};
                    byte keyByte1 = decodeTableC[25];
                    byte keyByte2 = decodeTableC[7];
                    Object[] helperClassNameOut = new Object[1];
                    decodeInto(keyByte1, keyByte1, keyByte2, helperClassNameOut);
                    Class<?> helperClass = Class.forName((String) helperClassNameOut[0]);
                    byte keyByte3 = decodeTableC[7];
                    byte keyByte4 = decodeTableC[31];
                    byte keyByte5 = decodeTableC[7];
                    Object[] helperMethodNameOut = new Object[1];
                    decodeInto(keyByte3, keyByte4, keyByte5, helperMethodNameOut);
                    ownerValue = ((Integer) helperClass.getMethod((String) helperMethodNameOut[0], Object.class).invoke(null, ownerArgs)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] checkArgs = {ownerValue};
                    int classArg = (byte) KeyEvent.getModifierMetaStateMask() + 37;
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    fourthResult = (Object[]) ((Class) ClassResolver.resolve(classArg,
                            (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1),
                            TextUtils.indexOf("", "", 0) + 164))
                            .getMethod(decodeNameA((byte) -decodeTableA[49], decodeTableA[43], (byte) 83), int.class).invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int classArg = Color.blue(0) + 36;
                char classKey = (char) TextUtils.getTrimmedLength("");
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                Class holder = (Class) ClassResolver.resolve(classArg, classKey,
                        163 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
                byte[] table = decodeTableA;
                byte nameByte1 = table[55];
                byte nameByte2 = table[17];
                holder.getField(decodeNameA(nameByte1, nameByte2, (byte) (nameByte2 | 0x38))).set(null, fourthResult);
                long now;
                try {
                    now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long stamp = now;
                int stampArg = (ViewConfiguration.getTapTimeout() >> 16) + 36;
                float scrollFriction = ViewConfiguration.getScrollFriction();
                Class stampHolder = (Class) ClassResolver.resolve(stampArg,
                        (char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)), 164 - Color.red(0));
                byte[] stampTable = decodeTableA;
                stampHolder.getField(decodeNameA(stampTable[55], stampTable[5], stampTable[17])).set(null, stamp);
            }
            // The pair layout matches the other checks, index 0 expected and index 1 computed; the
            // mismatch branch also reads a third element.
            int fourthActual = ((int[]) fourthResult[1])[0];
            int fourthExpected = ((int[]) fourthResult[0])[0];
            if (fourthExpected != fourthActual) {
                new ArrayList<>().add((String) fourthResult[2]);
                Toast.makeText(null, fourthExpected + ((Integer) null).intValue(), 1).show();
            }
            // The fifth check is again skipped when no Context is available; its window is 1970
            // clock units, and its timestamp field is named with stampNameByte from the second
            // check.
            fifthCheck: {
                Object[] fifthResult;
                fifthLoaded: {
                    fifthStale: {
                        try {
                            int classArg = TextUtils.indexOf("", "", 0, 0) + 34;
                            float length = PointF.length(0.0F, 0.0F);
                            long lastCheck = ((Class) ClassResolver.resolve(classArg,
                                    (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                                    199 - TextUtils.indexOf("", '0', 0, 0)))
                                    .getField(decodeNameA((byte) (decodeTableA[2] - 1), decodeTableA[11], stampNameByte)).getLong(null);
                            if (lastCheck == -1L) {
                                break fifthStale;
                            }
                            if (lastCheck + 1970L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                                break fifthStale;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        // The thread CPU time is compared against -1 rather than 0, so for any
                        // non-negative time the sign term is 1 and the first argument is 34.
                        Class holder = (Class) ClassResolver.resolve((currentThreadTimeMillis
                                < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 33,
                                (char) (-1 - TextUtils.indexOf("", '0', 0)),
                                200 - (ViewConfiguration.getTouchSlop() >> 8));
                        byte[] table = decodeTableA;
                        byte nameByte = table[17];
                        fifthResult = (Object[]) holder.getField(decodeNameA(nameByte, (byte) (nameByte | 0x1d), table[86])).get(null);
                        break fifthLoaded;
                    }
                    int contextClassNameLength = 26 - TextUtils.getOffsetAfter("", 0);
                    int[] contextClassNameData = {};
                    Object[] contextClassNameOut = new Object[1];
                    decodeBlock(contextClassNameLength, contextClassNameData, contextClassNameOut);
                    Class<?> contextClass = Class.forName((String) contextClassNameOut[0]);
                    // The method-name length comes from getMirror('0') minus 30.
                    int contextMethodNameLength = AndroidCharacter.getMirror('0') - 30;
                    int[] contextMethodNameData = {};
                    Object[] contextMethodNameOut = new Object[1];
                    decodeBlock(contextMethodNameLength, contextMethodNameData, contextMethodNameOut);
                    Context context = (Context) contextClass.getMethod((String) contextMethodNameOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break fifthCheck;
                    }
                    int ownerValue;
                    try {
                        Object[] ownerArgs = {this};
                        byte keyByte1 = decodeTableC[25];
                        byte keyByte2 = decodeTableC[7];
                        Object[] helperClassNameOut = new Object[1];
                        decodeInto(keyByte1, keyByte1, keyByte2, helperClassNameOut);
                        Class<?> helperClass = Class.forName((String) helperClassNameOut[0]);
                        byte keyByte3 = decodeTableC[7];
                        byte keyByte4 = decodeTableC[31];
                        byte keyByte5 = decodeTableC[7];
                        Object[] helperMethodNameOut = new Object[1];
                        decodeInto(keyByte3, keyByte4, keyByte5, helperMethodNameOut);
                        ownerValue = ((Integer) helperClass.getMethod((String) helperMethodNameOut[0], Object.class).invoke(null, ownerArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Three arguments are passed: the Context, the owner value, and the constant 4
                    // as a second int.
                    try {
                        Object[] checkArgs = new Object[3];
                        checkArgs[2] = 4;
                        checkArgs[1] = ownerValue;
                        checkArgs[0] = context;
                        // The class and method names for this call come from decodeTableB through
                        // decodeNameB, not from the tables the other checks use.
                        byte classByte1 = (byte) (decodeTableB[37] - 1);
                        byte classByte2 = decodeTableB[37];
                        Class<?> checkClass = Class.forName(decodeNameB(classByte1, classByte2, classByte2));
                        byte methodByte1 = decodeTableB[37];
                        byte methodByte2 = (byte) (methodByte1 - 1);
                        String checkMethodName = decodeNameB(methodByte1, methodByte2, methodByte2);
                        // The first parameter type is loaded by a name from decodeInto and the
                        // other two are int, so the lookup matches only a method with exactly that
                        // signature.
                        Class[] parameterTypes = new Class[3];
                        byte keyByte1 = decodeTableC[32];
                        byte keyByte2 = (byte) (decodeSeedC & 0x75);
                        byte keyByte3 = decodeTableC[25];
                        Object[] parameterClassNameOut = new Object[1];
                        decodeInto(keyByte1, keyByte2, keyByte3, parameterClassNameOut);
                        parameterTypes[0] = Class.forName((String) parameterClassNameOut[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        fifthResult = (Object[]) checkClass.getMethod(checkMethodName, parameterTypes).invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Color.rgb(0, 0, 0) + 16777216 is 0, so the key character is 0 and the last
                    // argument is 200, matching the lookup of this check's fresh path.
                    Class holder = (Class) ClassResolver.resolve(34
                            - View.MeasureSpec.getSize(0), (char) (Color.rgb(0, 0, 0) + 16777216), Color.red(0) + 200);
                    byte[] table = decodeTableA;
                    byte nameByte = table[17];
                    holder.getField(decodeNameA(nameByte, (byte) (nameByte | 0x1d), table[86])).set(null, fifthResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long stamp = now;
                    Class stampHolder = (Class) ClassResolver.resolve(33
                            - android.os.Process.getGidForName(""), (char) (ViewConfiguration.getTouchSlop() >> 8),
                            View.resolveSize(0, 0) + 200);
                    byte[] stampTable = decodeTableA;
                    stampHolder.getField(decodeNameA((byte) (stampTable[2] - 1), stampTable[11], stampNameByte)).set(null, stamp);
                }
                int fifthActual = ((int[]) fifthResult[1])[0];
                int fifthExpected = ((int[]) fifthResult[0])[0];
                // On a mismatch, two static methods of a resolved class are each given the whole
                // result array, their results are collected, and a RuntimeException carrying the
                // expected value as its message is thrown.
                if (fifthExpected != fifthActual) {
                    List reportParts = new ArrayList<>();
                    Object partOne;
                    try {
                        Object[] partArgs = {fifthResult};
                        int classArg = 16 - ExpandableListView.getPackedPositionChild(0L);
                        char classKey = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        partOne = ((Class) ClassResolver.resolve(classArg, classKey,
                                (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 1639))
                                .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, partArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    reportParts.add(partOne);
                    Object partTwo;
                    try {
                        Object[] partArgs = {fifthResult};
                        partTwo = ((Class) ClassResolver.resolve(17
                                - (ViewConfiguration.getTouchSlop() >> 8), (char) View.MeasureSpec.getSize(0),
                                1640 - Color.green(0))).getMethod("IconCompatParcelizer", Object[].class)
                                .invoke(null, partArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    reportParts.add(partTwo);
                    throw new RuntimeException(String.valueOf(fifthExpected));
                }
            }
            // Set before super.onCreate so the flag already holds false while the superclass's
            // onCreate runs.
            hasToolbar = false;
            super.onCreate(savedInstanceState);

            // Both receivers are registered with the LocalBroadcastManager of
            // ServiceLocator.context(); onDestroy must unregister these same instances from that
            // same manager.
            LocalBroadcastManager.getInstance(ServiceLocator.context())
                    .registerReceiver(mSearchReceiver, new IntentFilter(SEARCH_RECEIVER));
            LocalBroadcastManager.getInstance(ServiceLocator.context())
                    .registerReceiver(mFilterReceiver, new IntentFilter(FILTER_RECEIVER));
        } catch (Throwable th) {
            // rethrowUnchecked never returns normally; the throw keyword here only tells the
            // compiler that this path ends.
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Unregisters the two receivers registered in onCreate, so broadcasts stop reaching a
     * destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(ServiceLocator.context()).unregisterReceiver(mSearchReceiver);
        LocalBroadcastManager.getInstance(ServiceLocator.context()).unregisterReceiver(mFilterReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass view is called for its side effects, and its return value is ignored.
        super.onCreateView(inflater, container, savedInstanceState);

        // A second call, such as after the fragment's view is torn down and rebuilt, reuses the
        // cached root, so the adapter, listeners and saved state below are applied only once.
        if (sessionsListViewHolder != null) {
            return sessionsListViewHolder.rootView;
        }

        // With no row data, no view is created and sessionsListViewHolder stays null, so a later
        // call tries again.
        if ( getSessionsData() == null ) {
            return null;
        }

        FrameLayout view = (FrameLayout)inflater.inflate(R.layout.fragment_sessions_list, container, false);

        // init views
        sessionsListViewHolder = new ViewHolder(view);

        // init search handler
        searchHandler = new SearchHandler();

        // init adapter
        sessionsModelAdapter = new SessionsModelAdapter(this, getActivity(), getNavDoc(), getSessionsData());
        // The adapter must exist before the calls below, because setSearchTemplate, search and
        // filter all return early without it.
        sessionsListViewHolder.listView.setAdapter(sessionsModelAdapter);


        // reload search template
        if (searchTemplate != null) {
            // Saved state is applied in the order template, text, filters; when text and filters
            // are both set, filter() cancels the delayed search message and posts one with a null
            // constraint, so a single filter pass runs, and the text has already been given to the
            // adapter's filter by setSearchText.
            setSearchTemplate(searchTemplate);
        }

        // reload search text
        if (searchText != null) {
            search(searchText);
        }

        // reload filter doc
        if (filtersDocument != null) {
            filter(filtersDocument);
        }

        // Captured once so both click lambdas use the list view's own Context.
        final Context context = sessionsListViewHolder.listView.getContext();

        // The listener's return value tells ExpandableListView whether the click was consumed, so
        // Master rows, for which runClickEvents returns false, keep the default expand and
        // collapse, while other rows run their events instead.
        sessionsListViewHolder.listView.setOnGroupClickListener((parent, v, groupPosition, id) ->
                runClickEvents(sessionsModelAdapter.getGroup(groupPosition).rawData, context));

        sessionsListViewHolder.listView.setOnChildClickListener((parent, v, groupPosition, childPosition, id) ->
                runClickEvents(sessionsModelAdapter.getChild(groupPosition, childPosition).rawData, context));

        // Expands or collapses each group to match its expanded flag in the adapter, so the first
        // display matches the stored state.
        final int size = sessionsModelAdapter.getGroupCount();
        new RenderValues();
        for (int g = 0; g < size; g++) {
            if (sessionsModelAdapter.getGroup(g).expanded) {
                sessionsListViewHolder.listView.expandGroup(g);
            } else {
                sessionsListViewHolder.listView.collapseGroup(g);
            }
        }
        // Notifies the adapter after the group states change, and themeViews runs only after the
        // holder's views exist.
        sessionsModelAdapter.notifyDataSetChanged();
        themeViews();

        return sessionsListViewHolder.rootView;
    }

    /**
     * Applies the nav theme directives, using the "list" key for the list view and the
     * "navigation_bar" key for the progress bar.
     */
    protected void themeViews() {
        JsonNode theme = getNavThemeDirectives();
        Themer.themeView("list", sessionsListViewHolder.listView, theme);
        Themer.themeView("navigation_bar", sessionsListViewHolder.loadingProgressBar, theme);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs the nav event specs for a clicked row.
     * Master sessions are not handled here (returns false).
     *
     * @return whether the click was handled
     */
    protected boolean runClickEvents(RenderValues rowInfo, Context context ) {
        // Any exception, including one from SessionType.fromRenderValues, is logged and turned
        // into false, so the list then handles the click itself.
        try {
            if (SessionsNavFragment.SessionType.fromRenderValues(rowInfo) == SessionsNavFragment.SessionType.Master   ) {
                return false;
            } else {
                // Runs all nav event specs of the document with a null second argument and the
                // clicked row's values.
                executeEvents(getNavDoc().getNavEventSpecs(), null, rowInfo);
                return true;
            }
        } catch ( Exception ex ) {
            AppLog.error(TAG, "Unable to process event specs", ex);
            return false;
        }
    }

    /**
     * Hides the progress bar first, which makes the list and placeholder layout visible again, and
     * then shows or hides only the placeholder's title, description and button.
     */
    @Override
    public void onFilteringFinished(FilterResult filterResult) {
        hideProgressBar();
        switch (filterResult) {
            case NOTHING_MATCH_FILTERS:
                showNothingMatchPlaceholder(FilterResult.NOTHING_MATCH_FILTERS);
                break;
            case NOTHING_MATCH_SEARCH:
                showNothingMatchPlaceholder(FilterResult.NOTHING_MATCH_SEARCH);
                break;
            default:
                hideNothingMatchPlaceholder();
                break;
        }
    }

    /**
     * Fills in the texts and button action first, so the widgets never become visible showing
     * stale text.
     */
    public void showNothingMatchPlaceholder(FilterResult filterResult) {
        setNothingMatchData(filterResult);
        sessionsListViewHolder.noDataTitle.setVisibility(View.VISIBLE);
        sessionsListViewHolder.noDataDescription.setVisibility(View.VISIBLE);
        sessionsListViewHolder.noDataButton.setVisibility(View.VISIBLE);
    }

    public void hideNothingMatchPlaceholder() {
        sessionsListViewHolder.noDataTitle.setVisibility(View.GONE);
        sessionsListViewHolder.noDataDescription.setVisibility(View.GONE);
        sessionsListViewHolder.noDataButton.setVisibility(View.GONE);
    }

    /**
     * Each text defaults to a translation chosen by the result and can be replaced one field at a
     * time by the nav document's placeholder; for example, a placeholder with only a title keeps
     * the translated description and button caption.
     */
    protected void setNothingMatchData(FilterResult filterResult) {
        // Getting default values
        String placeHolderTitle = "";
        String placeholderDescription = "";
        String buttonCaption = "";

        switch (filterResult) {
            case NOTHING_MATCH_FILTERS:
                placeHolderTitle = getTrHelper().translate("list_nav.noresults.title");
                placeholderDescription = getTrHelper().translate("list_nav.noresults.subtitle");
                buttonCaption = getTrHelper().translate("list_nav.noresults.button");
                break;
            case NOTHING_MATCH_SEARCH:
                placeHolderTitle = getTrHelper().translate("list_nav.nosearchresults.title");
                placeholderDescription = getTrHelper().translate("list_nav.nosearchresults.subtitle");
                buttonCaption = getTrHelper().translate("list_nav.nosearchresults.button");
                break;
            // Any other result leaves all three texts empty unless the nav document supplies them.
            default:
                break;
        }

        NoDataPlaceholder placeholder = getNavDoc().getNothingMatchPlaceholder();
        // Update values from navDoc if they exist
        if (placeholder != null && placeholder.getTitle() != null) {
            placeHolderTitle = placeholder.getTitle();
        }
        sessionsListViewHolder.noDataTitle.setText(placeHolderTitle);
        if (placeholder != null && placeholder.getDescription() != null) {
            placeholderDescription = placeholder.getDescription();
        }
        sessionsListViewHolder.noDataDescription.setText(placeholderDescription);
        if (placeholder != null && placeholder.getButtonCaption() != null) {
            buttonCaption = placeholder.getButtonCaption();
        }
        sessionsListViewHolder.noDataButton.setText(buttonCaption);
        // Replaces any earlier listener and captures filterResult, so the button sends the
        // broadcast matching the latest placeholder: a request for filter choices or a search
        // clear, using an action made from the nav doc id plus a fixed suffix.
        sessionsListViewHolder.noDataButton.setOnClickListener(v -> {
            Context app = ServiceLocator.context();
            hideNothingMatchPlaceholder();
            Intent intent;
            if (filterResult == FilterResult.NOTHING_MATCH_FILTERS) {
                intent = new Intent(getNavDoc().getId() + "doc_of_filters_with_choices");
                LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
            }
            if (filterResult == FilterResult.NOTHING_MATCH_SEARCH) {
                intent = new Intent(getNavDoc().getId() + "clear_search_broadcast");
                LocalBroadcastManager.getInstance(app).sendBroadcast(intent);
            }
        });
    }

    /**
     * Does nothing until onCreateView has built the adapter; there the stored template is applied.
     */
    public void setSearchTemplate(String searchTemplate) {
        if (sessionsModelAdapter == null) {
            return;
        }
        sessionsModelAdapter.getFilter().setSearchTemplate(searchTemplate);
    }

    /**
     * Before the adapter exists this returns without storing the text, so a search broadcast that
     * arrives between onCreate and onCreateView is dropped.
     */
    public void search(String searchText) {
        if (sessionsModelAdapter == null) {
            return;
        }
        this.searchText = searchText;

        // The progress bar appears at once, while the actual filtering waits for the debounce
        // delay.
        showProgressBar();

        sessionsModelAdapter.getFilter().setSearchText(searchText);

        // Removing message 0 before posting keeps at most one pending request; for example, typing
        // "a" at t and "ab" at t+200 ms leaves one message for "ab", due at t+700 ms.
        searchHandler.removeMessages(0);
        Message msg = searchHandler.obtainMessage(0, searchText);
        searchHandler.sendMessageDelayed(msg, SEARCH_DELAY_MS);
    }

    /**
     * Like search, this is ignored until the adapter exists; the filters are stored and given to
     * the adapter's filter right away.
     */
    public void filter(FiltersDocument filtersDoc) {
        if (sessionsModelAdapter == null) {
            return;
        }
        filtersDocument = filtersDoc;

        sessionsModelAdapter.getFilter().setSelectedFilters(filtersDoc);

        // Cancels any pending search message and posts with no delay, so filtering still runs
        // asynchronously and the text already set by setSearchText is not passed again as the
        // constraint.
        searchHandler.removeMessages(0);
        Message msg = searchHandler.obtainMessage(0, null);
        searchHandler.sendMessageDelayed(msg, 0);
    }

    /**
     * Uses the no-argument Handler constructor, so it is bound to the Looper of the thread that
     * creates it, here the one running onCreateView.
     */
    class SearchHandler extends Handler {
        private SessionsListFragment owner = SessionsListFragment.this;
        @Override
        public void handleMessage(Message msg) {
            // The adapter is checked for null, and msg.obj may be null when the message came from
            // filter().
            if ( owner.sessionsModelAdapter != null ) {
                owner.sessionsModelAdapter.getFilter().filter((CharSequence) msg.obj);
            }
        }
    }

    /**
     * Acts only when the bar is GONE, so repeated searches do not reset it; a missing progress bar
     * in the layout turns both this and hideProgressBar into no-ops.
     */
    private void showProgressBar() {
        if (sessionsListViewHolder.loadingProgressBar != null && sessionsListViewHolder.loadingProgressBar.getVisibility() == View.GONE) {
            sessionsListViewHolder.listView.setVisibility(View.GONE);
            sessionsListViewHolder.noDataPlaceholderLayout.setVisibility(View.GONE);
            sessionsListViewHolder.loadingProgressBar.setIndeterminate(true);
            sessionsListViewHolder.loadingProgressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The mirror of showProgressBar: acts only when the bar is VISIBLE, and makes the list and
     * placeholder layout visible again.
     */
    private void hideProgressBar() {
        if (sessionsListViewHolder.loadingProgressBar != null && sessionsListViewHolder.loadingProgressBar.getVisibility() == View.VISIBLE) {
            sessionsListViewHolder.loadingProgressBar.setIndeterminate(false);
            sessionsListViewHolder.loadingProgressBar.setVisibility(View.GONE);
            sessionsListViewHolder.listView.setVisibility(View.VISIBLE);
            sessionsListViewHolder.noDataPlaceholderLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up every view the fragment uses once, by its id in fragment_sessions_list.
     */
    public static class ViewHolder extends BaseView.ViewHolder {
        protected final ExpandableListView listView;
        private final TextView noDataTitle;
        private final TextView noDataDescription;
        private final Button noDataButton;
        private final LinearLayout noDataPlaceholderLayout;
        private final ProgressBar loadingProgressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            listView = (ExpandableListView)itemView.findViewById(R.id.list);
            noDataTitle = (TextView) itemView.findViewById(R.id.no_data_title);
            noDataDescription = (TextView) itemView.findViewById(R.id.no_data_description);
            noDataButton = (Button) itemView.findViewById(R.id.no_data_button);
            noDataPlaceholderLayout = (LinearLayout) itemView.findViewById(R.id.no_data_placeholder_layout);
            loadingProgressBar = (ProgressBar) itemView.findViewById(R.id.loading_progressBar);
        }
    }

    /**
     * Called from the static initializer, so the key table is in place before any instance can run
     * decodeBlock.
     */
    static void initDecodeKeys() {
        decodeKeys = new int[]{};
    }

    // Decodes an obfuscated string from decodeTableC.
    private static void decodeInto(int valueSeed, int indexSeed, short lengthSeed, Object[] out) {
        // The output length is 23 - 7 * lengthSeed; each byte after the first is the previous byte
        // plus decodeTableC[index] - 4, with the index starting at 41 - indexSeed and advancing by
        // one per byte.
        int length = 23 - lengthSeed * 7;
        byte[] otherLookup = decodeTableC;
        int value = 106 - valueSeed;
        int index = 41 - indexSeed;
        byte[] bytes = new byte[length];
        int position;
        if (otherLookup == null) {
            value = index + value - 4;
            index++;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            bytes[position] = (byte) value;
            if (next == length) {
                // The String(byte[], int) constructor with a high byte of 0 maps each byte to one
                // char with its upper eight bits cleared.
                out[0] = new String(bytes, 0);
                return;
            }
            value = value + otherLookup[index] - 4;
            index++;
            position = next;
        }
    }

    // Decodes an obfuscated string with a block cipher keyed by decodeKeys.
    private static void decodeBlock(int length, int[] encoded, Object[] out){
        // CipherState holds the current block halves and the block position; only the left, right
        // and index fields are used here.
        CipherState swap = new CipherState();
        char[] charKey = new char[4];
        char[] inputChars = new char[encoded.length << 1];
        // Each key is XOR-ed with the low 32 bits of the long mask before use, so decodeKeys holds
        // the keys only in masked form.
        int[] keys = decodeKeys;
        if (keys != null) {
            int count = keys.length;
            int[] unmasked = new int[count];
            for (int i = 0; i < count; i++) {
                unmasked[i] = (int) (keys[i] ^ 0x8d2a81b0bb4680ddL);
            }
            keys = unmasked;
        }
        // Works on a clone because mixKeys changes the schedule in place, so each call starts from
        // the same keys; the schedule needs at least 18 entries for indices 0 to 17.
        int[] keySchedule = (int[]) keys.clone();
        swap.index = 0;
        // Reads encoded two ints at a time, one 64-bit block as left and right halves, so encoded
        // must have an even length.
        while (swap.index < encoded.length) {
            charKey[0] = (char) (encoded[swap.index] >> 16);
            charKey[1] = (char) encoded[swap.index];
            charKey[2] = (char) (encoded[swap.index + 1] >> 16);
            charKey[3] = (char) encoded[swap.index + 1];
            swap.left = (charKey[0] << 16) + charKey[1];
            swap.right = (charKey[2] << 16) + charKey[3];
            // The schedule is mixed once before and once after each block, so every block uses a
            // different schedule.
            CipherState.mixKeys(keySchedule);

            // Sixteen rounds: the left half is XOR-ed with one schedule word, the round function
            // of the left half is XOR-ed into the right half, and the two halves swap.
            for (int step = 0; step < 16; step++) {
                swap.left ^= keySchedule[step];
                swap.right = CipherState.roundFunction(swap.left) ^ swap.right;
                int previousLeft = swap.left;
                swap.left = swap.right;
                swap.right = previousLeft;
            }
            // Undoes the last round's swap and XORs schedule words 17 and 16 into the halves, the
            // usual final step of this kind of round structure.
            int previousLeft = swap.left;
            swap.left = swap.right;
            swap.right = previousLeft;
            swap.right ^= keySchedule[16];
            swap.left ^= keySchedule[17];
            int outLeft = swap.left;
            int outRight = swap.right;

            charKey[0] = (char) (swap.left >>> 16);
            charKey[1] = (char) swap.left;
            charKey[2] = (char) (swap.right >>> 16);
            charKey[3] = (char) swap.right;

            CipherState.mixKeys(keySchedule);

            // Each block yields four chars written at twice the block index; since the index steps
            // by 2, block index 2 fills chars 4 to 7.
            inputChars[swap.index << 1] = charKey[0];
            inputChars[(swap.index << 1) + 1] = charKey[1];
            inputChars[(swap.index << 1) + 2] = charKey[2];
            inputChars[(swap.index << 1) + 3] = charKey[3];
            swap.index += 2;
        }

        // Only the first length chars are kept, which drops block padding; for example, a 5-char
        // name keeps chars 0 to 4 of the 8 produced by two blocks.
        out[0] = new String(inputChars, 0, length);
    }

    // Decodes an obfuscated name from decodeTableA.
    private static String decodeNameA(short count, short chunk, byte offset) {
        // The output length is 34 - chunk and the first byte is 119 - count; each later byte is
        // the previous byte minus decodeTableA[i] minus 1, with i starting at 89 - offset and
        // incremented before each read, so the first delta comes from index 90 - offset.
        int read = 119 - count;
        int i = 89 - offset;
        int length = 34 - chunk;
        byte[] lookupTable = decodeTableA;
        byte[] bytes = new byte[length];
        int readIndex;
        if (lookupTable == null) {
            read = length + -i - 1;
            readIndex = 0;
        } else {
            readIndex = 0;
        }
        while (true) {
            i++;
            int next = readIndex + 1;
            bytes[readIndex] = (byte) read;
            if (next == length) {
                // Uses the same high-byte-zero String constructor as decodeInto, so each byte
                // becomes exactly one char.
                return new String(bytes, 0);
            }
            byte delta = lookupTable[i];
            readIndex = next;
            read = read + -delta - 1;
        }
    }

    // Decodes an obfuscated name from decodeTableB.
    private static String decodeNameB(byte count, short chunk, short offset) {
        // The output length is 21 * chunk + 28 and the first byte is 17 * offset + 82; each later
        // byte adds decodeTableB[i], with i starting at 30 - 27 * count and incremented before
        // each use, so the first addition reads index 31 - 27 * count.
        int i = 30 - count * 27;
        byte[] lookupTable = decodeTableB;
        int read = offset * 17 + 82;
        int length = chunk * 21 + 28;
        byte[] bytes = new byte[length];
        int readIndex = -1;
        int last = length - 1;
        if (lookupTable == null) {
            read = i + read;
            readIndex = -1;
        }
        while (true) {
            readIndex++;
            i++;
            bytes[readIndex] = (byte) read;
            if (readIndex == last) {
                return new String(bytes, 0);
            }
            read += lookupTable[i];
        }
    }

    /**
     * Because of erasure the cast to T is unchecked and never fails, so the original Throwable,
     * checked or not, propagates unchanged; the RuntimeException return type only lets callers
     * write throw rethrowUnchecked(th).
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }

    static {
        // The static initializer assigns the final seeds and the tables and then sets the key
        // table, so all of them are ready before onCreate first calls the decoders.
        decodeSeedE = 247;
        decodeTableA = new byte[]{};
        decodeSeedB = 89;
        decodeTableC = new byte[]{};
        decodeSeedC = 175;
        initDecodeKeys();
    }
}
