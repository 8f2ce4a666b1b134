/*
 * Shows a non-cancelable dialog that lists legal requirements and lets the user accept them.
 * Before the fragment sets itself up, onCreate runs five consistency checks. Each check reads a
 * cached pair of int values from static fields of classes resolved at runtime, refreshes the pair
 * through reflective calls when its stored time value is -1 or older than a fixed window, and then
 * compares the two values. onCreateView builds the policy views through PrireRoPolicyCreator,
 * which reports checkbox clicks back through onPolicyCheckBoxClicked so the OK button follows the
 * accepted state. OK stores the accepted ids and notifies the PolicyDialogListener. The legal
 * requirement list and the two buttons are shared by these steps, and the buttons exist only after
 * initBottomBar has run.
 */
package com.prirero.android.legalrequirements.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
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
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.lpl.lpleventsv2.R;
import com.prirero.android.PrireRoActivity;
import com.prirero.android.legalrequirements.PrireRoPolicyCreator;
import com.prirero.android.legalrequirements.data.LegalRequirement;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;

import common.ViewNameProvider;
import o.ClassResolver;
import o.DecoderState;
import o.IntegrityReport;
import o.ServiceLocator;
import o.Translator;

/**
 * Acts as the checkbox listener handed to PrireRoPolicyCreator, so each checkbox change comes back
 * here, and reports a fixed view name through ViewNameProvider.
 */
public class EventPolicyDialog extends DialogFragment implements PrireRoPolicyCreator.PrireRoPolicyCheckBoxListener, ViewNameProvider {

    /**
     * Bundle key that onCreate reads; the value stored under it must be a Serializable ArrayList
     * of LegalRequirement, because onCreate casts it straight to that type.
     */
    public static final String LEGAL_REQUIREMENTS_ARG = "legal_requirements";
    public static final int cipherOffsetB;
    /**
     * Table of signed byte deltas read by decodeText; positions into it come from the start
     * argument and move forward one step per byte produced.
     */
    public static final byte[] emptyByteTable = {};
    /**
     * Table of byte deltas read by decodeBytes, which subtracts each entry plus 4 from the running
     * value; it is also indexed directly to derive the keys passed to decodeBytes.
     */
    private static byte[] cipherTableC;
    /**
     * Mixed into decodeChars as part of a per-index term, so changing it changes every decoded
     * character after the first of each string.
     */
    private static long cipherKey;
    /**
     * Delta table read by decodeName; entries at fixed indexes also serve as the start, offset and
     * length keys for decodeName, so one entry can act both as data and as a key.
     */
    public static final byte[] cipherTableA;
    public static final int cipherLimit;
    /**
     * Source characters for decodeChars; a call reads the entries from offset through offset +
     * length - 1, so this array must be at least that long.
     */
    private static char[] cipherChars;
    public static final int cipherBlockSize;
    /**
     * Root of the policy views; created in onCreateView, receives the bottom bar, and is then
     * placed inside the scroll container.
     */
    private LinearLayout prireRoPolicyLayout;
    /**
     * Assigned by initBottomBar and null before onCreateView runs, so initListeners and
     * enableOkButtonWhenAllRequirementsAreChecked must only run after it.
     */
    private Button cancelButton;
    private Button okButton;

    /**
     * Callback for the screen that opened the dialog; it is called only from the OK handler, after
     * the accepted ids are stored and before the dialog dismisses.
     */
    public interface PolicyDialogListener {
        void onAllPoliciesAccepted();
    }

    /**
     * Starts as an empty list, so when no argument bundle is supplied the views and the acceptance
     * check still work on zero items.
     */
    private ArrayList<LegalRequirement> legalRequirements = new ArrayList<>();
    /**
     * Set only through newInstance and cleared in onDestroyView; onCreateDialog dismisses the
     * dialog when it is null.
     */
    private PolicyDialogListener policyDialogListener;
    /**
     * Fetched once from ServiceLocator in the constructor and used for the error text shown when
     * OK is pressed with unaccepted items.
     */
    private final Translator trHelper;

    static {
        // These values are fixed when the class loads, before any decoder or onCreate can read
        // them.
        cipherBlockSize = 16;
        cipherTableA = new byte[]{};
        cipherOffsetB = 78;
        cipherTableC = new byte[]{};
        cipherLimit = 80;
        cipherKey = 3113871443320276029L;
        cipherChars = new char[]{};
    }

    /**
     * The public no-argument constructor is what the fragment framework uses when it recreates the
     * dialog; such an instance gets the translator but no listener.
     */
    public EventPolicyDialog() {
        this.trHelper = ServiceLocator.translator();
    }

    /**
     * Sets only the listener, not an argument bundle; legal requirements reach onCreate only
     * through arguments set on the returned fragment before it is shown.
     */
    public static EventPolicyDialog newInstance(PolicyDialogListener listener) {
        EventPolicyDialog dialog = new EventPolicyDialog();
        dialog.setPolicyDialogListener(listener);
        return dialog;
    }

    private void setPolicyDialogListener(PolicyDialogListener policyDialogListener) {
        this.policyDialogListener = policyDialogListener;
    }

    /**
     * Every step runs inside one try block whose catch rethrows through sneakyThrow, so checked
     * throwables from the reflective calls leave onCreate unchanged. The five checks run in a
     * fixed order before super.onCreate, and a thrown exception stops the method before any of the
     * fragment setup below them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // For a scroll delay below 65536 the shift yields 0, leaving a length of 22; the
            // offset and key are built the same way from fixed constants adjusted by platform
            // calls.
            int timeClassLength = 22 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
            int timeClassOffset = View.resolveSize(0, 0);
            float minVolume = AudioTrack.getMinVolume();
            // The nested ternary maps minVolume to 1, 0 or -1, so a minimum volume of 0.0 leaves
            // the key at 10401; the same sign pattern appears throughout the checks below.
            char timeClassKey = (char) (10401 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
            Object[] timeClassResult = new Object[1];
            decodeChars(timeClassLength, timeClassOffset, timeClassKey, timeClassResult);
            String timeClassName = (String) timeClassResult[0];
            // This second decoded name is the static no-argument method on timeClassName that
            // every check calls to read the current time value as a Long.
            int timeMethodLength = 15 - Color.alpha(0);
            int timeMethodOffset = 22 - Drawable.resolveOpacity(0, 0);
            char timeMethodKey = (char) TextUtils.getOffsetAfter("", 0);
            Object[] timeMethodResult = new Object[1];
            decodeChars(timeMethodLength, timeMethodOffset, timeMethodKey, timeMethodResult);
            String timeMethodName = (String) timeMethodResult[0];
            // Each check below reads a cached value pair from a holder class, or recomputes and stores it
            // when the cached timestamp is missing or expired, and aborts when the pair does not match.
            byte shortLengthKey;
            Object[] firstPair;
            // Leaving firstRefresh by break runs the refresh code below it; falling through to the
            // end of firstRefresh loads the cached pair and then breaks out of firstCheck,
            // skipping the refresh.
            firstCheck: {
                firstRefresh: {
                    try {
                        // Resolves the class that holds this check's stored time value;
                        // ClassResolver.resolve takes a length, a key character and an offset,
                        // each a constant adjusted by a platform call.
                        Class holderClass = (Class) ClassResolver.resolve((ViewConfiguration.getDoubleTapTimeout()
                                >> 16) + 3, (char) View.combineMeasuredStates(0, 0),
                                TextUtils.indexOf("", "", 0, 0) + 129);
                        byte nameKey = (byte) cipherTableA[17];
                        // With 29 as the length key, decodeName builds a name of 34 - 29 = 5
                        // bytes.
                        shortLengthKey = (byte) 29;
                        long storedTime = holderClass.getField(decodeName(nameKey, (byte) (nameKey | 0x51), shortLengthKey)).getLong(null);
                        // A stored time of -1 means no pair has been computed yet, so the refresh
                        // path must run.
                        if (storedTime == -1L) {
                            break firstRefresh;
                        }
                        // The cached pair is reused only inside a window of 2020 units: with
                        // storedTime 10000, a current value of 12021 gives 12020 < 12021 and
                        // forces a refresh, while 12020 keeps the cache.
                        if (storedTime + 2020L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                            break firstRefresh;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // Cached path: the pair is read from a static field whose name is decoded with
                    // the same arguments used when the refresh path stores it.
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    int classLength = 4 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                    char classKey = (char) KeyEvent.keyCodeFromString("");
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    Class holderClass = (Class) ClassResolver.resolve(classLength, classKey,
                            130 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
                    byte[] nameTable = cipherTableA;
                    firstPair = (Object[]) holderClass.getField(decodeName((byte) -nameTable[55], (byte) 85, (byte) nameTable[9])).get(null);
                    break firstCheck;
                }
                // Refresh path: a fresh instance is created through the resolved class's
                // no-argument constructor and passed to the value method below.
                Object counterSource;
                try {
                    counterSource = ((Class) ClassResolver.resolve(36 - View.getDefaultSize(0, 0),
                            (char) (TextUtils.indexOf("", '0', 0, 0) + 3218), TextUtils.indexOf("", '0', 0, 0) + 235))
                            .getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable e) {
                    // Reflection wraps exceptions thrown by the called code, so the cause is
                    // rethrown when present; otherwise the reflective failure itself is rethrown.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int expectedValue;
                // Calls a static method on a resolved class with the new instance as its only
                // argument; its parameter type is another class resolved at runtime, and its int
                // result becomes the expected half of the pair.
                try {
                    Object[] arguments = {counterSource};
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    long uptimeMillis = SystemClock.uptimeMillis();
                    Class valueClass = (Class) ClassResolver.resolve(4
                            - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1),
                            (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1),
                            129 - ExpandableListView.getPackedPositionType(0L));
                    byte nameKey = (byte) cipherTableA[56];
                    byte nameOffset = (byte) cipherTableA[20];
                    expectedValue = (Integer) valueClass.getMethod(decodeName(nameKey, nameOffset, (byte) (nameOffset & 0x1e)),
                            (Class) ClassResolver.resolve((android.os.Process.myPid() >> 22)
                            + 32, (char) View.MeasureSpec.getSize(0), 132 - View.MeasureSpec.getSize(0)))
                            .invoke(null, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The pair layout shared by all five checks is index 0 holding the stored value
                // and index 1 holding the expected value, each inside a one-element int array;
                // this refresh stores 0 as the stored value.
                firstPair = new Object[]{new int[1], new int[1]};
                ((int[]) firstPair[0])[0] = 0;
                ((int[]) firstPair[1])[0] = expectedValue;
                Class holderClass = (Class) ClassResolver.resolve(Color.green(0) + 3,
                        (char) (android.os.Process.myPid() >> 22), TextUtils.getTrimmedLength("") + 129);
                byte[] nameTable = cipherTableA;
                // Stores the new pair in the same field that the cached path reads, so a later
                // call inside the window reuses it instead of recomputing.
                holderClass.getField(decodeName((byte) -nameTable[55], (byte) 85, (byte) nameTable[9])).set(null, firstPair);
                long currentTime;
                try {
                    currentTime = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                // Boxed to Long because Field.set takes an Object; the value goes into the time
                // field that the window test at the top of this check reads.
                Long storedTime = currentTime;
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                float complexToFloat = TypedValue.complexToFloat(0);
                Class timeHolderClass = (Class) ClassResolver.resolve((complexToFraction > 0.0F ? 1
                        : complexToFraction == 0.0F ? 0 : -1) + 3,
                        (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                        (ViewConfiguration.getPressedStateDuration() >> 16) + 129);
                byte nameKey = (byte) cipherTableA[17];
                timeHolderClass.getField(decodeName(nameKey, (byte) (nameKey | 0x51), shortLengthKey)).set(null, storedTime);
            }
            // Both paths converge here, whether the pair came from the cache or was just computed.
            int firstExpected = ((int[]) firstPair[1])[0];
            int firstStored = ((int[]) firstPair[0])[0];
            if (firstStored != firstExpected) {
                // The third constructor argument differs per check (4096, 512 and 4 in the first
                // three checks).
                new IntegrityReport(firstStored, firstExpected, 4096);
                Toast.makeText(null, firstStored / ((firstStored - 1) * firstStored % 2), 0).show();
            }
            // Second check: same cache and refresh pattern with a window of 1851, but its refresh
            // derives the pair from the application Context and an id for this fragment.
            secondCheck: {
                Object[] secondPair;
                secondLoaded: {
                    secondRefresh: {
                        try {
                            Class holderClass = (Class) ClassResolver.resolve((ViewConfiguration.getKeyRepeatTimeout()
                                    >> 16) + 36, (char) (Color.rgb(0, 0, 0) + 16777216),
                                    View.getDefaultSize(0, 0) + 164);
                            byte nameKey = (byte) (cipherTableA[19] + 1);
                            // The time field name here is decoded from different table entries
                            // than in the first check, so each check keeps its own timestamp.
                            long storedTime = holderClass.getField(decodeName(nameKey, (byte) (nameKey | 0x10), (byte) cipherTableA[33])).getLong(null);
                            if (storedTime == -1L) {
                                break secondRefresh;
                            }
                            if (storedTime + 1851L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                                break secondRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class holderClass = (Class) ClassResolver.resolve(36
                                - (android.os.Process.myPid() >> 22), (char) KeyEvent.keyCodeFromString(""),
                                164 - (KeyEvent.getMaxKeyCode() >> 16));
                        byte[] nameTable = cipherTableA;
                        secondPair = (Object[]) holderClass.getField(decodeName((byte) nameTable[49], (byte) -nameTable[30], (byte) nameTable[10])).get(null);
                        break secondLoaded;
                    }
                    // Refresh path: decodes a class name and a method name, then calls that static
                    // no-argument method to obtain a Context.
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    int contextClassLength = 27 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                    int contextClassOffset = TextUtils.indexOf("", '0', 0, 0) + 38;
                    char contextClassKey = (char) (6824 - TextUtils.indexOf("", "", 0));
                    Object[] contextClassResult = new Object[1];
                    decodeChars(contextClassLength, contextClassOffset, contextClassKey, contextClassResult);
                    Class<?> contextClass = Class.forName((String) contextClassResult[0]);
                    int contextMethodLength = 18 - (ViewConfiguration.getDoubleTapTimeout() >> 16);
                    float pointLength = PointF.length(0.0F, 0.0F);
                    int contextMethodOffset = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 63;
                    char contextMethodKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                    Object[] contextMethodResult = new Object[1];
                    decodeChars(contextMethodLength, contextMethodOffset, contextMethodKey, contextMethodResult);
                    // Invoking with a null receiver works only because the decoded method is
                    // static; a null result skips the comparison below.
                    Context context = (Context) contextClass.getMethod((String) contextMethodResult[0]).invoke(null, (Object[]) null);
                    // Replacing the returned Context with its application context means the value
                    // passed on is the application-wide one.
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // Without a Context nothing is computed or stored, and the whole second check
                    // is skipped, including its comparison.
                    if (context == null) {
                        break secondCheck;
                    }
                    int objectId;
                    // Decodes a class name and a method name with decodeBytes, then calls that
                    // static method with this fragment as its Object argument to get an int id;
                    // the same four steps recur in checks three to five.
                    try {
                        Object[] arguments = {this};
                        byte classLengthKey = (byte) cipherTableC[9];
                        byte classStart = (byte) -cipherTableC[32];
                        Object[] classResult = new Object[1];
                        decodeBytes(classLengthKey, classStart, (byte) (classStart << 2), classResult);
                        Class<?> objectIdClass = Class.forName((String) classResult[0]);
                        byte methodLengthKey = (byte) cipherTableC[9];
                        byte methodStart = (byte) (cipherTableC[30] + 1);
                        Object[] methodResult = new Object[1];
                        decodeBytes(methodLengthKey, methodStart, (short) 21, methodResult);
                        objectId = ((Integer) objectIdClass.getMethod((String) methodResult[0], Object.class).invoke(null, arguments)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The value method takes the Context and the id in that order, matching the
                    // parameter types Context.class and int.class given to getMethod.
                    try {
                        Object[] arguments = new Object[2];
                        arguments[1] = objectId;
                        arguments[0] = context;
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        Class valueClass = (Class) ClassResolver.resolve(37
                                - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                                (char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1),
                                (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)
                                + 164);
                        byte nameKey = (byte) cipherTableA[56];
                        byte nameOffset = (byte) cipherTableA[20];
                        secondPair = (Object[]) valueClass.getMethod(decodeName(nameKey, nameOffset, (byte) (nameOffset & 0x1e)), Context.class, int.class)
                                .invoke(null, arguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    float maxVolume = AudioTrack.getMaxVolume();
                    Class holderClass = (Class) ClassResolver.resolve((maxVolume > 0.0F ? 1
                            : maxVolume == 0.0F ? 0 : -1) + 35,
                            (char) (-1 - (byte) KeyEvent.getModifierMetaStateMask()),
                            163 - ExpandableListView.getPackedPositionChild(0L));
                    byte[] nameTable = cipherTableA;
                    // The pair and then the current time are stored, so the next second check
                    // inside 1851 units takes the cached path.
                    holderClass.getField(decodeName((byte) nameTable[49], (byte) -nameTable[30], (byte) nameTable[10])).set(null, secondPair);
                    long currentTime;
                    try {
                        currentTime = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long storedTime = currentTime;
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int timeHolderLength = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 36;
                    char timeHolderKey = (char) TextUtils.getTrimmedLength("");
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    Class timeHolderClass = (Class) ClassResolver.resolve(timeHolderLength, timeHolderKey,
                            165 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
                    byte[] timeNameTable = cipherTableA;
                    byte nameKey = (byte) (timeNameTable[19] + 1);
                    timeHolderClass.getField(decodeName(nameKey, (byte) (nameKey | 0x10), (byte) timeNameTable[33])).set(null, storedTime);
                }
                int secondExpected = ((int[]) secondPair[1])[0];
                int secondStored = ((int[]) secondPair[0])[0];
                // Same comparison rule as the first check: index 0 against index 1 of the pair.
                if (secondStored != secondExpected) {
                    new IntegrityReport(secondStored, secondExpected, 512);
                    Toast.makeText(null, secondStored + ((Integer) null).intValue(), 1).show();
                }
            }
            // Third check: the same steps as the second with a window of 1894. Its time field name
            // uses the same decodeName arguments as the first check's, but it is resolved on a
            // different holder class.
            thirdCheck: {
                Object[] thirdPair;
                thirdLoaded: {
                    thirdRefresh: {
                        try {
                            int classLength = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 36;
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            Class holderClass = (Class) ClassResolver.resolve(classLength,
                                    (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                    TextUtils.indexOf("", "") + 164);
                            byte nameKey = (byte) cipherTableA[17];
                            long storedTime = holderClass.getField(decodeName(nameKey, (byte) (nameKey | 0x51), shortLengthKey)).getLong(null);
                            if (storedTime == -1L) {
                                break thirdRefresh;
                            }
                            if (storedTime + 1894L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                                break thirdRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        int classLength = Color.rgb(0, 0, 0) + 16777252;
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        Class holderClass = (Class) ClassResolver.resolve(classLength,
                                (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1),
                                TextUtils.getCapsMode("", 0, 0) + 164);
                        byte[] nameTable = cipherTableA;
                        byte nameKey = (byte) nameTable[56];
                        byte nameOffset = (byte) nameTable[20];
                        // This field name is decoded with the same arguments as the value method
                        // name in the first check.
                        thirdPair = (Object[]) holderClass.getField(decodeName(nameKey, nameOffset, (byte) (nameOffset & 0x1e))).get(null);
                        break thirdLoaded;
                    }
                    int contextClassLength = Gravity.getAbsoluteGravity(0, 0) + 26;
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    int contextClassOffset = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 36;
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    char contextClassKey = (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 6823);
                    Object[] contextClassResult = new Object[1];
                    decodeChars(contextClassLength, contextClassOffset, contextClassKey, contextClassResult);
                    Class<?> contextClass = Class.forName((String) contextClassResult[0]);
                    int contextMethodLength = (KeyEvent.getMaxKeyCode() >> 16) + 18;
                    int contextMethodOffset = ExpandableListView.getPackedPositionChild(0L) + 64;
                    char contextMethodKey = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
                    Object[] contextMethodResult = new Object[1];
                    decodeChars(contextMethodLength, contextMethodOffset, contextMethodKey, contextMethodResult);
                    Context context = (Context) contextClass.getMethod((String) contextMethodResult[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break thirdCheck;
                    }
                    int objectId;
                    try {
                        Object[] arguments = {this};
                        byte classLengthKey = (byte) cipherTableC[9];
                        byte classStart = (byte) -cipherTableC[32];
                        Object[] classResult = new Object[1];
                        decodeBytes(classLengthKey, classStart, (byte) (classStart << 2), classResult);
                        Class<?> objectIdClass = Class.forName((String) classResult[0]);
                        byte methodLengthKey = (byte) cipherTableC[9];
                        byte methodStart = (byte) (cipherTableC[30] + 1);
                        Object[] methodResult = new Object[1];
                        decodeBytes(methodLengthKey, methodStart, (short) 21, methodResult);
                        objectId = ((Integer) objectIdClass.getMethod((String) methodResult[0], Object.class).invoke(null, arguments)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] arguments = new Object[2];
                        arguments[1] = objectId;
                        arguments[0] = context;
                        // The value method name here is decoded with the same arguments as the
                        // second check's pair field name.
                        thirdPair = (Object[]) ((Class) ClassResolver.resolve(36
                                - (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                (char) (KeyEvent.getMaxKeyCode() >> 16),
                                (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 164))
                                .getMethod(decodeName((byte) cipherTableA[49], (byte) -cipherTableA[30], (byte) cipherTableA[10]), Context.class,
                                int.class).invoke(null, arguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int holderLength = TextUtils.getOffsetAfter("", 0) + 36;
                    char holderKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                    float pointLength = PointF.length(0.0F, 0.0F);
                    Class holderClass = (Class) ClassResolver.resolve(holderLength, holderKey,
                            (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 164);
                    byte[] nameTable = cipherTableA;
                    byte nameKey = (byte) nameTable[56];
                    byte nameOffset = (byte) nameTable[20];
                    holderClass.getField(decodeName(nameKey, nameOffset, (byte) (nameOffset & 0x1e))).set(null, thirdPair);
                    long currentTime;
                    try {
                        currentTime = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long storedTime = currentTime;
                    int timeHolderLength = 36 - KeyEvent.getDeadChar(0, 0);
                    char timeHolderKey = (char) TextUtils.indexOf("", "", 0);
                    float complexToFloat = TypedValue.complexToFloat(0);
                    Class timeHolderClass = (Class) ClassResolver.resolve(timeHolderLength, timeHolderKey,
                            164 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1));
                    byte timeNameKey = (byte) cipherTableA[17];
                    timeHolderClass.getField(decodeName(timeNameKey, (byte) (timeNameKey | 0x51), shortLengthKey)).set(null, storedTime);
                }
                // The mismatch handling below indexes an array sized by the stored value.
                int thirdExpected = ((int[]) thirdPair[1])[0];
                int thirdStored = ((int[]) thirdPair[0])[0];
                if (thirdStored != thirdExpected) {
                    new IntegrityReport(thirdStored, thirdExpected, 4);
                    int[] values = new int[thirdStored];
                    int lastIndex = thirdStored - 1;
                    values[lastIndex] = 1;
                    Toast.makeText(null, values[thirdStored * lastIndex % 2 - 1], 1).show();
                }
            }
            // Declared outside the labeled block because the comparison after it reads the pair on
            // both paths.
            Object[] fourthPair;
            fourthLoaded: {
                // Assigned 85 inside the try and reused when the refresh path stores the time, so
                // that store uses the same field name as the read.
                byte nameOffset;
                fourthRefresh: {
                    try {
                        Class holderClass = (Class) ClassResolver.resolve(KeyEvent.keyCodeFromString("")
                                + 36, (char) (ViewConfiguration.getScrollBarSize() >> 8),
                                163 - TextUtils.indexOf("", '0', 0, 0));
                        byte nameKey = (byte) -cipherTableA[55];
                        nameOffset = (byte) 85;
                        long storedTime = holderClass.getField(decodeName(nameKey, nameOffset, (byte) cipherTableA[9])).getLong(null);
                        if (storedTime == -1L) {
                            break fourthRefresh;
                        }
                        // Fourth check window: 1962 units.
                        if (storedTime + 1962L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                            break fourthRefresh;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Class holderClass = (Class) ClassResolver.resolve(36
                            - (ViewConfiguration.getMinimumFlingVelocity() >> 16), (char) Color.alpha(0),
                            164 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                    byte[] nameTable = cipherTableA;
                    fourthPair = (Object[]) holderClass.getField(decodeName((byte) -nameTable[55], shortLengthKey, (byte) nameTable[17])).get(null);
                    break fourthLoaded;
                }
                // Unlike checks two, three and five, this refresh needs no Context: the pair comes
                // from the fragment id alone.
                int objectId;
                try {
                    Object[] arguments = {this};
                    byte classLengthKey = (byte) cipherTableC[9];
                    byte classStart = (byte) -cipherTableC[32];
                    Object[] classResult = new Object[1];
                    decodeBytes(classLengthKey, classStart, (byte) (classStart << 2), classResult);
                    Class<?> objectIdClass = Class.forName((String) classResult[0]);
                    byte methodLengthKey = (byte) cipherTableC[9];
                    byte methodStart = (byte) (cipherTableC[30] + 1);
                    Object[] methodResult = new Object[1];
                    decodeBytes(methodLengthKey, methodStart, (short) 21, methodResult);
                    objectId = ((Integer) objectIdClass.getMethod((String) methodResult[0], Object.class).invoke(null, arguments)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // The value method takes the single int id, matching int.class in getMethod.
                    Object[] arguments = {objectId};
                    int valueClassLength = View.MeasureSpec.getSize(0) + 36;
                    char valueClassKey = (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    fourthPair = (Object[]) ((Class) ClassResolver.resolve(valueClassLength, valueClassKey,
                            165 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)))
                            .getMethod(decodeName((byte) cipherTableA[49], (byte) -cipherTableA[30], (byte) cipherTableA[10]), int.class)
                            .invoke(null, arguments);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Class holderClass = (Class) ClassResolver.resolve(36
                        - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                        (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                        164 - (ViewConfiguration.getMaximumFlingVelocity() >> 16));
                byte[] nameTable = cipherTableA;
                holderClass.getField(decodeName((byte) -nameTable[55], shortLengthKey, (byte) nameTable[17])).set(null, fourthPair);
                long currentTime;
                try {
                    currentTime = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long storedTime = currentTime;
                Class timeHolderClass = (Class) ClassResolver.resolve(35 - TextUtils.indexOf("", '0', 0),
                        (char) View.MeasureSpec.getSize(0), (ViewConfiguration.getPressedStateDuration() >> 16) + 164);
                byte[] timeNameTable = cipherTableA;
                // Stores the time under the field name decoded with nameOffset from the window
                // test, pairing it with the read at the top of this check.
                timeHolderClass.getField(decodeName((byte) -timeNameTable[55], nameOffset, (byte) timeNameTable[9])).set(null, storedTime);
            }
            // This pair is also read at index 2 when the values differ, so the value method must
            // return at least three elements for that path.
            int fourthExpected = ((int[]) fourthPair[1])[0];
            int fourthStored = ((int[]) fourthPair[0])[0];
            if (fourthStored != fourthExpected) {
                new ArrayList<>().add((String) fourthPair[2]);
                Toast.makeText(null, fourthStored + ((Integer) null).intValue(), 1).show();
            }
            // Fifth check: window 1985, and it reuses the second check's time field name, decoded
            // from the same table entries, on another holder class.
            fifthCheck: {
                Object[] fifthPair;
                fifthLoaded: {
                    fifthRefresh: {
                        try {
                            Class holderClass = (Class) ClassResolver.resolve(34 - Color.blue(0),
                                    (char) (TextUtils.lastIndexOf("", '0', 0) + 1),
                                    200 - View.combineMeasuredStates(0, 0));
                            byte nameKey = (byte) (cipherTableA[19] + 1);
                            long storedTime = holderClass.getField(decodeName(nameKey, (byte) (nameKey | 0x10), (byte) cipherTableA[33])).getLong(null);
                            if (storedTime == -1L) {
                                break fifthRefresh;
                            }
                            if (storedTime + 1985L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                                break fifthRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        int holderLength = 34 - TextUtils.getTrimmedLength("");
                        float maxVolume = AudioTrack.getMaxVolume();
                        float minVolumeValue = AudioTrack.getMinVolume();
                        Class holderClass = (Class) ClassResolver.resolve(holderLength,
                                (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
                                (minVolumeValue > 0.0F ? 1 : minVolumeValue == 0.0F ? 0 : -1) + 200);
                        byte nameKey = (byte) cipherTableA[17];
                        fifthPair = (Object[]) holderClass.getField(decodeName(nameKey, (byte) (nameKey | 0x51), shortLengthKey)).get(null);
                        break fifthLoaded;
                    }
                    // Context lookup identical in shape to the second and third checks: a decoded
                    // static no-argument method whose result is reduced to its application
                    // context.
                    int contextClassLength = View.MeasureSpec.getMode(0) + 26;
                    int contextClassOffset = ExpandableListView.getPackedPositionType(0L) + 37;
                    char contextClassKey = (char) ((ViewConfiguration.getJumpTapTimeout() >> 16) + 6824);
                    Object[] contextClassResult = new Object[1];
                    decodeChars(contextClassLength, contextClassOffset, contextClassKey, contextClassResult);
                    Class<?> contextClass = Class.forName((String) contextClassResult[0]);
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    int contextMethodLength = 19 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                    int contextMethodOffset = TextUtils.lastIndexOf("", '0', 0, 0) + 64;
                    char contextMethodKey = (char) TextUtils.indexOf("", "", 0);
                    Object[] contextMethodResult = new Object[1];
                    decodeChars(contextMethodLength, contextMethodOffset, contextMethodKey, contextMethodResult);
                    Context context = (Context) contextClass.getMethod((String) contextMethodResult[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // As in the earlier checks, no Context means no refresh, no store and no
                    // comparison for this check.
                    if (context == null) {
                        break fifthCheck;
                    }
                    int objectId;
                    try {
                        Object[] arguments = {this};
                        byte classLengthKey = (byte) cipherTableC[9];
                        byte classStart = (byte) -cipherTableC[32];
                        Object[] classResult = new Object[1];
                        decodeBytes(classLengthKey, classStart, (byte) (classStart << 2), classResult);
                        Class<?> objectIdClass = Class.forName((String) classResult[0]);
                        byte methodLengthKey = (byte) cipherTableC[9];
                        byte methodStart = (byte) (cipherTableC[30] + 1);
                        Object[] methodResult = new Object[1];
                        decodeBytes(methodLengthKey, methodStart, (short) 21, methodResult);
                        objectId = ((Integer) objectIdClass.getMethod((String) methodResult[0], Object.class).invoke(null, arguments)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // This value method takes three arguments: the Context, the fragment id and
                    // the constant 4, in that order.
                    try {
                        Object[] arguments = new Object[3];
                        arguments[2] = 4;
                        arguments[1] = objectId;
                        arguments[0] = context;
                        byte classStart = (byte) -emptyByteTable[39];
                        byte classLengthKey = (byte) (classStart - 1);
                        // The class name comes from decodeText, called with a start value and a
                        // length key one lower than it, the length key also serving as the seed.
                        Class<?> valueClass = Class.forName(decodeText(classStart, classLengthKey, (byte) classLengthKey));
                        byte methodStart = (byte) (emptyByteTable[39] + 1);
                        byte methodLengthKey = (byte) -emptyByteTable[39];
                        String methodName = decodeText(methodStart, methodLengthKey, (byte) methodLengthKey);
                        Class[] parameterTypes = new Class[3];
                        byte typeLengthKey = (byte) cipherTableC[25];
                        byte typeOffset = (byte) cipherTableC[7];
                        Object[] typeResult = new Object[1];
                        // The first parameter type is loaded by name from decodeBytes, whose
                        // length key is also passed as its start value; the other two parameter
                        // types are int.
                        decodeBytes(typeLengthKey, (byte) typeLengthKey, typeOffset, typeResult);
                        parameterTypes[0] = Class.forName((String) typeResult[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        fifthPair = (Object[]) valueClass.getMethod(methodName, parameterTypes).invoke(null, arguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    float minVolumeValue = AudioTrack.getMinVolume();
                    long uptimeMillis = SystemClock.uptimeMillis();
                    Class holderClass = (Class) ClassResolver.resolve((minVolumeValue > 0.0F ? 1
                            : minVolumeValue == 0.0F ? 0 : -1) + 34,
                            (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                            View.resolveSize(0, 0) + 200);
                    byte nameKey = (byte) cipherTableA[17];
                    // The pair and then the time are stored, completing the refresh so that a
                    // later fifth check inside 1985 units uses the cache.
                    holderClass.getField(decodeName(nameKey, (byte) (nameKey | 0x51), shortLengthKey)).set(null, fifthPair);
                    long currentTime;
                    try {
                        currentTime = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long storedTime = currentTime;
                    int timeHolderLength = 34 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                    char timeHolderKey = (char) TextUtils.indexOf("", "", 0, 0);
                    long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    Class timeHolderClass = (Class) ClassResolver.resolve(timeHolderLength, timeHolderKey,
                            (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1) + 199);
                    byte[] nameTable = cipherTableA;
                    byte timeNameKey = (byte) (nameTable[19] + 1);
                    timeHolderClass.getField(decodeName(timeNameKey, (byte) (timeNameKey | 0x10), (byte) nameTable[33])).set(null, storedTime);
                }
                int fifthExpected = ((int[]) fifthPair[1])[0];
                int fifthStored = ((int[]) fifthPair[0])[0];
                if (fifthStored != fifthExpected) {
                    // On a mismatch the pair is passed to two static methods, named
                    // RemoteActionCompatParcelizer and IconCompatParcelizer, on classes resolved
                    // at runtime, and their results are gathered into a list.
                    List results = new ArrayList<>();
                    Object firstResult;
                    try {
                        Object[] arguments = {fifthPair};
                        firstResult = ((Class) ClassResolver.resolve(17
                                - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                (char) (TextUtils.lastIndexOf("", '0') + 1), 1640 - TextUtils.getCapsMode("", 0, 0)))
                                .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, arguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    results.add(firstResult);
                    Object secondResult;
                    try {
                        Object[] arguments = {fifthPair};
                        secondResult = ((Class) ClassResolver.resolve((ViewConfiguration.getMaximumDrawingCacheSize()
                                >> 24) + 17, (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                1640 - View.combineMeasuredStates(0, 0)))
                                .getMethod("IconCompatParcelizer", Object[].class).invoke(null, arguments);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    results.add(secondResult);
                    // Ends onCreate with the stored value as the exception message; the outer
                    // catch rethrows it unchanged.
                    throw new RuntimeException(String.valueOf(fifthStored));
                }
            }
            // Reached only when all five checks either matched or were skipped for lack of a
            // Context.
            super.onCreate(savedInstanceState);
            // No title bar, using the platform Material light dialog theme; getTheme in
            // onCreateDialog returns this theme.
            setStyle(STYLE_NO_TITLE, android.R.style.Theme_Material_Light_Dialog);
            if (getArguments() != null) {
                // Unchecked cast of the bundle value; a missing key leaves legalRequirements null
                // rather than empty.
                legalRequirements = (ArrayList) getArguments().getSerializable(LEGAL_REQUIREMENTS_ARG);
            }
            // Stops touches outside and the default back handling from cancelling; the dialog
            // built in onCreateDialog handles back itself.
            setCancelable(false);
        } catch (Throwable thrown) {
            // The helper lets a checked Throwable leave onCreate without a throws clause; the
            // throw keyword only satisfies the compiler, since the helper never returns.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The listener is set only by newInstance: a dialog the system recreates (rotation,
        // process restore) has none and closes.
        if (policyDialogListener == null) {
            // dismiss is only requested here; a Dialog is still built and returned below.
            dismiss();
        }
        // Dialog.onBackPressed cancels only a cancelable dialog, so this override is what lets
        // back close the fragment after setCancelable(false).
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                EventPolicyDialog.this.dismiss();
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters: the policy layout must exist before the bottom bar is added to it, and
        // the buttons must exist before listeners are attached.
        View rootView = inflater.inflate(R.layout.event_policy_dialog, container, false);
        createPrireRoPolicyViewIfNecessary();
        ScrollView policyContainer = rootView.findViewById(R.id.policy_container);
        // The bottom bar goes inside the policy layout rather than below the scroll view, so the
        // buttons scroll with the policies.
        prireRoPolicyLayout.addView(initBottomBar());
        policyContainer.addView(prireRoPolicyLayout);
        initListeners();
        return rootView;
    }

    /**
     * Cancel only dismisses and stores nothing; OK rechecks acceptance on every click instead of
     * relying on the button's enabled state.
     */
    private void initListeners() {
        cancelButton.setOnClickListener(view -> dismiss());
        okButton.setOnClickListener(view -> {
            if (areAllPrireRoPolicesAccepted()) {
                // Ids are stored before the listener is notified, so the callback can read the
                // stored set.
                storeEventLegalRequirementsAcceptedIds();
                policyDialogListener.onAllPoliciesAccepted();
                dismiss();
            } else {
                // Shown when OK is pressed while at least one requirement is not yet accepted; the
                // text comes from the translator under a fixed key.
                Toast.makeText(getActivity(), trHelper.translate("login.legal_requirements.error"), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void storeEventLegalRequirementsAcceptedIds() {
        // Filters to accepted requirements and maps each to its id; with no accepted items the
        // stored set is empty.
        Stream requirements = Stream.of(legalRequirements);
        Predicate isAccepted = (Predicate<LegalRequirement>) requirement -> requirement.isAccepted;
        Stream acceptedRequirements = requirements.filter(isAccepted);
        Function toId = (Function<LegalRequirement, String>) requirement -> requirement.id;
        List acceptedIds = acceptedRequirements.map(toId)
                .toList();
        ServiceLocator instance = ServiceLocator.INSTANCE;
        // Wrapping the list in a HashSet drops duplicate ids, so two requirements sharing an id
        // are stored once.
        ServiceLocator.legalRequirementsManager().storeEventLegalRequirementsAcceptedIds(new HashSet<>(acceptedIds));
    }

    private void createPrireRoPolicyViewIfNecessary() {
        // When there are policies, the creator builds their views and gets this fragment as its
        // checkbox listener; it casts the host activity to PrireRoActivity.
        if (hasPrireRoPolicies()) {
            PrireRoPolicyCreator prireRoPolicyCreator = new PrireRoPolicyCreator((PrireRoActivity) getActivity(), this);
            prireRoPolicyLayout = (LinearLayout) prireRoPolicyCreator.createPrireRoPolicyView(legalRequirements);
        } else {
            // An empty layout keeps onCreateView's addView calls valid when there is nothing to
            // show.
            prireRoPolicyLayout = new LinearLayout(getActivity());
        }
    }

    private View initBottomBar() {
        // Inflated with no parent, so layout parameters declared on the layout's root are not
        // applied until it is added to the policy layout.
        View bottomBar = getLayoutInflater().inflate(R.layout.event_policy_bottom_bar, null);
        cancelButton = bottomBar.findViewById(R.id.cancel_button);
        okButton = bottomBar.findViewById(R.id.ok_button);
        return bottomBar;
    }

    private boolean hasPrireRoPolicies() {
        // Null-safe, because the bundle value read in onCreate may be missing.
        return legalRequirements != null && legalRequirements.size() > 0;
    }

    @Override
    public void onPolicyCheckBoxClicked() {
        enableOkButtonWhenAllRequirementsAreChecked();
    }

    private void enableOkButtonWhenAllRequirementsAreChecked() {
        if (areAllPrireRoPolicesAccepted()) {
            // Enabled exactly when every requirement is accepted, so one click on an unaccepted
            // box disables OK again.
            okButton.setEnabled(true);
        } else {
            okButton.setEnabled(false);
        }
    }

    private boolean areAllPrireRoPolicesAccepted() {
        // Starts true and only turns false, so an empty list counts as all accepted; for accepted,
        // unaccepted, accepted the result is false, and the loop always visits every item.
        boolean result = true;
        for (LegalRequirement policy : legalRequirements) {
            if (!policy.isAccepted || result == false) {
                result = false;
            }
        }
        return result;
    }

    @Override
    public void onDestroyView() {
        // Clearing the listener drops the reference to the caller once the view is gone; the same
        // instance shown again would then dismiss in onCreateDialog.
        setPolicyDialogListener(null);
        super.onDestroyView();
    }

    // Decoders for the encoded string tables

    private static void decodeChars(int length, int offset, char key, Object[] result) {
        // Produces length characters from cipherChars starting at offset: each entry is XORed with
        // a fixed constant, then with its index times the constant XORed with cipherKey, then with
        // key. The string is returned through result[0] as an out-parameter.
        DecoderState holder = new DecoderState();
        long[] decoded = new long[length];
        holder.index = 0;
        while (holder.index < length) {
            // Multiplication binds tighter than XOR, so the index is multiplied first and then
            // XORed in; index 0 contributes nothing, leaving only the constant and key.
            decoded[holder.index] = (char) (int) (cipherChars[holder.index
                    + offset] ^ 0xe82378a7f3c12e8dL) ^ holder.index * (0xe82378a7f3c12e8dL ^ cipherKey) ^ key;
            holder.index++;
        }
        char[] chars = new char[length];
        holder.index = 0;
        while (holder.index < length) {
            // Narrowing to char keeps only the low 16 bits of each long.
            chars[holder.index] = (char) (int) decoded[holder.index];
            holder.index++;
        }
        result[0] = new String(chars);
    }

    /**
     * Builds a byte string whose length is 34 - lengthKey and whose first byte is 119 - start.
     * Each later byte is the previous one plus the next entry of cipherTableA minus 1, reading
     * entries from index offset + 5 onward. For example, lengthKey 29 gives 5 bytes, and start 19
     * gives a first byte of 100. A length of 0 or less makes the array write or allocation throw.
     */
    private static String decodeName(int start, int offset, short lengthKey) {
        int length = 34 - lengthKey;
        int value = 119 - start;
        int position = offset + 4;
        byte[] table = cipherTableA;
        byte[] bytes = new byte[length];
        int index;
        if (table == null) {
            value = length + value - 1;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            int next = index + 1;
            // position is advanced before it is used, so the first delta comes from offset + 5,
            // not offset + 4.
            position++;
            bytes[index] = (byte) value;
            if (next == length) {
                // The String(byte[], int) constructor puts the second argument in the high byte of
                // every char; with 0 each byte maps to a char from 0 to 255.
                return new String(bytes, 0);
            }
            // Deltas are added with Java byte sign extension, so table entries above 127 act as
            // negative steps.
            value = value + table[position] - 1;
            index = next;
        }
    }

    /**
     * Builds a byte string of length 48 - lengthKey * 43, reading deltas from emptyByteTable at
     * position 51 - start * 47. The first byte is seed * 20 + 99, and each next byte adds the next
     * table entry plus 3. For example, lengthKey 1 gives 5 bytes, start 1 begins reading at index
     * 4, and seed 0 makes the first byte 99.
     */
    private static String decodeText(byte start, byte lengthKey, short seed) {
        int position = 51 - start * 47;
        int length = 48 - lengthKey * 43;
        byte[] table = emptyByteTable;
        int value = seed * 20 + 99;
        byte[] bytes = new byte[length];
        int index;
        if (table == null) {
            position++;
            index = 0;
            value = value + length + 3;
        } else {
            index = 0;
        }
        while (true) {
            int next = index + 1;
            bytes[index] = (byte) value;
            if (next == length) {
                return new String(bytes, 0);
            }
            // The entry is read before position advances, so the first delta comes from the
            // starting position itself.
            byte delta = table[position];
            position++;
            index = next;
            value = value + delta + 3;
        }
    }

    /**
     * Builds a string of 23 - lengthKey * 7 bytes, returned through result[0]. The first byte is
     * start + 97, and each next byte subtracts the next cipherTableC entry plus 4, reading from
     * index offset + 5 onward. For example, lengthKey 2 gives 9 bytes and lengthKey 3 gives 2; a
     * lengthKey of 4 gives a negative length and the allocation throws.
     */
    private static void decodeBytes(int lengthKey, int start, short offset, Object[] result) {
        int position = offset + 4;
        byte[] table = cipherTableC;
        int value = start + 97;
        int length = 23 - lengthKey * 7;
        byte[] bytes = new byte[length];
        int last = length - 1;
        int index;
        if (table == null) {
            index = 0;
            value = value - last - 4;
        } else {
            index = 0;
        }
        while (true) {
            position++;
            bytes[index] = (byte) value;
            // The loop stops after writing the last index, so exactly length bytes are written.
            if (index == last) {
                result[0] = new String(bytes, 0);
                return;
            }
            index++;
            value = value - table[position] - 4;
        }
    }

    @Override
    public String getViewName() {
        return "policy-dialog";
    }

    /**
     * T is inferred as RuntimeException at the call site and the cast is erased at runtime, so any
     * Throwable, checked or not, is rethrown as-is; the declared return value is never produced.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
