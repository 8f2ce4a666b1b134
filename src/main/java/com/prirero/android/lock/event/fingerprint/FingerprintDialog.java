/*
 * Shows a fingerprint unlock dialog, but onCreate first runs five reflective checks and lets the
 * dialog be set up only if none of them throws. Each check keeps a state array and a last-check
 * time in static fields of classes resolved at run time. It reuses that state while the time is
 * recent enough, otherwise recomputes and stores both, and then compares an actual value with an
 * expected one. The private static decoders turn the byte tables and integer keys into the class,
 * method and field names those checks look up. After the checks, onCreateView builds the
 * translated layout and a FingerprintUiHelper, onResume starts authentication once a crypto object
 * has been supplied, and success hides the parent lock view and dismisses the dialog.
 */
package com.prirero.android.lock.event.fingerprint;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.hardware.fingerprint.FingerprintManager;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lpl.lpleventsv2.R;
import com.prirero.android.lock.event.show.ShowLockFragment;

import java.util.ArrayList;
import java.util.List;

import app.MainApplication;
import o.BiometricAuthenticator;
import o.DecoderState;
import o.ErrorEventSource;
import o.FingerprintContract;
import o.FingerprintPresenter;
import o.IntegrityFailure;
import o.ReflectionHelper;
import o.FingerprintUiHelper;
import o.ServiceLocator;
import o.Translator;

/**
 * A dialog which uses fingerprint APIs to authenticate the user.
 */
public class FingerprintDialog extends DialogFragment implements BiometricAuthenticator.Callback, FingerprintContract.View, FingerprintUiHelper.Callback {

    /**
     * These are translation keys, not display text: each one is passed through trHelper.translate
     * before it is shown, the first three in onCreateView and the last in
     * showNoFingerprintAlertIfNecessary.
     */
    private static final String TITLE_TEXT = "event_lock.label.unlock_event";
    private static final String HINT_TEXT = "event_lock.label.touch_sensor";
    private static final String BUTTON_TEXT = "event_lock.label.enter_master_password";
    private static final String NO_FINGERPRINT_REGISTERED_TEXT = "event_lock.error.fingerprint_setup_android";
    /**
     * Initialized when the fragment instance is constructed, before onCreate, so it is ready by
     * the time onCreateView translates the title, hint and button texts.
     */
    private Translator trHelper = ServiceLocator.translator();
    /**
     * Null until setCryptoObject is called, and onResume starts no authentication while it is
     * null, so the crypto object must be supplied before the dialog resumes for the sensor to be
     * armed.
     */
    private FingerprintManager.CryptoObject cryptoObject;
    /**
     * Created in onCreateView; onResume, hide and showNoFingerprintAlertIfNecessary all
     * dereference it, so they must not run before the view exists. It also carries the
     * cancellation signal of the scan in progress, which is how hide reaches a scan that onResume
     * started.
     */
    private FingerprintUiHelper fingerprintCallback;
    /**
     * Assigned as the last step of onCreate, so a presenter exists only for a dialog whose checks
     * all completed without throwing.
     */
    private FingerprintContract.Presenter userActionListener;

    /**
     * Creates a new instance of the dialog.
     */
    public static FingerprintDialog newInstance() {
        // No arguments bundle is attached; the only outside input, the crypto object, arrives
        // later through setCryptoObject.
        return new FingerprintDialog();
    }

    /**
     * Read by decodeReflectedName only in the branches taken when decoderBytes is null; nothing in
     * this class assigns it.
     */
    private static short[] shortDataBytes;
    /**
     * Source table for decodeFromStringDataAlt, which subtracts its entries one after another from
     * a running value.
     */
    public static final byte[] stringDataBytesAlt = {};
    public static final int stringLengthSeed;
    /**
     * Source table for decodeFromStringData. Because it is final and that decoder is
     * deterministic, the same argument triple always yields the same name, which is what lets a
     * field written during one recomputation in onCreate be found again by a later cached read
     * that uses the identical triple.
     */
    public static final byte[] stringDataBytes;
    /**
     * Masked with 0x17f or 0x3f in onCreate to form arguments for decodeFromStringData.
     */
    public static final int stringOffsetSeed;
    /**
     * Source table for decodeReflectedNameAlt; onCreate also reads some of its entries directly to
     * use as that decoder's start, length and offset arguments.
     */
    private static byte[] reflectionDataBytes;
    public static final int dataKeyA;
    /**
     * decodeReflectedName XORs each of these three keys with the same 64-bit constant and keeps
     * the low 32 bits, using the results as the table offset, the first-character offset and the
     * length offset.
     */
    private static int decoderIndexKey;
    private static int decoderCharKey;
    /**
     * Byte table for decodeReflectedName; when it is null, that decoder reads shortDataBytes
     * instead and does its arithmetic in shorts.
     */
    private static byte[] decoderBytes;
    private static int decoderLengthKey;

    static {
        // Assigns the seeds, tables and keys once, at class initialization, so they are in place
        // before any static decoder or onCreate can read them.
        stringLengthSeed = 106;
        stringDataBytes = new byte[]{};
        stringOffsetSeed = 209;
        reflectionDataBytes = new byte[]{};
        dataKeyA = 149;
        decoderIndexKey = 1726367232;
        decoderCharKey = 871429333;
        decoderBytes = new byte[]{};
        decoderLengthKey = -1328974275;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The whole body sits in one try so that checked throwables rethrown from reflective calls
        // can leave through sneakyThrow, since onCreate declares no checked exceptions.
        try {
            // The arguments for the first decode combine constants with results of platform calls.
            // The decoded pair names a static no-argument method returning a Long, which every
            // freshness test and every timestamp write below calls.
            int timeClassIndex = 701550552 - (ViewConfiguration.getLongPressTimeout() >> 16);
            int timeClassChar = 2093383013 + MotionEvent.axisFromString("");
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            Object[] timeClassResult;
            // decodeReflectedName returns nothing; it writes the decoded string into the
            // one-element array, which is read back on the next line.
            decodeReflectedName(timeClassIndex, timeClassChar,
                    (byte) ((packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 1),
                    (ViewConfiguration.getDoubleTapTimeout() >> 16) + 1, (short) (98 - KeyEvent.keyCodeFromString("")),
                    timeClassResult = new Object[1]);
            String timeClassName = (String) timeClassResult[0];
            // The second decode gives the method name that goes with timeClassName. Both names are
            // looked up again by reflection at each time read instead of being resolved once into
            // a Method.
            int timeMethodIndex = 701550573 - View.resolveSizeAndState(0, 0, 0);
            int timeMethodChar = TextUtils.indexOf("", '0') + 2093383017;
            byte timeMethodMask = (byte) (-16777216 - Color.rgb(0, 0, 0));
            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
            int timeMethodLength = -6 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
            long uptimeMillis = SystemClock.uptimeMillis();
            short timeMethodShift = (short) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 92);
            Object[] timeMethodResult = new Object[1];
            decodeReflectedName(timeMethodIndex, timeMethodChar, timeMethodMask, timeMethodLength, timeMethodShift,
                    timeMethodResult);
            String timeMethodName = (String) timeMethodResult[0];

            // Integrity check: reuses the cached result unless it is missing or stale, otherwise recomputes and caches it.
            Object[] firstState;
            // The labeled blocks act as jumps. Breaking out of refreshFirst falls through to the
            // recomputation written after it, while reaching break firstCheck skips that
            // recomputation with the cached state already loaded.
            firstCheck: {
                refreshFirst: {
                    try {
                        // Reads the static long holding when this check last ran, from a class and
                        // field that are both resolved by name on every call.
                        long lastCheck = ((Class) ReflectionHelper.resolveClass(3
                                - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                (char) (ViewConfiguration.getPressedStateDuration() >> 16),
                                TextUtils.lastIndexOf("", '0', 0) + 130))
                                .getField(decodeFromStringData((byte) stringDataBytes[55], (byte) (stringOffsetSeed & 0x17f),
                                        (byte) stringDataBytes[20])).getLong(null);
                        // A stored value of -1 marks a check that has never run and forces
                        // recomputation.
                        if (lastCheck == -1L) {
                            break refreshFirst;
                        }
                        // The cache counts as stale once more than 1946 units have passed. With
                        // lastCheck 1000, a current time of 2946 reuses the state, because 2946 is
                        // not below 2946, while 2947 rebuilds it.
                        if (lastCheck + 1946L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                                .invoke(null)).longValue()) {
                            break refreshFirst;
                        }
                    } catch (Exception e) {
                        // Any reflective failure while reading the timestamp or the time becomes a
                        // RuntimeException carrying neither the original cause nor a message.
                        throw new RuntimeException();
                    }
                    // Cache hit: the stored state array is read from a static field of a resolved
                    // class, and the recomputation below is skipped.
                    Class holderClass = (Class) ReflectionHelper.resolveClass(TextUtils.indexOf("", '0', 0) + 4,
                            (char) (ViewConfiguration.getJumpTapTimeout() >> 16),
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 129);
                    // This name triple is the same one used when the state is stored during
                    // recomputation, so the cached read finds what that write left behind.
                    byte[] nameData = stringDataBytes;
                    byte nameStart = (byte) nameData[17];
                    firstState = (Object[]) holderClass.getField(decodeFromStringData(nameStart, (byte) (nameStart | 0x55),
                            (byte) -nameData[57])).get(null);
                    break firstCheck;
                }
                // Recomputation starts by creating an instance of a resolved class through its
                // no-argument constructor.
                Object instance;
                try {
                    instance = ((Class) ReflectionHelper.resolveClass(36 - KeyEvent.keyCodeFromString(""),
                            (char) ((ViewConfiguration.getTapTimeout() >> 16) + 3217),
                            234 - TextUtils.getOffsetBefore("", 0))).getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable e) {
                    // Reflection wraps exceptions thrown by the invoked code. Rethrowing the cause
                    // surfaces the real exception, and a throwable without a cause is rethrown as
                    // it is.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int expected;
                try {
                    Object[] args = {instance};
                    // A static method of another resolved class receives that instance and returns
                    // the expected value as an Integer, which is unboxed into an int.
                    expected = (Integer) ((Class) ReflectionHelper.resolveClass((ViewConfiguration.getScrollDefaultDelay()
                            >> 16) + 3, (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                            (ViewConfiguration.getTapTimeout() >> 16) + 129))
                            .getMethod(decodeFromStringData((byte) 49, (byte) stringDataBytes[40], (byte) stringDataBytes[17]),
                            (Class) ReflectionHelper.resolveClass(TextUtils.getOffsetBefore("", 0) + 32,
                                    (char) (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                    (ViewConfiguration.getFadingEdgeLength() >> 16) + 132)).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // All five checks share this state layout: element 0 is a one-cell int array
                // holding the actual value and element 1 is one holding the expected value. Here
                // the actual value is fixed at 0, so this check matches only when the computed
                // expected value is 0.
                firstState = new Object[]{new int[1], new int[1]};
                ((int[]) firstState[0])[0] = 0;
                ((int[]) firstState[1])[0] = expected;
                Class holderClass = (Class) ReflectionHelper.resolveClass(3
                        - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                        (char) (ViewConfiguration.getTapTimeout() >> 16), 128 - TextUtils.indexOf("", '0'));
                byte[] nameData = stringDataBytes;
                byte nameStart = (byte) nameData[17];
                // Publishes the new state in a static field so that later dialogs within the
                // freshness window reuse it instead of recomputing.
                holderClass.getField(decodeFromStringData(nameStart, (byte) (nameStart | 0x55), (byte) -nameData[57]))
                        .set(null, firstState);
                long now;
                try {
                    // Reads the time again so that the stored timestamp marks the end of the
                    // recomputation, not the start of onCreate.
                    now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                // Boxed because Field.set takes an Object; on a primitive long field, reflection
                // unwraps the Long when it stores the value.
                Long checkTime = now;
                Class timeHolderClass = (Class) ReflectionHelper.resolveClass((android.os.Process.myTid() >> 22) + 3,
                        (char) Color.alpha(0), 129 - View.MeasureSpec.makeMeasureSpec(0, 0));
                byte[] timeNameData = stringDataBytes;
                timeHolderClass.getField(decodeFromStringData((byte) timeNameData[55], (byte) (stringOffsetSeed & 0x17f),
                        (byte) timeNameData[20])).set(null, checkTime);
            }
            // Both paths, cached and rebuilt, reach this comparison with firstState assigned.
            int firstExpected = ((int[]) firstState[1])[0];
            int firstActual = ((int[]) firstState[0])[0];
            // On a mismatch, an IntegrityFailure is constructed with the actual value, the
            // expected value and the code 4096, and then the next line runs.
            if (firstActual != firstExpected) {
                new IntegrityFailure(firstActual, firstExpected, 4096);
                Toast.makeText(null, firstActual / ((firstActual - 1) * firstActual % 2), Toast.LENGTH_SHORT).show();
            }

            // The second check follows the same cache pattern with a 1996-unit window, but its
            // recomputation needs an application Context and is skipped entirely when none can be
            // obtained.
            secondCheck: {
                Object[] secondState;
                secondLoaded: {
                    refreshSecond: {
                        try {
                            float maxVolume = AudioTrack.getMaxVolume();
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            Class holderClass = (Class) ReflectionHelper.resolveClass((maxVolume > 0.0F ? 1
                                    : maxVolume == 0.0F ? 0 : -1) + 35,
                                    (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                    164 - KeyEvent.keyCodeFromString(""));
                            // This timestamp field uses a different name triple from the first
                            // check's, so the second check ages on its own schedule.
                            byte nameStart = (byte) stringDataBytes[42];
                            long lastCheck = holderClass.getField(decodeFromStringData(nameStart, (byte) (nameStart | 0x36),
                                    (byte) stringDataBytes[35])).getLong(null);
                            if (lastCheck == -1L) {
                                break refreshSecond;
                            }
                            // Same staleness rule with a 1996-unit window. With a stored value of
                            // 500, a current time of 2496 reuses the cached state and 2497
                            // rebuilds it.
                            if (lastCheck + 1996L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                                    .invoke(null)).longValue()) {
                                break refreshSecond;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // Cache hit: the stored second state is loaded and the comparison follows
                        // directly.
                        int classIndex = AndroidCharacter.getMirror('0') - 12;
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        secondState = (Object[]) ((Class) ReflectionHelper.resolveClass(classIndex,
                                (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                                164 - (ViewConfiguration.getPressedStateDuration() >> 16)))
                                .getField(decodeFromStringData((byte) (stringOffsetSeed & 0x3f), (byte) stringDataBytes[30],
                                        (byte) 24)).get(null);
                        break secondLoaded;
                    }
                    // Decodes a class name and the name of a static no-argument method on it; the
                    // call must return a Context or null.
                    int contextClassIndex = ExpandableListView.getPackedPositionGroup(0L) + 701550587;
                    int contextClassChar = 2093383011 - TextUtils.lastIndexOf("", '0');
                    byte contextClassMask = (byte) TextUtils.getCapsMode("", 0, 0);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    int contextClassLength = 6 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                    short contextClassShift = (short) (108 - (android.os.Process.myTid() >> 22));
                    Object[] contextClassResult = new Object[1];
                    decodeReflectedName(contextClassIndex, contextClassChar, contextClassMask, contextClassLength,
                            contextClassShift, contextClassResult);
                    Class<?> contextClass = Class.forName((String) contextClassResult[0]);
                    float length = PointF.length(0.0F, 0.0F);
                    int contextMethodIndex = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 701550612;
                    int contextMethodChar = 2093383014 - KeyEvent.getDeadChar(0, 0);
                    byte contextMethodMask = (byte) KeyEvent.keyCodeFromString("");
                    int contextMethodLength = -3 - View.resolveSize(0, 0);
                    short contextMethodShift = (short) (24 - KeyEvent.getDeadChar(0, 0));
                    Object[] contextMethodResult = new Object[1];
                    decodeReflectedName(contextMethodIndex, contextMethodChar, contextMethodMask, contextMethodLength,
                            contextMethodShift, contextMethodResult);
                    Context context = (Context) contextClass.getMethod((String) contextMethodResult[0])
                            .invoke(null, (Object[]) null);
                    // Narrowed to the application Context, so the value passed into the state
                    // computation is not tied to a shorter-lived component.
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // Without a Context, the whole second check, comparison included, is skipped
                    // by leaving the secondCheck block.
                    if (context == null) {
                        break secondCheck;
                    }
                    int identity;
                    try {
                        // A decoded helper class supplies a static method taking Object. It is
                        // applied to this dialog, and its int result becomes an input to the state
                        // computation.
                        Object[] args = {this};
                        byte helperStart = (byte) reflectionDataBytes[25];
                        byte helperLength = (byte) helperStart;
                        Object[] helperClassResult = new Object[1];
                        decodeReflectedNameAlt(helperStart, helperLength, (byte) helperLength, helperClassResult);
                        Class<?> helperClass = Class.forName((String) helperClassResult[0]);
                        byte methodStart = (byte) reflectionDataBytes[7];
                        byte methodLength = (byte) reflectionDataBytes[25];
                        byte methodOffset = (byte) reflectionDataBytes[31];
                        Object[] helperMethodResult = new Object[1];
                        decodeReflectedNameAlt(methodStart, methodLength, methodOffset, helperMethodResult);
                        identity = ((Integer) helperClass.getMethod((String) helperMethodResult[0], Object.class)
                                .invoke(null, args)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // The arguments are filled in reverse order, but they still match the
                        // Context, int parameter order declared in the getMethod call.
                        Object[] args = new Object[2];
                        args[1] = identity;
                        args[0] = context;
                        // The method is looked up with the same name triple that also names the
                        // static field the new state is stored into right after.
                        secondState = (Object[]) ((Class) ReflectionHelper.resolveClass(35
                                - TextUtils.lastIndexOf("", '0'), (char) (android.os.Process.myPid() >> 22),
                                (ViewConfiguration.getJumpTapTimeout() >> 16) + 164))
                                .getMethod(decodeFromStringData((byte) 49, (byte) stringDataBytes[40], (byte) stringDataBytes[17]),
                                        Context.class, int.class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    ((Class) ReflectionHelper.resolveClass(TextUtils.getOffsetBefore("", 0) + 36,
                            (char) TextUtils.getTrimmedLength(""), -16777052 - Color.rgb(0, 0, 0)))
                            .getField(decodeFromStringData((byte) (stringOffsetSeed & 0x3f), (byte) stringDataBytes[30],
                                    (byte) 24)).set(null, secondState);
                    // Reads the time after the state has been stored, so the timestamp marks the
                    // completed recomputation.
                    long now;
                    try {
                        now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null))
                                .longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long checkTime = now;
                    float minVolume = AudioTrack.getMinVolume();
                    float maxVolume = AudioTrack.getMaxVolume();
                    Class timeHolderClass = (Class) ReflectionHelper.resolveClass((minVolume > 0.0F ? 1
                            : minVolume == 0.0F ? 0 : -1) + 36,
                            (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
                            164 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                    // Written with the same name triple that the staleness read at the top of this
                    // check uses, so the next run sees this time.
                    byte[] nameData = stringDataBytes;
                    byte nameStart = (byte) nameData[42];
                    timeHolderClass.getField(decodeFromStringData(nameStart, (byte) (nameStart | 0x36), (byte) nameData[35]))
                            .set(null, checkTime);
                }
                // The comparison runs on whichever state was loaded or rebuilt; a mismatch
                // constructs an IntegrityFailure with the code 512.
                int secondExpected = ((int[]) secondState[1])[0];
                int secondActual = ((int[]) secondState[0])[0];
                if (secondActual != secondExpected) {
                    new IntegrityFailure(secondActual, secondExpected, 512);
                    Toast.makeText(null, secondActual + ((Integer) null).intValue(), Toast.LENGTH_LONG).show();
                }
            }

            // The third check uses a 1890-unit window and is Context-dependent like the second.
            // Its state field is named with the triple the first check uses as its method name.
            thirdCheck: {
                Object[] thirdState;
                thirdLoaded: {
                    refreshThird: {
                        try {
                            long lastCheck = ((Class) ReflectionHelper.resolveClass(36
                                    - (ViewConfiguration.getLongPressTimeout() >> 16),
                                    (char) (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                    164 - View.resolveSizeAndState(0, 0, 0)))
                                    .getField(decodeFromStringData((byte) stringDataBytes[55], (byte) (stringOffsetSeed & 0x17f),
                                            (byte) stringDataBytes[20])).getLong(null);
                            if (lastCheck == -1L) {
                                break refreshThird;
                            }
                            // Stale rule with 1890: a stored 0 is reused up to a current time of
                            // 1890 and rebuilt from 1891 on.
                            if (lastCheck + 1890L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                                    .invoke(null)).longValue()) {
                                break refreshThird;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // Cache hit: the third state is loaded from its static field and
                        // recomputation is skipped.
                        Class holderClass = (Class) ReflectionHelper.resolveClass((android.os.Process.myTid()
                                >> 22) + 36, (char) (TextUtils.indexOf("", '0') + 1),
                                163 - ImageFormat.getBitsPerPixel(0));
                        byte[] nameData = stringDataBytes;
                        thirdState = (Object[]) holderClass.getField(decodeFromStringData((byte) 49, (byte) nameData[40],
                                (byte) nameData[17])).get(null);
                        break thirdLoaded;
                    }
                    // Decodes the Context source class and its static method again, with arguments
                    // built from different platform calls than in the second check.
                    int contextClassIndex = 701550587 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                    int contextClassChar = 2093383012 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                    byte contextClassMask = (byte) (-1 - TextUtils.indexOf("", '0', 0, 0));
                    float lengthFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int contextClassLength = (lengthFraction > 0.0F ? 1 : lengthFraction == 0.0F ? 0 : -1) + 5;
                    float shiftFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    short contextClassShift = (short) ((shiftFraction > 0.0F ? 1 : shiftFraction == 0.0F ? 0 : -1) + 108);
                    Object[] contextClassResult = new Object[1];
                    decodeReflectedName(contextClassIndex, contextClassChar, contextClassMask, contextClassLength,
                            contextClassShift, contextClassResult);
                    Class<?> contextClass = Class.forName((String) contextClassResult[0]);
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    int contextMethodIndex = (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)
                            + 701550611;
                    int contextMethodChar = 2093383014 - View.MeasureSpec.getMode(0);
                    byte contextMethodMask = (byte) Color.red(0);
                    int contextMethodLength = -3 - Color.green(0);
                    short contextMethodShift = (short) (View.MeasureSpec.getSize(0) + 24);
                    Object[] contextMethodResult = new Object[1];
                    decodeReflectedName(contextMethodIndex, contextMethodChar, contextMethodMask, contextMethodLength,
                            contextMethodShift, contextMethodResult);
                    Context context = (Context) contextClass.getMethod((String) contextMethodResult[0])
                            .invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // A null Context skips the third check entirely, including its comparison.
                    if (context == null) {
                        break thirdCheck;
                    }
                    // The helper int is computed again for this check, with the same decoded class
                    // and method as in the second check, applied to this dialog.
                    int identity;
                    try {
                        Object[] args = {this};
                        byte helperStart = (byte) reflectionDataBytes[25];
                        byte helperLength = (byte) helperStart;
                        Object[] helperClassResult = new Object[1];
                        decodeReflectedNameAlt(helperStart, helperLength, (byte) helperLength, helperClassResult);
                        Class<?> helperClass = Class.forName((String) helperClassResult[0]);
                        byte methodStart = (byte) reflectionDataBytes[7];
                        byte methodLength = (byte) reflectionDataBytes[25];
                        byte methodOffset = (byte) reflectionDataBytes[31];
                        Object[] helperMethodResult = new Object[1];
                        decodeReflectedNameAlt(methodStart, methodLength, methodOffset, helperMethodResult);
                        identity = ((Integer) helperClass.getMethod((String) helperMethodResult[0], Object.class)
                                .invoke(null, args)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The state method takes Context and int and is looked up by the same name
                    // triple as the second check's method.
                    try {
                        Object[] args = new Object[2];
                        args[1] = identity;
                        args[0] = context;
                        thirdState = (Object[]) ((Class) ReflectionHelper.resolveClass(35
                                - android.os.Process.getGidForName(""),
                                (char) (ViewConfiguration.getLongPressTimeout() >> 16),
                                164 - View.MeasureSpec.getSize(0)))
                                .getMethod(decodeFromStringData((byte) (stringOffsetSeed & 0x3f), (byte) stringDataBytes[30],
                                        (byte) 24), Context.class, int.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class holderClass = (Class) ReflectionHelper.resolveClass((ViewConfiguration.getMinimumFlingVelocity()
                            >> 16) + 36, (char) (ViewConfiguration.getKeyRepeatDelay() >> 16),
                            View.MeasureSpec.getSize(0) + 164);
                    byte[] nameData = stringDataBytes;
                    // Stores the new third state under the triple used by the cached read above,
                    // so the two stay paired.
                    holderClass.getField(decodeFromStringData((byte) 49, (byte) nameData[40], (byte) nameData[17]))
                            .set(null, thirdState);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null))
                                .longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long checkTime = now;
                    // Records when this recomputation finished, under the field name read by the
                    // staleness test at the top of the check.
                    Class timeHolderClass = (Class) ReflectionHelper.resolveClass(TextUtils.indexOf("", '0', 0,
                            0) + 37, (char) (ViewConfiguration.getPressedStateDuration() >> 16),
                            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 164);
                    byte[] timeNameData = stringDataBytes;
                    timeHolderClass.getField(decodeFromStringData((byte) timeNameData[55], (byte) (stringOffsetSeed & 0x17f),
                            (byte) timeNameData[20])).set(null, checkTime);
                }
                // A mismatch constructs an IntegrityFailure with the code 4 before the lines that
                // follow run.
                int thirdExpected = ((int[]) thirdState[1])[0];
                int thirdActual = ((int[]) thirdState[0])[0];
                if (thirdActual != thirdExpected) {
                    new IntegrityFailure(thirdActual, thirdExpected, 4);
                    int[] values = new int[thirdActual];
                    int lastIndex = thirdActual - 1;
                    values[lastIndex] = 1;
                    Toast.makeText(null, values[thirdActual * lastIndex % 2 - 1], Toast.LENGTH_LONG).show();
                }
            }

            // The fourth check always runs with a 1956-unit window. Its state comes from a method
            // that takes only the helper's int, so it needs no Context and has no skip path.
            Object[] fourthState;
            fourthLoaded: {
                refreshFourth: {
                    try {
                        Class holderClass = (Class) ReflectionHelper.resolveClass(36
                                - (KeyEvent.getMaxKeyCode() >> 16), (char) TextUtils.getOffsetAfter("", 0),
                                KeyEvent.normalizeMetaState(0) + 164);
                        byte nameStart = (byte) stringDataBytes[17];
                        long lastCheck = holderClass.getField(decodeFromStringData(nameStart, (byte) (nameStart | 0x55),
                                (byte) -stringDataBytes[57])).getLong(null);
                        if (lastCheck == -1L) {
                            break refreshFourth;
                        }
                        // Stale rule with 1956: a stored 100 is reused through 2056 and rebuilt at
                        // 2057.
                        if (lastCheck + 1956L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                                .invoke(null)).longValue()) {
                            break refreshFourth;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // Cache hit: the fourth state is read under the triple that is built from
                    // stringDataBytes[17] and masked with 0x1d.
                    Class holderClass = (Class) ReflectionHelper.resolveClass((ViewConfiguration.getMinimumFlingVelocity()
                            >> 16) + 36, (char) ExpandableListView.getPackedPositionType(0L),
                            TextUtils.lastIndexOf("", '0', 0, 0) + 165);
                    byte nameStart = (byte) stringDataBytes[17];
                    byte nameOffset = (byte) (nameStart | 0x1d);
                    fourthState = (Object[]) holderClass.getField(decodeFromStringData(nameStart, nameOffset,
                            (byte) (nameOffset + 1))).get(null);
                    break fourthLoaded;
                }
                // Computes the helper int for this dialog with the same decoded helper class and
                // method as in the other checks.
                int identity;
                try {
                    Object[] args = {this};
                    byte helperStart = (byte) reflectionDataBytes[25];
                    byte helperLength = (byte) helperStart;
                    Object[] helperClassResult = new Object[1];
                    decodeReflectedNameAlt(helperStart, helperLength, (byte) helperLength, helperClassResult);
                    Class<?> helperClass = Class.forName((String) helperClassResult[0]);
                    byte methodStart = (byte) reflectionDataBytes[7];
                    byte methodLength = (byte) reflectionDataBytes[25];
                    byte methodOffset = (byte) reflectionDataBytes[31];
                    Object[] helperMethodResult = new Object[1];
                    decodeReflectedNameAlt(methodStart, methodLength, methodOffset, helperMethodResult);
                    identity = ((Integer) helperClass.getMethod((String) helperMethodResult[0], Object.class)
                            .invoke(null, args)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // A single int argument, matching the int.class parameter list given to
                    // getMethod.
                    Object[] args = {identity};
                    fourthState = (Object[]) ((Class) ReflectionHelper.resolveClass(35
                            - TextUtils.lastIndexOf("", '0'), (char) (ViewConfiguration.getDoubleTapTimeout() >> 16),
                            164 - Color.red(0)))
                            .getMethod(decodeFromStringData((byte) (stringOffsetSeed & 0x3f), (byte) stringDataBytes[30],
                                    (byte) 24), int.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                Class holderClass = (Class) ReflectionHelper.resolveClass((zoomControlsTimeout < 0L ? -1
                        : zoomControlsTimeout == 0L ? 0 : 1) + 35,
                        (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                        ExpandableListView.getPackedPositionGroup(0L) + 164);
                byte nameStart = (byte) stringDataBytes[17];
                byte nameOffset = (byte) (nameStart | 0x1d);
                // Stores the rebuilt state under the same triple that the cache-hit path reads.
                holderClass.getField(decodeFromStringData(nameStart, nameOffset, (byte) (nameOffset + 1)))
                        .set(null, fourthState);
                long now;
                try {
                    now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long checkTime = now;
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                Class timeHolderClass = (Class) ReflectionHelper.resolveClass((elapsedRealtimeNanos < 0L ? -1
                        : elapsedRealtimeNanos == 0L ? 0 : 1) + 35,
                        (char) (-1 - (childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1)),
                        ExpandableListView.getPackedPositionChild(0L) + 165);
                byte[] nameData = stringDataBytes;
                byte timeNameStart = (byte) nameData[17];
                // The timestamp is written under the triple that the staleness test at the top of
                // this check reads.
                timeHolderClass.getField(decodeFromStringData(timeNameStart, (byte) (timeNameStart | 0x55),
                        (byte) -nameData[57])).set(null, checkTime);
            }
            // A mismatch here reads a third element as a String, so a mismatching state must carry
            // at least three elements.
            int fourthExpected = ((int[]) fourthState[1])[0];
            int fourthActual = ((int[]) fourthState[0])[0];
            if (fourthActual != fourthExpected) {
                new ArrayList<>().add((String) fourthState[2]);
                Toast.makeText(null, fourthActual + ((Integer) null).intValue(), Toast.LENGTH_LONG).show();
            }

            // The fifth check uses a 2005-unit window and depends on a Context. Its recomputation
            // calls a three-parameter static method whose class, name and first parameter type are
            // all decoded at run time.
            fifthCheck: {
                Object[] fifthState;
                fifthLoaded: {
                    refreshFifth: {
                        try {
                            int classIndex = 34 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                            float minVolume = AudioTrack.getMinVolume();
                            Class holderClass = (Class) ReflectionHelper.resolveClass(classIndex,
                                    (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                    Color.argb(0, 0, 0, 0) + 200);
                            byte nameStart = (byte) stringDataBytes[42];
                            long lastCheck = holderClass.getField(decodeFromStringData(nameStart, (byte) (nameStart | 0x36),
                                    (byte) stringDataBytes[35])).getLong(null);
                            if (lastCheck == -1L) {
                                break refreshFifth;
                            }
                            // Stale rule with 2005: a stored 0 is reused through 2005 and rebuilt
                            // at 2006.
                            if (lastCheck + 2005L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName)
                                    .invoke(null)).longValue()) {
                                break refreshFifth;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // Cache hit: the fifth state is read under the triple that the first check
                        // uses for its timestamp field, on a different resolved class.
                        Class holderClass = (Class) ReflectionHelper.resolveClass(34
                                - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1),
                                ExpandableListView.getPackedPositionType(0L) + 200);
                        byte[] nameData = stringDataBytes;
                        fifthState = (Object[]) holderClass.getField(decodeFromStringData((byte) nameData[55],
                                (byte) (stringOffsetSeed & 0x17f), (byte) nameData[20])).get(null);
                        break fifthLoaded;
                    }
                    // Decodes the Context source class and its method once more, for this check's
                    // recomputation.
                    int contextClassIndex = KeyEvent.keyCodeFromString("") + 701550587;
                    int contextClassChar = 2093383012 - (ViewConfiguration.getEdgeSlop() >> 16);
                    byte contextClassMask = (byte) ExpandableListView.getPackedPositionGroup(0L);
                    int contextClassLength = 5 - View.resolveSize(0, 0);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    short contextClassShift = (short) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 107);
                    Object[] contextClassResult = new Object[1];
                    decodeReflectedName(contextClassIndex, contextClassChar, contextClassMask, contextClassLength,
                            contextClassShift, contextClassResult);
                    Class<?> contextClass = Class.forName((String) contextClassResult[0]);
                    float indexFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    int contextMethodIndex = 701550612 - (indexFraction > 0.0F ? 1 : indexFraction == 0.0F ? 0 : -1);
                    int contextMethodChar = TextUtils.getCapsMode("", 0, 0) + 2093383014;
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    byte contextMethodMask = (byte) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1);
                    int contextMethodLength = -3 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    short contextMethodShift = (short) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 23);
                    Object[] contextMethodResult = new Object[1];
                    decodeReflectedName(contextMethodIndex, contextMethodChar, contextMethodMask, contextMethodLength,
                            contextMethodShift, contextMethodResult);
                    Context context = (Context) contextClass.getMethod((String) contextMethodResult[0])
                            .invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // A null Context skips the fifth check, so its mismatch handling cannot run
                    // either.
                    if (context == null) {
                        break fifthCheck;
                    }
                    int identity;
                    try {
                        Object[] args = {this};
                        byte helperStart = (byte) reflectionDataBytes[25];
                        byte helperLength = (byte) helperStart;
                        Object[] helperClassResult = new Object[1];
                        decodeReflectedNameAlt(helperStart, helperLength, (byte) helperLength, helperClassResult);
                        Class<?> helperClass = Class.forName((String) helperClassResult[0]);
                        byte methodStart = (byte) reflectionDataBytes[7];
                        byte methodLength = (byte) reflectionDataBytes[25];
                        byte methodOffset = (byte) reflectionDataBytes[31];
                        Object[] helperMethodResult = new Object[1];
                        decodeReflectedNameAlt(methodStart, methodLength, methodOffset, helperMethodResult);
                        identity = ((Integer) helperClass.getMethod((String) helperMethodResult[0], Object.class)
                                .invoke(null, args)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // The arguments are the Context, the helper's int and the constant 4,
                        // matching the parameter types assembled below.
                        Object[] args = new Object[3];
                        args[2] = 4;
                        args[1] = identity;
                        args[0] = context;
                        // The class and method names come from decodeFromStringDataAlt, and the
                        // first parameter type from decodeReflectedNameAlt; the other two
                        // parameters are int.
                        byte classStart = (byte) (stringDataBytesAlt[8] - 1);
                        byte classLength = (byte) stringDataBytesAlt[8];
                        Class<?> stateClass = Class.forName(decodeFromStringDataAlt(classStart, classLength,
                                (byte) classLength));
                        byte methodStart = (byte) stringDataBytesAlt[8];
                        byte methodLength = (byte) (methodStart - 1);
                        String methodName = decodeFromStringDataAlt(methodStart, methodLength, (byte) methodLength);
                        Class[] parameterTypes = new Class[3];
                        byte typeStart = (byte) reflectionDataBytes[32];
                        byte typeLength = (byte) reflectionDataBytes[7];
                        Object[] typeResult = new Object[1];
                        decodeReflectedNameAlt(typeStart, typeLength, (byte) (typeLength | 0x24), typeResult);
                        parameterTypes[0] = Class.forName((String) typeResult[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        fifthState = (Object[]) stateClass.getMethod(methodName, parameterTypes).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int classIndex = (ViewConfiguration.getTapTimeout() >> 16) + 34;
                    char classChar = (char) (-1 - TextUtils.lastIndexOf("", '0', 0));
                    long storeElapsedRealtime = SystemClock.elapsedRealtime();
                    Class holderClass = (Class) ReflectionHelper.resolveClass(classIndex, classChar,
                            (storeElapsedRealtime < 0L ? -1 : storeElapsedRealtime == 0L ? 0 : 1) + 199);
                    byte[] nameData = stringDataBytes;
                    // Stores the fifth state under the triple that the cache-hit path reads.
                    holderClass.getField(decodeFromStringData((byte) nameData[55], (byte) (stringOffsetSeed & 0x17f),
                            (byte) nameData[20])).set(null, fifthState);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null))
                                .longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long checkTime = now;
                    Class timeHolderClass = (Class) ReflectionHelper.resolveClass(34
                            - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                            (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1), 200 - (KeyEvent.getMaxKeyCode() >> 16));
                    byte[] timeNameData = stringDataBytes;
                    byte timeNameStart = (byte) timeNameData[42];
                    // The timestamp goes under the same triple as the second check's timestamp,
                    // read on the class resolved at the top of this check.
                    timeHolderClass.getField(decodeFromStringData(timeNameStart, (byte) (timeNameStart | 0x36),
                            (byte) timeNameData[35])).set(null, checkTime);
                }
                int fifthExpected = ((int[]) fifthState[1])[0];
                int fifthActual = ((int[]) fifthState[0])[0];
                // On a mismatch, the state is passed to two static methods of a resolved class and
                // their results are collected. A RuntimeException whose message is the actual
                // value then ends onCreate before the fragment is set up.
                if (fifthActual != fifthExpected) {
                    List list = new ArrayList<>();
                    Object first;
                    try {
                        Object[] args = {fifthState};
                        int classIndex = 16 - (byte) KeyEvent.getModifierMetaStateMask();
                        char classChar = (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                        float fraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        first = ((Class) ReflectionHelper.resolveClass(classIndex, classChar,
                                (fraction > 0.0F ? 1 : fraction == 0.0F ? 0 : -1) + 1640))
                                .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(first);
                    Object second;
                    try {
                        Object[] args = {fifthState};
                        int classIndex = 16 - TextUtils.indexOf("", '0');
                        float length = PointF.length(0.0F, 0.0F);
                        float offsetLength = PointF.length(0.0F, 0.0F);
                        second = ((Class) ReflectionHelper.resolveClass(classIndex,
                                (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                                (offsetLength > 0.0F ? 1 : offsetLength == 0.0F ? 0 : -1) + 1640))
                                .getMethod("IconCompatParcelizer", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(second);
                    String message = String.valueOf(fifthActual);
                    throw new RuntimeException(message);
                }
            }
            // Reached only when no check threw, so the fragment's own creation always follows the
            // checks.
            super.onCreate(savedInstanceState);
            // setStyle has to run before DialogFragment builds its dialog, which happens after
            // onCreate, so it belongs here.
            setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_Dialog);
            ErrorEventSource session = ErrorEventSource.INSTANCE;
            // The presenter gets the lock repository and this dialog as its view. It is created
            // last, so it exists only once every check has completed.
            userActionListener = new FingerprintPresenter(ServiceLocator.lockRepository(), this);
        } catch (Throwable undeclared) {
            // Rethrows any throwable unchanged, checked ones included, even though onCreate
            // declares none.
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Relies on the dialog already existing when the view is requested, as it does when the
        // fragment is shown as a dialog.
        getDialog().setTitle(trHelper.translate(TITLE_TEXT));
        // Not cancelable, so back press and outside touches cannot close it. It closes through
        // successful authentication or the master-password button, and both go through hide().
        setCancelable(false);

        final View view = inflater.inflate(R.layout.fingerprint_dialog, container, false);
        ((TextView) view.findViewById(R.id.fingerprintHint)).setText(trHelper.translate(HINT_TEXT));

        Button button = (Button) view.findViewById(R.id.use_master_button);
        button.setText(trHelper.translate(BUTTON_TEXT));
        // Switching to the master password goes through hide(), which cancels a pending scan
        // before dismissing.
        button.setOnClickListener(v -> hide());

        // The fingerprint service comes from the application instance rather than the fragment's
        // context. It can be null on a device without fingerprint support, a case that
        // showNoFingerprintAlertIfNecessary and onResume both test for.
        FingerprintManager systemService = (FingerprintManager) MainApplication.Companion.currentInstance().getSystemService(Context.FINGERPRINT_SERVICE);
        FingerprintUiHelper.FingerprintManagerHolder builder = new FingerprintUiHelper.FingerprintManagerHolder(systemService);
        ImageView fingerprintIcon = view.findViewById(R.id.fingerprintIcon);
        TextView hintView = view.findViewById(R.id.fingerprintHint);
        // The helper gets the manager, the icon and the same hint view that received the
        // translated hint above, and it reports back to this dialog as its callback.
        fingerprintCallback = new FingerprintUiHelper(builder.fingerprintManager, fingerprintIcon, hintView, this, (byte) 0);
        // Visibility of the no-fingerprint notice is decided once, at view creation, and is not
        // updated if enrollment changes while the dialog is open.
        showNoFingerprintAlertIfNecessary(view);

        return view;
    }

    private void showNoFingerprintAlertIfNecessary(View view) {
        final FingerprintUiHelper fingerprintCallback = this.fingerprintCallback;
        // A device without fingerprint hardware has no fingerprint service: the manager is null.
        if (fingerprintCallback.fingerprintManager == null
                || !(fingerprintCallback.fingerprintManager.isHardwareDetected() && fingerprintCallback.fingerprintManager.hasEnrolledFingerprints())) {
            // Shown when the manager is missing, no hardware is detected, or no fingerprint is
            // enrolled, with a translated message pointing to the system setup.
            TextView textView = view.findViewById(R.id.noFingerprintAlertTextView);
            textView.setText(trHelper.translate(NO_FINGERPRINT_REGISTERED_TEXT));
            textView.setVisibility(View.VISIBLE);
        } else {
            // Hidden explicitly in the usable case, so the layout's default visibility makes no
            // difference.
            view.findViewById(R.id.noFingerprintAlertTextView).setVisibility(View.GONE);
        }
    }

    public Fragment getParentView() {
        // Returns the hosting fragment, or null when the dialog was shown from an activity-level
        // FragmentManager.
        return getParentFragment();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Authentication starts only when a crypto object has been supplied and the sensor is
        // present with at least one enrolled fingerprint. Otherwise nothing is started and the
        // master-password button remains the way forward.
        final FingerprintManager.CryptoObject cryptoObject = this.cryptoObject;
        if (cryptoObject != null) {
            final FingerprintUiHelper fingerprintCallback = this.fingerprintCallback;
            if (fingerprintCallback.fingerprintManager != null
                    && fingerprintCallback.fingerprintManager.isHardwareDetected() && fingerprintCallback.fingerprintManager.hasEnrolledFingerprints()) {
                // A fresh signal on each resume, stored on the helper so that hide() can cancel
                // exactly this scan.
                CancellationSignal signal = fingerprintCallback.cancellationSignal = new CancellationSignal();
                // Cleared here and set by hide() just before it cancels, so the flag separates a
                // cancellation made by this dialog from other ways a scan can end.
                fingerprintCallback.selfCancelled = false;
                // Flags are 0 and the handler is null; without a handler, FingerprintManager
                // delivers callbacks on the main thread.
                fingerprintCallback.fingerprintManager.authenticate(cryptoObject, signal, 0, fingerprintCallback, null);
                fingerprintCallback.iconView.setImageResource(R.drawable.ic_fp_40px);
            }
        }
    }

    @Override
    public void onAuthenticated() {
        // Removes the lock screen in the parent first, then cancels any scan and dismisses this
        // dialog.
        dismissLockView();
        hide();
    }

    @Override
    public void onError() {
    }

    @Override
    public void setCryptoObject(FingerprintManager.CryptoObject object) {
        // Takes effect only at the next onResume; setting it while the dialog is already resumed
        // starts no scan.
        cryptoObject = object;
    }

    /**
     * Shows the dialog.
     */
    @Override
    public void show(FragmentManager manager) {
        // Uses a fixed tag, so the shown dialog can be looked up in that FragmentManager under
        // that tag.
        show(manager, "fingerprint_dialog");
    }

    public void hide() {
        // Requires onCreateView to have run, because the helper is created there.
        final FingerprintUiHelper fingerprintCallback = this.fingerprintCallback;
        final CancellationSignal signal = fingerprintCallback.cancellationSignal;
        // The signal is null when no scan was started or when hide has already run. Clearing it
        // afterwards makes a repeated call skip the cancel and only dismiss.
        if (signal != null) {
            fingerprintCallback.selfCancelled = true;
            signal.cancel();
            fingerprintCallback.cancellationSignal = null;
        }
        dismiss();
    }

    private void dismissLockView() {
        // When a parent fragment exists, it must be a ShowLockFragment, or the cast throws
        // ClassCastException.
        if (getParentFragment() != null) {
            ((ShowLockFragment) getParentFragment()).hideView();
        }
    }

    // Decodes a string from the obfuscated tables into result[0].
    private static void decodeReflectedName(int index, int firstChar, byte mask, int length, short shift, Object[] result) {
        // Builds the string from deltas. The first character is firstChar plus the decoded char
        // key, and each later character adds ((entry + shift) ^ mask) to the previous one, walking
        // the table backwards from state.index.
        DecoderState state = new DecoderState();
        StringBuilder builder = new StringBuilder();
        // count is the output length, computed as length plus the decoded length key. A count of
        // exactly -1 instead means the length is stored in the table at the given index.
        int count = length + (int) (decoderLengthKey ^ 0xac7de3fab0c97628L);
        int lengthFromTable;
        if (count == -1) {
            lengthFromTable = 1;
        } else {
            lengthFromTable = 0;
        }
        if (lengthFromTable != 0) {
            byte[] bytes = decoderBytes;
            // The XOR-ed copy only serves to tell whether a byte table exists; the entry itself is
            // read from decoderBytes and XOR-ed inline.
            if (bytes != null) {
                int size = bytes.length;
                byte[] decoded = new byte[size];
                for (int j = 0; j < size; j++) {
                    // Each byte is sign-extended to long, XOR-ed with the 64-bit constant, and
                    // narrowed back to its low eight bits.
                    decoded[j] = (byte) (int) (bytes[j] ^ 0xac7de3fab0c97628L);
                }
                bytes = decoded;
            }
            if (bytes != null) {
                // A table-stored length is the entry at index plus the index key, decoded and
                // offset by the length key, computed in byte or short arithmetic depending on
                // which table is present.
                count = (byte) ((byte) (int) (decoderBytes[index
                        + (int) (decoderIndexKey ^ 0xac7de3fab0c97628L)] ^ 0xac7de3fab0c97628L)
                        + (int) (decoderLengthKey ^ 0xac7de3fab0c97628L));
            } else {
                count = (short) ((short) (int) (shortDataBytes[index
                        + (int) (decoderIndexKey ^ 0xac7de3fab0c97628L)] ^ 0xac7de3fab0c97628L)
                        + (int) (decoderLengthKey ^ 0xac7de3fab0c97628L));
            }
        }
        // A count of zero or less skips the loop, so the result is an empty string.
        if (count > 0) {
            // The starting point of the backward walk is shifted by one more entry when the length
            // came from the table.
            state.index = index + count - 2 + (int) (decoderIndexKey ^ 0xac7de3fab0c97628L) + lengthFromTable;
            state.current = (char) (firstChar + (int) (decoderCharKey ^ 0xac7de3fab0c97628L));
            builder.append(state.current);
            state.previous = state.current;
            byte[] bytes = decoderBytes;
            if (bytes != null) {
                int size = bytes.length;
                byte[] decoded = new byte[size];
                for (int j = 0; j < size; j++) {
                    decoded[j] = (byte) (int) (bytes[j] ^ 0xac7de3fab0c97628L);
                }
                bytes = decoded;
            }
            int useBytes = bytes != null ? 1 : 0;
            state.position = 1;
            // After the first character, count - 1 further characters are emitted, with
            // state.index decremented after each read. For a count of 3 the result has three
            // characters and uses two table entries.
            while (state.position < count) {
                if (useBytes != 0) {
                    byte value = (byte) (int) (decoderBytes[state.index--] ^ 0xac7de3fab0c97628L);
                    // The char cast keeps only the low 16 bits, so the running sum wraps instead
                    // of overflowing.
                    state.current = (char) (state.previous + ((byte) (value + shift) ^ mask));
                } else {
                    short value = (short) (int) (shortDataBytes[state.index--] ^ 0xac7de3fab0c97628L);
                    state.current = (char) (state.previous + ((short) (value + shift) ^ mask));
                }
                builder.append(state.current);
                state.previous = state.current;
                state.position++;
            }
        }
        // The result goes into result[0], and callers cast it back to String.
        result[0] = builder.toString();
    }

    /**
     * Produces length + 4 bytes. The first byte is start + 65, and each later one subtracts
     * data[position] + 1 from the previous value, with position starting at offset + 5. For start
     * 2 and length 0 the output has four bytes, the first being 67.
     */
    private static String decodeFromStringData(int start, int offset, short length) {
        byte[] data = stringDataBytes;
        int position = offset + 4;
        int value = start + 65;
        int size = length + 4;
        byte[] out = new byte[size];
        int last = size - 1;
        int i;
        if (data == null) {
            // Without a table, the starting value is derived from the output size and the offset
            // instead of from start.
            value = last + -position - 1;
            i = 0;
        } else {
            i = 0;
        }
        while (true) {
            position++;
            // Only the low eight bits of the running int are kept in each output byte.
            out[i] = (byte) value;
            if (i == last) {
                // The high-byte String constructor with 0 maps each byte to the char with that low
                // byte and a zero high byte, so bytes 0x80 to 0xFF become chars U+0080 to U+00FF.
                return new String(out, 0);
            }
            i++;
            value = value + -data[position] - 1;
        }
    }

    /**
     * Produces length * 28 + 5 bytes, starting from start * 8 + 111 and subtracting data[position]
     * for each later byte, with position starting at 36 - offset * 32. For start 1 and length 0
     * that is five bytes, the first being 119.
     */
    private static String decodeFromStringDataAlt(short start, short length, byte offset) {
        int value = start * 8 + 111;
        byte[] data = stringDataBytesAlt;
        int size = length * 28 + 5;
        int position = 36 - offset * 32;
        byte[] out = new byte[size];
        int last = size - 1;
        int i;
        if (data == null) {
            // Without a table, the starting value is taken from the position and start instead,
            // and the position moves one ahead.
            value = -value + position;
            position++;
            i = 0;
        } else {
            i = 0;
        }
        while (true) {
            out[i] = (byte) value;
            if (i == last) {
                return new String(out, 0);
            }
            i++;
            value = -data[position] + value;
            position++;
        }
    }

    /**
     * Produces length * 7 + 16 bytes, starting from 106 - start and adding data[position] - 4 for
     * each later byte, with the first table read at 41 - offset. For start 6 and length 0 that is
     * sixteen bytes, the first being 100, and the string is stored in result[0].
     */
    private static void decodeReflectedNameAlt(int start, int length, int offset, Object[] result) {
        int position = 40 - offset;
        int value = 106 - start;
        byte[] data = reflectionDataBytes;
        int size = length * 7 + 16;
        byte[] out = new byte[size];
        int i = -1;
        int last = size - 1;
        if (data == null) {
            // Without a table, the starting value is shifted by last - 4 instead of coming from
            // start alone.
            value = value + last - 4;
            i = -1;
        }
        while (true) {
            position++;
            i++;
            out[i] = (byte) value;
            if (i == last) {
                result[0] = new String(out, 0);
                return;
            }
            value = value + data[position] - 4;
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked at run time, so the original throwable propagates
        // unchanged. The RuntimeException return type only lets callers write throw
        // sneakyThrow(...), and the method never returns normally.
        throw (T) thrown;
    }
}
