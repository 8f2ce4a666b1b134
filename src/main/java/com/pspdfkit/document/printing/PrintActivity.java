/*
 * Queues a print job under a generated id and starts an activity that looks the job up and hands
 * it to the print launcher. write stores the document, settings and processor task in a static map
 * keyed by a fresh uid and puts only that uid into the intent. onCreate first runs five checks;
 * each reads a cached state array and a timestamp through reflection, rebuilds both when the stamp
 * is -1 or too old, and compares two ints in the state, throwing on a mismatch. After that,
 * onCreate removes the job by its uid, so each queued job is consumed once, and passes finish as
 * the callback. Private helpers turn byte tables into the class, field and method names these
 * reflective calls use.
 */
package com.pspdfkit.document.printing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.print.PrintManager;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.pspdfkit.document.processor.PdfProcessorTask;
import com.pspdfkit.internal.ArgumentChecks;
import com.pspdfkit.internal.InternalManagers;
import com.pspdfkit.internal.UniqueIdProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import shared.Document;
import shared.PrintJobLauncher;
import shared.PrintSettings;
import o.ReflectionHelper;
import shared.StringDecoder;
import shared.ValueChecker;

/**
 * An activity that hands a pending print job over to the system print service and finishes
 * once printing is done.
 */
public class PrintActivity extends Activity {
    /**
     * Creates the intent that starts this activity for the given print job.
     *
     * @param context      A current context from which printing originates.
     * @param document     The document to print.
     * @param settings     The print settings describing how the document should be printed.
     * @param optimization Processor task passed along with the print job.
     * @return The intent that you can start with {@link Context#startActivity(Intent)} to initiate
     * the printing process.
     */
    public static Intent write(Context context, Document document, PrintSettings settings,
                               PdfProcessorTask optimization) {
        // Only context and document are checked here; settings and optimization are stored as
        // given, so they may reach the print launcher as null.
        ArgumentChecks.ensureNotNull(context, "context");
        ArgumentChecks.ensureNotNull(document, "document");
        // The intent carries only this id string; the job objects stay in the static map, so
        // onCreate must run in the same process to find them.
        String uid = ((UniqueIdProvider) InternalManagers.getUniqueIdProvider()).generateUid();
        // The entry stays in the map until onCreate removes it under the same uid; a second call
        // to write for the same document queues a separate job under a new uid.
        pendingJobs.put(uid, new PrintJob(document, settings, optimization));
        Intent printIntent = new Intent(context, PrintActivity.class);
        // This extra key must match the one onCreate reads when it removes the job; a mismatch
        // makes the lookup return null and the activity finish without printing.
        printIntent.putExtra("PSPDFKit.PrintActivity.PrintJobCommandUID", uid);
        // 8388608 is the single bit 0x00800000, which in Intent flags is
        // FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS; it is added to the flags already on the intent.
        printIntent.addFlags(8388608);
        return printIntent;
    }

    /**
     * All checks run before super.onCreate, so a failing check aborts creation before the activity
     * is set up. Any throwable, checked or not, is caught at the outer level and rethrown through
     * sneakyThrow without wrapping.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // The length for decodeChars comes from one code point of a string resource minus a
            // constant, so editing that resource changes the decoded name.
            int classNameLength = getResources().getString(2132017205).substring(0, 5).codePointAt(1) - 108;
            char[] classNameChars = {};
            Object[] classNameResult = new Object[1];
            decodeChars(classNameLength, classNameChars, classNameResult);
            // The class and method named here are used by every check as a static no-argument
            // method that returns a Long, read as the current time.
            String clockClassName = (String) classNameResult[0];
            int methodNameLength = getResources().getString(2132017205).substring(0, 5).codePointAt(0) - 72;
            char[] methodNameChars = {};
            Object[] methodNameResult = new Object[1];
            decodeChars(methodNameLength, methodNameChars, methodNameResult);
            String clockMethodName = (String) methodNameResult[0];
            // Runtime integrity checks: each one reuses its stored state unless the stored
            // stamp is missing or older than its interval, in which case the state is rebuilt.
            byte stampFieldOffset;
            // These two keys are assigned only inside the first check's try, which either assigns
            // them or throws; the third and fifth checks reuse them to name the same fields.
            byte stampFieldLengthKey;
            Object[] firstState;
            // Breaking out of firstRefresh jumps to the rebuild code; breaking out of firstReady
            // skips the rebuild and goes straight to the comparison.
            firstReady: {
                firstRefresh: {
                    try {
                        Class guardClass = (Class) ReflectionHelper.lookupClass(3
                                - (ViewConfiguration.getMaximumFlingVelocity() >> 16), (char) View.resolveSize(0, 0),
                                (ViewConfiguration.getScrollBarSize() >> 8) + 129);
                        stampFieldOffset = (byte) 82;
                        stampFieldLengthKey = (byte) 29;
                        // The stamp is a static long read with getLong(null); -1 marks a stamp
                        // that was never written and forces a rebuild.
                        long lastCheck = guardClass.getField(decodeStringA(stampFieldOffset, stampFieldLengthKey,
                                (byte) encodedTableA[17])).getLong(null);
                        if (lastCheck == -1L) {
                            break firstRefresh;
                        }
                        // Example: with a stored stamp of 1000, a clock value of 3000 gives 1000 +
                        // 1954 = 2954 < 3000, so the state is rebuilt; a clock value of 2900 keeps
                        // the cached state.
                        if (lastCheck + 1954L < ((Long) Class.forName(clockClassName)
                                .getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                            break firstRefresh;
                        }
                    } catch (Exception e) {
                        // Any reflective failure while reading the stamp or the clock becomes a
                        // bare RuntimeException, and the original cause is dropped.
                        throw new RuntimeException();
                    }
                    int stateClassKey = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 3;
                    float complexToFloat = TypedValue.complexToFloat(0);
                    Class guardClass = (Class) ReflectionHelper.lookupClass(stateClassKey,
                            (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                            128 - (byte) KeyEvent.getModifierMetaStateMask());
                    byte[] table = encodedTableA;
                    // On the fresh-stamp path, the state array written at the last rebuild is read
                    // back and reused without recomputing anything.
                    firstState = (Object[]) guardClass.getField(decodeStringA((byte) 86, (byte) table[5],
                            (byte) table[55])).get(null);
                    break firstReady;
                }
                Object checker;
                try {
                    // A new instance is created through the no-argument constructor; it is the
                    // only argument to the static method called next.
                    checker = ((Class) ReflectionHelper.lookupClass(36
                            - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                            (char) (KeyEvent.keyCodeFromString("") + 3217),
                            234 - (ViewConfiguration.getEdgeSlop() >> 16))).getDeclaredConstructor(null)
                            .newInstance(null);
                } catch (Throwable e) {
                    // A reflective call wraps errors from the target, so the cause is rethrown
                    // when present, letting the outer handler see the underlying error rather than
                    // the wrapper.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int checkValue;
                try {
                    Object[] checkArgs = {checker};
                    Class guardClass = (Class) ReflectionHelper.lookupClass(3
                            - (ViewConfiguration.getScrollBarSize() >> 8),
                            (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16), TextUtils.indexOf("", '0') + 130);
                    byte nameOffset = (byte) encodedTableA[17];
                    // checkValue is the int returned by a static method, found by name, that takes
                    // the instance created above.
                    checkValue = (Integer) guardClass.getMethod(decodeStringA(nameOffset, (byte) (nameOffset | 0x1e),
                            (byte) -encodedTableA[56]),
                            (Class) ReflectionHelper.lookupClass(TextUtils.lastIndexOf("", '0', 0)
                            + 33, (char) (ViewConfiguration.getEdgeSlop() >> 16),
                            132 - (ViewConfiguration.getJumpTapTimeout() >> 16))).invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The state is two one-element int arrays: index 0 holds a base fixed at 0 and
                // index 1 holds checkValue. The check passes only when checkValue is 0; a value of
                // 7, for example, takes the mismatch branch.
                firstState = new Object[]{new int[1], new int[1]};
                ((int[]) firstState[0])[0] = 0;
                ((int[]) firstState[1])[0] = checkValue;
                int stateClassKey = 2 - TextUtils.indexOf("", '0', 0, 0);
                float minVolume = AudioTrack.getMinVolume();
                Class guardClass = (Class) ReflectionHelper.lookupClass(stateClassKey,
                        (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                        129 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
                byte[] table = encodedTableA;
                // The new state is stored before the stamp, so a later check that finds a fresh
                // stamp reads this state and not an older one.
                guardClass.getField(decodeStringA((byte) 86, (byte) table[5], (byte) table[55])).set(null, firstState);
                long now;
                try {
                    now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null))
                            .longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                // The clock value is boxed so that Field.set can store it into the static stamp
                // field.
                Long stamp = now;
                int stampClassKey = 3 - (ViewConfiguration.getLongPressTimeout() >> 16);
                char stampClassChar = (char) View.MeasureSpec.getMode(0);
                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                ((Class) ReflectionHelper.lookupClass(stampClassKey, stampClassChar,
                        129 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)))
                        .getField(decodeStringA(stampFieldOffset, stampFieldLengthKey, (byte) encodedTableA[17]))
                        .set(null, stamp);
            }
            // The comparison runs on both paths, so a reused state with a mismatch fails just like
            // a freshly built one.
            int firstResult = ((int[]) firstState[1])[0];
            int firstBase = ((int[]) firstState[0])[0];
            if (firstBase != firstResult) {
                new ValueChecker(firstBase, firstResult, 4096);
                // Because (n - 1) * n is always even, the divisor is 0 and the division throws
                // ArithmeticException before makeText runs. With a rebuilt base of 0, the
                // expression is 0 / 0.
                Toast.makeText(null, firstBase / ((firstBase - 1) * firstBase % 2), 0).show();
            }
            // Assigned inside the second check's try, or the try throws; the fifth check reuses
            // this offset to name the same stamp field.
            byte secondStampOffset;
            // Breaking out of secondDone skips this check entirely, including its comparison; this
            // happens when no context can be resolved.
            secondDone: {
                Object[] secondState;
                secondReady: {
                    secondRefresh: {
                        try {
                            Class guardClass = (Class) ReflectionHelper.lookupClass((ViewConfiguration.getMinimumFlingVelocity()
                                    >> 16) + 36, (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                    (ViewConfiguration.getScrollDefaultDelay() >> 16) + 164);
                            secondStampOffset = (byte) 63;
                            byte stampLengthKey = (byte) encodedTableA[11];
                            long lastCheck = guardClass.getField(decodeStringA(secondStampOffset, stampLengthKey,
                                    (byte) (stampLengthKey | 0x20))).getLong(null);
                            if (lastCheck == -1L) {
                                break secondRefresh;
                            }
                            // This check allows 1948 between stamp and clock, against 1954 for the
                            // first, so each check expires on its own schedule.
                            if (lastCheck + 1948L < ((Long) Class.forName(clockClassName)
                                    .getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                                break secondRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        float minVolume = AudioTrack.getMinVolume();
                        float length = PointF.length(0.0F, 0.0F);
                        Class guardClass = (Class) ReflectionHelper.lookupClass(36
                                - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                                (ViewConfiguration.getLongPressTimeout() >> 16) + 164);
                        byte[] table = encodedTableA;
                        // On a fresh stamp the cached state is read from a field whose name uses
                        // the same decode arguments as the method name that builds it at the
                        // rebuild step.
                        secondState = (Object[]) guardClass.getField(decodeStringA((byte) table[5], (byte) table[43],
                                (byte) -table[49])).get(null);
                        break secondReady;
                    }
                    // The base context can still be null at this point because super.onCreate has
                    // not run yet; the fallback below asks a static getter, found by name, for
                    // one.
                    Context baseContext = getBaseContext();
                    if (baseContext == null) {
                        int holderClassLength = 1 - Color.blue(0);
                        char[] holderClassChars = {};
                        Object[] holderClassResult = new Object[1];
                        decodeChars(holderClassLength, holderClassChars, holderClassResult);
                        Class<?> holderClass = Class.forName((String) holderClassResult[0]);
                        int getterLength = getResources().getString(2132017670).substring(2, 4).codePointAt(1) - 99;
                        char[] getterChars = {};
                        Object[] getterResult = new Object[1];
                        decodeChars(getterLength, getterChars, getterResult);
                        baseContext = (Context) holderClass.getMethod((String) getterResult[0]).invoke(null,
                                (Object[]) null);
                    }
                    // When a context is found, its application context is used, so the state
                    // builder receives a context that outlives this activity.
                    if (baseContext != null) {
                        baseContext = baseContext.getApplicationContext();
                    }
                    // Without any context the state cannot be built, so the check is skipped
                    // rather than failed.
                    if (baseContext == null) {
                        break secondDone;
                    }
                    int checkValue;
                    try {
                        // This activity instance is the only argument; the helper class and method
                        // names are decoded from tableB with key bytes taken from tableB itself.
                        Object[] checkArgs = {this};
                        byte lengthKey = (byte) tableB[25];
                        byte firstKey = (byte) tableB[32];
                        Object[] helperClassResult = new Object[1];
                        decodeStringC(lengthKey, (byte) (lengthKey | 0x24), firstKey, helperClassResult);
                        Class<?> helperClass = Class.forName((String) helperClassResult[0]);
                        byte methodLengthKey = (byte) tableB[25];
                        byte methodFirstKey = (byte) (tableB[32] - 1);
                        Object[] methodResult = new Object[1];
                        decodeStringC(methodLengthKey, (byte) (methodLengthKey | 0x15), methodFirstKey, methodResult);
                        checkValue = ((Integer) helperClass.getMethod((String) methodResult[0], Object.class)
                                .invoke(null, checkArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The state builder is a static method taking a Context and an int, called
                    // with the application context and checkValue.
                    try {
                        Object[] stateArgs = new Object[2];
                        stateArgs[1] = checkValue;
                        stateArgs[0] = baseContext;
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        Class guardClass = (Class) ReflectionHelper.lookupClass((complexToFraction > 0.0F
                                ? 1 : complexToFraction == 0.0F ? 0 : -1) + 36,
                                (char) (convertQuartSecToDecDegrees > 0.0 ? 1
                                : convertQuartSecToDecDegrees == 0.0 ? 0 : -1), 164 - Color.alpha(0));
                        byte nameOffset = (byte) encodedTableA[17];
                        secondState = (Object[]) guardClass.getMethod(decodeStringA(nameOffset,
                                (byte) (nameOffset | 0x1e), (byte) -encodedTableA[56]), Context.class,
                                int.class).invoke(null, stateArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    Class guardClass = (Class) ReflectionHelper.lookupClass(37
                            - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1),
                            (char) (-1 - MotionEvent.axisFromString("")), MotionEvent.axisFromString("") + 165);
                    byte[] table = encodedTableA;
                    // The rebuilt state is stored before the stamp, in the same order as the first
                    // check.
                    guardClass.getField(decodeStringA((byte) table[5], (byte) table[43], (byte) -table[49]))
                            .set(null, secondState);
                    long now;
                    try {
                        now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null))
                                .longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long stamp = now;
                    Class stampClass = (Class) ReflectionHelper.lookupClass(TextUtils.getTrimmedLength("")
                            + 36, (char) TextUtils.getOffsetAfter("", 0), Color.alpha(0) + 164);
                    byte stampLengthKey = (byte) encodedTableA[11];
                    // The stamp field name uses the same decode arguments as the one read at the
                    // top of this check, so the next read finds this value.
                    stampClass.getField(decodeStringA(secondStampOffset, stampLengthKey,
                            (byte) (stampLengthKey | 0x20))).set(null, stamp);
                }
                int secondResult = ((int[]) secondState[1])[0];
                int secondBase = ((int[]) secondState[0])[0];
                // The comparison rule matches the first check, with index 0 as the base and index
                // 1 as the result.
                if (secondBase != secondResult) {
                    new ValueChecker(secondBase, secondResult, 512);
                    // Unboxing the null Integer throws NullPointerException, so makeText never
                    // runs.
                    Toast.makeText(null, secondBase + ((Integer) null).intValue(), 1).show();
                }
            }
            // Like the second check, this one is skipped when no context can be resolved.
            thirdDone: {
                Object[] thirdState;
                thirdReady: {
                    thirdRefresh: {
                        try {
                            float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                            long lastCheck = ((Class) ReflectionHelper.lookupClass((complexToFraction
                                    > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 36, (char) Color.red(0),
                                    -16777052 - Color.rgb(0, 0, 0))).getField(decodeStringA(stampFieldOffset,
                                    stampFieldLengthKey, (byte) encodedTableA[17])).getLong(null);
                            // The stamp read here is named with the same decode arguments as the
                            // first check's stamp, with a shorter allowance of 1922.
                            if (lastCheck == -1L) {
                                break thirdRefresh;
                            }
                            if (lastCheck + 1922L < ((Long) Class.forName(clockClassName)
                                    .getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                                break thirdRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class guardClass = (Class) ReflectionHelper.lookupClass(36
                                - (android.os.Process.myPid() >> 22), (char) Color.green(0),
                                164 - (ViewConfiguration.getTouchSlop() >> 8));
                        byte[] table = encodedTableA;
                        byte nameOffset = (byte) table[17];
                        thirdState = (Object[]) guardClass.getField(decodeStringA(nameOffset,
                                (byte) (nameOffset | 0x1e), (byte) -table[56])).get(null);
                        break thirdReady;
                    }
                    // The fallback getter and its class are decoded with lengths taken from the
                    // package name, so renaming the package changes the decoded names.
                    Context baseContext = getBaseContext();
                    if (baseContext == null) {
                        int holderClassLength = getPackageName().length() - 18;
                        char[] holderClassChars = {};
                        Object[] holderClassResult = new Object[1];
                        decodeChars(holderClassLength, holderClassChars, holderClassResult);
                        Class<?> holderClass = Class.forName((String) holderClassResult[0]);
                        int getterLength = getPackageName().codePointAt(4) - 107;
                        char[] getterChars = {};
                        Object[] getterResult = new Object[1];
                        decodeChars(getterLength, getterChars, getterResult);
                        baseContext = (Context) holderClass.getMethod((String) getterResult[0]).invoke(null,
                                (Object[]) null);
                    }
                    if (baseContext != null) {
                        baseContext = baseContext.getApplicationContext();
                    }
                    if (baseContext == null) {
                        break thirdDone;
                    }
                    int checkValue;
                    try {
                        Object[] checkArgs = {this};
                        byte lengthKey = (byte) tableB[25];
                        byte firstKey = (byte) tableB[32];
                        Object[] helperClassResult = new Object[1];
                        decodeStringC(lengthKey, (byte) (lengthKey | 0x24), firstKey, helperClassResult);
                        Class<?> helperClass = Class.forName((String) helperClassResult[0]);
                        byte methodLengthKey = (byte) tableB[25];
                        byte methodFirstKey = (byte) (tableB[32] - 1);
                        Object[] methodResult = new Object[1];
                        decodeStringC(methodLengthKey, (byte) (methodLengthKey | 0x15), methodFirstKey, methodResult);
                        checkValue = ((Integer) helperClass.getMethod((String) methodResult[0], Object.class)
                                .invoke(null, checkArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] stateArgs = new Object[2];
                        stateArgs[1] = checkValue;
                        stateArgs[0] = baseContext;
                        // The state comes from a static method taking a Context and an int, called
                        // with the application context and checkValue.
                        thirdState = (Object[]) ((Class) ReflectionHelper.lookupClass(36 - Color.blue(0),
                                (char) (ViewConfiguration.getTouchSlop() >> 8),
                                android.os.Process.getGidForName("") + 165))
                                .getMethod(decodeStringA((byte) encodedTableA[5], (byte) encodedTableA[43],
                                (byte) -encodedTableA[49]), Context.class, int.class).invoke(null, stateArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class guardClass = (Class) ReflectionHelper.lookupClass(36
                            - (ViewConfiguration.getLongPressTimeout() >> 16),
                            (char) (ViewConfiguration.getTouchSlop() >> 8), Color.rgb(0, 0, 0) + 16777380);
                    byte[] table = encodedTableA;
                    byte nameOffset = (byte) table[17];
                    // The rebuilt state is stored under the name read on the fresh-stamp path of
                    // this check, so the next run reuses it.
                    guardClass.getField(decodeStringA(nameOffset, (byte) (nameOffset | 0x1e), (byte) -table[56]))
                            .set(null, thirdState);
                    long now;
                    try {
                        now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null))
                                .longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // The stamp is written under the first check's stamp field name, refreshing
                    // that stamp as well.
                    Long stamp = now;
                    int stampClassKey = (ViewConfiguration.getScrollBarSize() >> 8) + 36;
                    char stampClassChar = (char) TextUtils.indexOf("", "", 0);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    ((Class) ReflectionHelper.lookupClass(stampClassKey, stampClassChar,
                            165 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)))
                            .getField(decodeStringA(stampFieldOffset, stampFieldLengthKey, (byte) encodedTableA[17]))
                            .set(null, stamp);
                }
                int thirdResult = ((int[]) thirdState[1])[0];
                int thirdBase = ((int[]) thirdState[0])[0];
                if (thirdBase != thirdResult) {
                    new ValueChecker(thirdBase, thirdResult, 4);
                    // Every case throws: a base of 0 gives an empty array and a write at index -1;
                    // a negative base makes array creation fail; a positive base n leads to index
                    // n * (n - 1) % 2 - 1, which is -1 because the product is even.
                    int[] values = new int[thirdBase];
                    int lastIndex = thirdBase - 1;
                    values[lastIndex] = 1;
                    Toast.makeText(null, values[thirdBase * lastIndex % 2 - 1], 1).show();
                }
            }
            // This check sits in no labeled done-block and needs no context, so it always runs its
            // comparison once reached.
            Object[] fourthState;
            fourthReady: {
                byte fourthStampOffset;
                fourthRefresh: {
                    try {
                        Class guardClass = (Class) ReflectionHelper.lookupClass(Color.argb(0, 0, 0, 0) + 36,
                                (char) (ViewConfiguration.getWindowTouchSlop() >> 8),
                                TextUtils.indexOf("", "", 0) + 164);
                        // Offset 86 reuses the decode arguments of the first check's state field
                        // name, here read as a stamp with an allowance of 1884.
                        fourthStampOffset = (byte) 86;
                        long lastCheck = guardClass.getField(decodeStringA(fourthStampOffset, (byte) encodedTableA[5],
                                (byte) encodedTableA[55])).getLong(null);
                        if (lastCheck == -1L) {
                            break fourthRefresh;
                        }
                        if (lastCheck + 1884L < ((Long) Class.forName(clockClassName)
                                .getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                            break fourthRefresh;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    float minVolume = AudioTrack.getMinVolume();
                    Class guardClass = (Class) ReflectionHelper.lookupClass((minVolume > 0.0F ? 1
                            : minVolume == 0.0F ? 0 : -1) + 36, (char) View.MeasureSpec.getSize(0),
                            ImageFormat.getBitsPerPixel(0) + 165);
                    byte[] table = encodedTableA;
                    // On a fresh stamp the cached state comes from a field whose name is decoded
                    // with offset 30.
                    fourthState = (Object[]) guardClass.getField(decodeStringA((byte) 30, (byte) table[17],
                            (byte) table[55])).get(null);
                    break fourthReady;
                }
                int checkValue;
                try {
                    Object[] checkArgs = {this};
                    byte lengthKey = (byte) tableB[25];
                    byte firstKey = (byte) tableB[32];
                    Object[] helperClassResult = new Object[1];
                    decodeStringC(lengthKey, (byte) (lengthKey | 0x24), firstKey, helperClassResult);
                    Class<?> helperClass = Class.forName((String) helperClassResult[0]);
                    byte methodLengthKey = (byte) tableB[25];
                    byte methodFirstKey = (byte) (tableB[32] - 1);
                    Object[] methodResult = new Object[1];
                    decodeStringC(methodLengthKey, (byte) (methodLengthKey | 0x15), methodFirstKey, methodResult);
                    checkValue = ((Integer) helperClass.getMethod((String) methodResult[0], Object.class)
                            .invoke(null, checkArgs)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] stateArgs = {checkValue};
                    // Unlike the second and third checks, the state builder here takes only the
                    // int checkValue.
                    fourthState = (Object[]) ((Class) ReflectionHelper.lookupClass(View.resolveSize(0, 0)
                            + 36, (char) (android.os.Process.getThreadPriority(0) + 20 >> 6),
                            -16777052 - Color.rgb(0, 0, 0)))
                            .getMethod(decodeStringA((byte) encodedTableA[5], (byte) encodedTableA[43],
                            (byte) -encodedTableA[49]), int.class).invoke(null, stateArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                float maxVolume = AudioTrack.getMaxVolume();
                Class guardClass = (Class) ReflectionHelper.lookupClass((maxVolume > 0.0F ? 1
                        : maxVolume == 0.0F ? 0 : -1) + 35, (char) (ViewConfiguration.getEdgeSlop() >> 16),
                        ExpandableListView.getPackedPositionGroup(0L) + 164);
                byte[] table = encodedTableA;
                // The rebuilt state is stored under the same name read on the fresh-stamp path,
                // before the stamp is written.
                guardClass.getField(decodeStringA((byte) 30, (byte) table[17], (byte) table[55])).set(null, fourthState);
                long now;
                try {
                    now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null))
                            .longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long stamp = now;
                int stampClassKey = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 36;
                char stampClassChar = (char) (android.os.Process.getThreadPriority(0) + 20 >> 6);
                double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                Class stampClass = (Class) ReflectionHelper.lookupClass(stampClassKey, stampClassChar,
                        (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 164);
                byte[] stampTable = encodedTableA;
                stampClass.getField(decodeStringA(fourthStampOffset, (byte) stampTable[5], (byte) stampTable[55]))
                        .set(null, stamp);
            }
            // The base is read from index 0 and the result from index 1, as in the other checks.
            int fourthResult = ((int[]) fourthState[1])[0];
            int fourthBase = ((int[]) fourthState[0])[0];
            if (fourthBase != fourthResult) {
                new ArrayList<>().add((String) fourthState[2]);
                // Unboxing the null Integer throws NullPointerException if this line is reached,
                // so makeText never runs.
                Toast.makeText(null, fourthBase + ((Integer) null).intValue(), 1).show();
            }
            // Like the second and third checks, the fifth is skipped when no context can be
            // resolved.
            fifthDone: {
                Object[] fifthState;
                fifthReady: {
                    fifthRefresh: {
                        try {
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            int stampClassKey = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 33;
                            char stampClassChar = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            Class stampClass = (Class) ReflectionHelper.lookupClass(stampClassKey, stampClassChar,
                                    201 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
                            // The stamp name reuses the second check's decode arguments, with an
                            // allowance of 1853.
                            byte stampLengthKey = (byte) encodedTableA[11];
                            long lastCheck = stampClass.getField(decodeStringA(secondStampOffset, stampLengthKey,
                                    (byte) (stampLengthKey | 0x20))).getLong(null);
                            if (lastCheck == -1L) {
                                break fifthRefresh;
                            }
                            if (lastCheck + 1853L < ((Long) Class.forName(clockClassName)
                                    .getDeclaredMethod(clockMethodName).invoke(null)).longValue()) {
                                break fifthRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // On a fresh stamp, the cached state is read from the field named with the
                        // first check's stamp arguments.
                        fifthState = (Object[]) ((Class) ReflectionHelper.lookupClass(View.combineMeasuredStates(0,
                                0) + 34, (char) Color.alpha(0), 200 - TextUtils.getTrimmedLength("")))
                                .getField(decodeStringA(stampFieldOffset, stampFieldLengthKey, (byte) encodedTableA[17]))
                                .get(null);
                        break fifthReady;
                    }
                    // Context resolution follows the same steps as in the second and third checks,
                    // with lengths taken from a string resource and the package name.
                    Context baseContext = getBaseContext();
                    if (baseContext == null) {
                        int holderClassLength = getResources().getString(2132017679).substring(1, 2).codePointAt(0) - 51;
                        char[] holderClassChars = {};
                        Object[] holderClassResult = new Object[1];
                        decodeChars(holderClassLength, holderClassChars, holderClassResult);
                        Class<?> holderClass = Class.forName((String) holderClassResult[0]);
                        int getterLength = getPackageName().length() - 18;
                        char[] getterChars = {};
                        Object[] getterResult = new Object[1];
                        decodeChars(getterLength, getterChars, getterResult);
                        baseContext = (Context) holderClass.getMethod((String) getterResult[0]).invoke(null,
                                (Object[]) null);
                    }
                    if (baseContext != null) {
                        baseContext = baseContext.getApplicationContext();
                    }
                    if (baseContext == null) {
                        break fifthDone;
                    }
                    int checkValue;
                    try {
                        Object[] checkArgs = {this};
                        byte lengthKey = (byte) tableB[25];
                        byte firstKey = (byte) tableB[32];
                        Object[] helperClassResult = new Object[1];
                        decodeStringC(lengthKey, (byte) (lengthKey | 0x24), firstKey, helperClassResult);
                        Class<?> helperClass = Class.forName((String) helperClassResult[0]);
                        byte methodLengthKey = (byte) tableB[25];
                        byte methodFirstKey = (byte) (tableB[32] - 1);
                        Object[] methodResult = new Object[1];
                        decodeStringC(methodLengthKey, (byte) (methodLengthKey | 0x15), methodFirstKey, methodResult);
                        checkValue = ((Integer) helperClass.getMethod((String) methodResult[0], Object.class)
                                .invoke(null, checkArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The state builder takes three arguments, the application context, checkValue
                    // and the constant 4, matching the three parameter types built below.
                    try {
                        Object[] stateArgs = new Object[3];
                        stateArgs[2] = 4;
                        stateArgs[1] = checkValue;
                        stateArgs[0] = baseContext;
                        byte classOffset = (byte) EMPTY_TABLE_A[8];
                        Class<?> stateProvider = Class.forName(decodeStringFromEmptyTable(classOffset,
                                (byte) (classOffset + 1), (byte) EMPTY_TABLE_A[32]));
                        // tableOffsetA is 20 (binary 10100); OR-ing 0xb (binary 01011) gives 31,
                        // the offset used for the method name.
                        byte methodOffset = (byte) (tableOffsetA | 0xb);
                        byte methodLengthKey = (byte) EMPTY_TABLE_A[32];
                        String methodName = decodeStringFromEmptyTable(methodOffset, methodLengthKey,
                                (byte) (methodLengthKey - 1));
                        // The first parameter type is a class found by a name decoded from tableB;
                        // the other two are int.
                        Class[] parameterTypes = new Class[3];
                        byte typeLengthKey = (byte) tableB[7];
                        byte typeOffset = (byte) tableB[9];
                        byte typeFirstKey = (byte) tableB[25];
                        Object[] typeResult = new Object[1];
                        decodeStringC(typeLengthKey, typeOffset, typeFirstKey, typeResult);
                        parameterTypes[0] = Class.forName((String) typeResult[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        fifthState = (Object[]) stateProvider.getMethod(methodName, parameterTypes).invoke(null,
                                stateArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The rebuilt state is stored before the stamp, as in every other check.
                    int stateClassKey = 34 - Gravity.getAbsoluteGravity(0, 0);
                    char stateClassChar = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    ((Class) ReflectionHelper.lookupClass(stateClassKey, stateClassChar,
                            201 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)))
                            .getField(decodeStringA(stampFieldOffset, stampFieldLengthKey, (byte) encodedTableA[17]))
                            .set(null, fifthState);
                    long now;
                    try {
                        now = ((Long) Class.forName(clockClassName).getDeclaredMethod(clockMethodName).invoke(null))
                                .longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long stamp = now;
                    // The stamp field name uses the second check's stamp arguments, so the fifth
                    // check's next read finds this value.
                    Class stampClass = (Class) ReflectionHelper.lookupClass(View.resolveSizeAndState(0, 0,
                            0) + 34, (char) View.MeasureSpec.getSize(0), View.MeasureSpec.makeMeasureSpec(0, 0) + 200);
                    byte stampLengthKey = (byte) encodedTableA[11];
                    stampClass.getField(decodeStringA(secondStampOffset, stampLengthKey,
                            (byte) (stampLengthKey | 0x20))).set(null, stamp);
                }
                int fifthResult = ((int[]) fifthState[1])[0];
                int fifthBase = ((int[]) fifthState[0])[0];
                // On a mismatch, two static methods, found by name, are each called with the state
                // array, their results are collected, and the check then throws a RuntimeException
                // whose message is the base value.
                if (fifthBase != fifthResult) {
                    List list = new ArrayList<>();
                    Object firstReport;
                    try {
                        // The state array is wrapped in an Object[] so that invoke passes it as
                        // the single Object[] parameter and does not spread it into separate
                        // arguments.
                        Object[] reportArgs = {fifthState};
                        firstReport = ((Class) ReflectionHelper.lookupClass(17
                                - (ViewConfiguration.getScrollBarSize() >> 8), (char) TextUtils.getOffsetAfter("", 0),
                                1640 - (android.os.Process.myTid() >> 22)))
                                .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, reportArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(firstReport);
                    Object secondReport;
                    try {
                        Object[] reportArgs = {fifthState};
                        int reportClassKey = 17 - KeyEvent.keyCodeFromString("");
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        secondReport = ((Class) ReflectionHelper.lookupClass(reportClassKey,
                                (char) (1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                                1640 - KeyEvent.normalizeMetaState(0)))
                                .getMethod("IconCompatParcelizer", Object[].class).invoke(null, reportArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(secondReport);
                    throw new RuntimeException(String.valueOf(fifthBase));
                }
            }
            // super.onCreate runs only once all checks have passed or been skipped.
            super.onCreate(savedInstanceState);
            // "print" is the value of Context.PRINT_SERVICE; a null manager is handled below.
            PrintManager printManager = (PrintManager) getSystemService("print");
            // Removing the entry, rather than reading it, consumes the job; if the activity is
            // created again with the same intent, the lookup returns null and the activity
            // finishes.
            PrintJob printJob = pendingJobs.remove(getIntent().getStringExtra("PSPDFKit.PrintActivity.PrintJobCommandUID"));
            // A missing print service or an unknown or already used uid ends the activity without
            // printing anything.
            if (printManager == null || printJob == null) {
                finish();
                return;
            } else {
                PrintJobLauncher.init();
                // finish is passed as the callback, so the activity stays open until the launcher
                // calls it.
                PrintJobLauncher.write(this, printJob.document, printJob.settings, printJob.task, this::finish);
                return;
            }
        } catch (Throwable th) {
            // sneakyThrow never returns normally; writing throw here lets the compiler treat the
            // path as ending, while the original throwable propagates unchanged.
            throw sneakyThrow(th);
        }
    }

    /**
     * Holds the three values queued by write until onCreate takes them; all fields are final and
     * set only in the constructor.
     */
    static final class PrintJob {
        final Document document;
        final PrintSettings settings;
        final PdfProcessorTask task;

        public PrintJob(Document document, PrintSettings settings, PdfProcessorTask task) {
            this.document = document;
            this.settings = settings;
            this.task = task;
        }
    }

    /**
     * Set by initKey in the static initializer; decodeChars XORs it with a fixed constant before
     * each use.
     */
    private static long decodeKey;

    /**
     * Decodes an obfuscated string; the first four decoded characters serve as the running key
     * and are not part of the result.
     */
    private static void decodeChars(int length, char[] source, Object[] dest) {
        // The decoder object serves only as a holder for the loop counters offset and
        // decodeOffset.
        StringDecoder decoder = new StringDecoder();
        char[] decoded = StringDecoder.read(decodeKey ^ 0xf54f28ec1f3a4daL, source, length);
        decoder.offset = 4;
        while (decoder.offset < decoded.length) {
            decoder.decodeOffset = decoder.offset - 4;
            // Example: at offset 6 the char is XORed with decoded[2] and with 2 times the mixed
            // key; the casts keep only the low 16 bits of that product.
            decoded[decoder.offset] = (char) (int) (decoded[decoder.offset]
                    ^ decoded[decoder.offset % 4]
                    ^ decoder.decodeOffset * (decodeKey ^ 0xf54f28ec1f3a4daL));
            decoder.offset++;
        }
        // The result skips the first four chars, so its length is decoded.length - 4.
        dest[0] = new String(decoded, 4, decoded.length - 4);
    }

    /**
     * Produces 34 - lengthKey bytes. The first is 119 - firstKey, and each next one is the
     * previous value minus table[index] minus 1, reading encodedTableA from offset + 4 upward.
     * Example: lengthKey 31 gives 3 bytes.
     */
    private static String decodeStringA(short offset, int lengthKey, short firstKey) {
        int value = 119 - firstKey;
        int size = 34 - lengthKey;
        byte[] table = encodedTableA;
        int index = offset + 4;
        byte[] bytes = new byte[size];
        int last = size - 1;
        int position;
        if (table == null) {
            index++;
            position = -1;
            value = value + -last - 1;
        } else {
            position = -1;
        }
        // The first byte is written before any table read, so a size of 1 reads nothing from the
        // table.
        while (true) {
            position++;
            bytes[position] = (byte) value;
            if (position == last) {
                return new String(bytes, 0);
            }
            // The read comes before the increment, so the first byte read is encodedTableA[offset
            // + 4].
            byte next = table[index];
            index++;
            value = value + -next - 1;
        }
    }

    /**
     * Read by decodeStringFromEmptyTable, both as the table it steps through and, at the fifth
     * check, for key bytes taken at fixed indexes.
     */
    public static final byte[] EMPTY_TABLE_A = {};

    /**
     * Produces lengthKey * 28 + 5 bytes. The first is firstKey * 8 + 111, and each next one adds
     * the next table byte. Example: lengthKey 0 gives 5 bytes.
     */
    private static String decodeStringFromEmptyTable(byte offset, short firstKey, short lengthKey) {
        int value = firstKey * 8 + 111;
        int size = lengthKey * 28 + 5;
        byte[] table = EMPTY_TABLE_A;
        int index = offset + 4;
        byte[] bytes = new byte[size];
        int last = size - 1;
        int position;
        if (table == null) {
            value = index + last;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            // The index is increased before the byte is written, so the first table value added
            // comes from offset + 5.
            index++;
            bytes[position] = (byte) value;
            if (position == last) {
                return new String(bytes, 0);
            }
            position++;
            value += table[index];
        }
    }

    /**
     * Runs from the static initializer before any other static code in this class, so decodeChars
     * always sees this value.
     */
    static void initKey() {
        decodeKey = 3710209373129115057L;
    }

    /**
     * Produces lengthKey * 7 + 16 bytes into dest[0]. The first is firstKey + 97, and each next
     * one adds the next tableB byte minus 4. Example: lengthKey 0 gives 16 bytes.
     */
    private static void decodeStringC(int lengthKey, int offset, short firstKey, Object[] dest) {
        int value = firstKey + 97;
        int size = lengthKey * 7 + 16;
        byte[] table = PrintActivity.tableB;
        int index = offset + 4;
        byte[] bytes = new byte[size];
        int position = -1;
        int last = size - 1;
        if (table == null) {
            position = -1;
            value = value + index - 4;
        }
        while (true) {
            position++;
            bytes[position] = (byte) value;
            if (position == last) {
                dest[0] = new String(bytes, 0);
                return;
            }
            // The index is increased before the read, so the first tableB byte used is at offset +
            // 5.
            index++;
            value = value + table[index] - 4;
        }
    }

    /**
     * Delegates to the framework, which calls it before onCreate; this is what lets the checks
     * find a base context before super.onCreate.
     */
    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    /**
     * onCreate calls this before super.onCreate; a null result sends the checks to their
     * reflective fallback.
     */
    @Override
    public Context getBaseContext() {
        return super.getBaseContext();
    }

    /**
     * onCreate calls this before super.onCreate to read the string resources that set decode
     * lengths.
     */
    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * T is inferred as RuntimeException at the call site, so callers need not declare checked
     * exceptions; the unchecked cast is erased, so the throwable is thrown as it is.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Used at the fifth check, OR-ed with 0xb to form the offset for a decoded method name.
     */
    public static final int tableOffsetA = 20;
    public static final int tableOffsetB = 113;
    public static final int tableLength = 160;
    /**
     * Source table for decodeStringA; several of its entries at fixed indexes also serve directly
     * as offset and key bytes for those calls.
     */
    public static final byte[] encodedTableA = {};
    /**
     * Source table for decodeStringC; entries at fixed indexes also supply that method's length
     * and first-char keys.
     */
    private static byte[] tableB = {};

    /**
     * Shared by write, which adds entries, and onCreate, which removes them, with the generated
     * uid as the only link between the two.
     */
    private static final Map<String, PrintJob> pendingJobs;
    static {
        // initKey runs before the map is created and before any static method or onCreate can use
        // decodeKey.
        initKey();
        pendingJobs = new HashMap<>();
    }
}
