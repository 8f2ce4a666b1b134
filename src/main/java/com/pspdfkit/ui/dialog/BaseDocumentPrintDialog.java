/*
 * Keeps a configuration object and a dismiss listener for an AppCompat dialog fragment, and runs a
 * series of reflective checks before the fragment is created. onCreate runs five checks before
 * calling the superclass, and each check either reuses an Object[] result held in a static field
 * of a reflectively located class, or computes a new one and stores it with a fresh timestamp. A
 * check then compares two ints from its result and reacts only when they differ. Once the checks
 * pass, onRestoreState runs one more check and then reloads or builds the configuration, which
 * onSaveInstanceState writes back under the same bundle key. All class, method and field names the
 * checks use come from the private decoding methods at the end, which read the tables and keys set
 * in the static initializer.
 */
package com.pspdfkit.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialogFragment;

import java.util.ArrayList;
import java.util.List;

import runtime.DecodeCursor;
import runtime.MismatchReport;
import o.ReflectionHelper;

public class BaseDocumentPrintDialog extends AppCompatDialogFragment {
    /**
     * Bundle key shared by onSaveInstanceState and onRestoreState. If the two used different
     * strings, every restore would miss the saved entry and fall back to a configuration built by
     * the builder.
     */
    private static final String BUNDLE_DIALOG_CONFIGURATION = "BUNDLE_DIALOG_CONFIGURATION";

    /**
     * decodeStringFromTable reads its bytes from this table. Callers also take some of their key
     * arguments from its own entries, so its contents set both where decoding starts and what
     * values come out.
     */
    public static final byte[] cipherBytesB = {};

    /**
     * Used at one call site only. OR-ed with 0x61 it gives 0x6D, which is 109, and
     * decodeStringFromTable turns that into a start index of 112 - 109 = 3, so the first entry
     * read is 4.
     */
    public static final int cipherOffsetE;

    /**
     * decodeStringWithKeys reads its bytes from this table. Many call sites also take their
     * length, value and index keys from its entries, for example 2, 17, 20, 35, 49, 55, 56, 57 and
     * 104.
     */
    public static final byte[] cipherBytesA;

    public static final int cipherOffsetB;

    /**
     * decodeBytes reads its bytes from this table. Every call site in this class also takes its
     * keys from entries 9, 25, 30, 31 or 32.
     */
    private static byte[] cipherTable;

    public static final int cipherLimit;

    /**
     * These four keys feed decodeChars. Each one is XOR-ed there with a 64-bit constant and
     * narrowed to char, so only the constant's low 16 bits, 0x33C5, affect the result.
     */
    private static char keyA;
    private static char keyB;
    private static char keyC;
    private static char keyD;

    /**
     * Null until something assigns it. onRestoreState sets it, and onSaveInstanceState writes
     * whatever it holds, null included.
     */
    DocumentSharingDialogConfiguration configuration;
    /**
     * Receives the dismiss callback. onDismiss checks it for null first, so the dialog also works
     * when no listener is set.
     */
    DocumentPrintDialog.RemoteActionCompatParcelizer listener;

    static {
        // Runs once when the class loads, so the tables and keys are in place before any decoding
        // method can read them.
        cipherOffsetE = 12;
        cipherBytesA = new byte[]{};
        cipherOffsetB = 129;
        cipherTable = new byte[]{};
        cipherLimit = 144;
        keyA = 61004;
        keyB = 14123;
        keyC = 29678;
        keyD = 45185;
    }

    /**
     * Runs one cached check, then restores the configuration from the bundle or builds a default
     * one through a builder made from getContext(). The only caller passes a non-null bundle. The
     * check is skipped entirely when no application context can be obtained, but the restore still
     * follows unless something throws. Any throwable, checked or unchecked, leaves through
     * sneakyThrow unchanged.
     */
    private void onRestoreState(Bundle savedInstanceState) {
        try {
            // Breaking out of integrityCheck skips both the recomputation and the comparison and
            // goes straight to restoring the configuration.
            integrityCheck: {
                Object[] checkResult;
                // When control leaves resultReady normally, checkResult holds either the cached
                // result or a freshly computed one. Java's definite-assignment rules depend on
                // this for the comparison below.
                resultReady: {
                    // The cached result is reused unless the stored timestamp is unset or expired.
                    refresh: {
                        // Breaking out of refresh lands on the recomputation code that follows
                        // this block, so each break below means "recompute". Falling through
                        // instead reads the cached result.
                        try {
                            Class holderClass = (Class) ReflectionHelper.findClass(ExpandableListView.getPackedPositionChild(0L)
                                    + 35, (char) (android.os.Process.myPid() >> 22),
                                    200 - Gravity.getAbsoluteGravity(0, 0));
                            byte nameLength = (byte) cipherBytesA[35];
                            byte nameOffset = (byte) (cipherBytesA[104] - 1);
                            // The field is read as a static long, and the value -1 means no
                            // timestamp has been stored yet.
                            long timestamp = holderClass.getField(decodeStringWithKeys(nameLength, nameOffset, (byte) (nameOffset | 0x11))).getLong(null);
                            if (timestamp == -1L) {
                                break refresh;
                            }
                            int clockNameLength = 22 - Color.argb(0, 0, 0, 0);
                            char[] clockNameChars = {};
                            Object[] clockNameOut = new Object[1];
                            decodeChars(clockNameLength, clockNameChars, clockNameOut);
                            // Class.forName loads the decoded clock class, and its static
                            // no-argument method, named by the second decoded string, returns the
                            // current reading as a Long.
                            Class<?> clockClass = Class.forName((String) clockNameOut[0]);
                            int clockMethodLength = 15 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                            char[] clockMethodChars = {};
                            Object[] clockMethodOut = new Object[1];
                            decodeChars(clockMethodLength, clockMethodChars, clockMethodOut);
                            // Worked example: a stored timestamp of 10000 stays valid while the
                            // clock reads up to 12028, and a reading of 12029 exceeds 10000 + 2028
                            // and forces a refresh. The test is a strict less-than, so a reading
                            // exactly at the limit still uses the cache.
                            if (timestamp + 2028L < ((Long) clockClass.getDeclaredMethod((String) clockMethodOut[0]).invoke(null)).longValue()) {
                                break refresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // The signum of the CPU time selects the class index. A positive CPU time
                        // gives 35 - 1 = 34.
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        Class holderClass = (Class) ReflectionHelper.findClass(35
                                - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1), (char) Color.alpha(0),
                                (ViewConfiguration.getScrollBarSize() >> 8) + 200);
                        byte[] keys = cipherBytesA;
                        // Uses the same field-name keys (20, 17 and the value OR 0x52) as the
                        // store at the end of the refresh path, so the cache read and the later
                        // write address the same name.
                        byte nameLength = (byte) keys[20];
                        byte nameOffset = (byte) keys[17];
                        checkResult = (Object[]) holderClass.getField(decodeStringWithKeys(nameLength, nameOffset, (byte) (nameOffset | 0x52))).get(null);
                        break resultReady;
                    }
                    // Refresh path: a static method found by decoded names is called to obtain a
                    // Context. TextUtils.getTrimmedLength of an empty string is 0, so the decoded
                    // class name is 26 characters long.
                    int appClassNameLength = 26 - TextUtils.getTrimmedLength("");
                    char[] appClassNameChars = {};
                    Object[] appClassNameOut = new Object[1];
                    decodeChars(appClassNameLength, appClassNameChars, appClassNameOut);
                    Class<?> appClass = Class.forName((String) appClassNameOut[0]);
                    float maxVolume = AudioTrack.getMaxVolume();
                    // With a positive maximum volume the signum is 1, so the decoded method name
                    // is 18 characters long.
                    int appMethodNameLength = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 17;
                    char[] appMethodNameChars = {};
                    Object[] appMethodNameOut = new Object[1];
                    decodeChars(appMethodNameLength, appMethodNameChars, appMethodNameOut);
                    // Passing (Object[]) null calls the static method with no arguments instead of
                    // a single null argument.
                    Context context = (Context) appClass.getMethod((String) appMethodNameOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // Without a context the check cannot run, so neither a result nor a timestamp
                    // is stored, and the next call tries again.
                    if (context == null) {
                        break integrityCheck;
                    }
                    int intValue;
                    try {
                        // This fragment is the only argument. The method is looked up with an
                        // Object parameter, so any instance is accepted.
                        Object[] idArgs = {this};
                        byte valueKey = (byte) -cipherTable[32];
                        byte indexKey = (byte) cipherTable[25];
                        byte lengthKey = (byte) cipherTable[9];
                        Object[] idClassOut = new Object[1];
                        // Both the class name and the method name for the int derivation come from
                        // decodeBytes with entries 32, 25, 9, 30 and 31. Every check that needs
                        // the int repeats exactly these keys.
                        decodeBytes(valueKey, indexKey, lengthKey, idClassOut);
                        Class<?> idClass = Class.forName((String) idClassOut[0]);
                        byte methodValueKey = (byte) (cipherTable[30] + 1);
                        byte methodIndexKey = (byte) -cipherTable[31];
                        byte methodLengthKey = (byte) cipherTable[9];
                        Object[] idMethodOut = new Object[1];
                        decodeBytes(methodValueKey, methodIndexKey, methodLengthKey, idMethodOut);
                        intValue = ((Integer) idClass.getMethod((String) idMethodOut[0], Object.class).invoke(null, idArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // The arguments are the context, the derived int and the constant 4,
                        // matching the parameter list built below: a decoded type, int, int. The
                        // slots are filled in reverse order, but only their positions matter.
                        Object[] checkArgs = new Object[3];
                        checkArgs[2] = 4;
                        checkArgs[1] = intValue;
                        checkArgs[0] = context;
                        // The checker's class name and method name come from
                        // decodeStringFromTable, while its first parameter type is named through
                        // decodeBytes.
                        Class<?> checkerClass = Class.forName(decodeStringFromTable((byte) (cipherOffsetE | 0x61), (byte) cipherBytesB[31], (byte) -cipherBytesB[32]));
                        String checkMethodName = decodeStringFromTable((byte) -cipherBytesB[32], (byte) -cipherBytesB[3], (byte) cipherBytesB[29]);
                        Class[] parameterTypes = new Class[3];
                        byte valueKey = (byte) cipherTable[25];
                        byte lengthKey = (byte) cipherTable[25];
                        Object[] typeNameOut = new Object[1];
                        // The index key is the value key OR 0x25. decodeBytes subtracts it from 40
                        // to find the entry before the first one it reads.
                        decodeBytes(valueKey, (byte) (valueKey | 0x25), lengthKey, typeNameOut);
                        parameterTypes[0] = Class.forName((String) typeNameOut[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        // The checker returns an Object[] whose first two slots hold int arrays.
                        // Slot 0 is read later as the actual value and slot 1 as the expected one.
                        checkResult = (Object[]) checkerClass.getMethod(checkMethodName, parameterTypes).invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Each findClass argument is a literal adjusted by a platform call on zero
                    // inputs. PointF.length(0, 0) is 0, so its signum adds nothing and the index
                    // stays 34.
                    float pointLength = PointF.length(0.0F, 0.0F);
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    Class resultHolder = (Class) ReflectionHelper.findClass((pointLength > 0.0F ? 1
                            : pointLength == 0.0F ? 0 : -1) + 34,
                            (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                            (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 201);
                    byte[] keys = cipherBytesA;
                    byte nameLength = (byte) keys[20];
                    byte nameOffset = (byte) keys[17];
                    // The result is stored before the timestamp. If writing the timestamp fails,
                    // the old timestamp, already unset or expired, stays in place, so the next
                    // call recomputes.
                    resultHolder.getField(decodeStringWithKeys(nameLength, nameOffset, (byte) (nameOffset | 0x52))).set(null, checkResult);
                    long longValue;
                    try {
                        // The clock names are decoded again here, because onRestoreState does not
                        // share the names that onCreate decodes.
                        long childPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                        int clockNameLength = (childPosition < 0L ? -1 : childPosition == 0L ? 0 : 1) + 23;
                        char[] clockNameChars = {};
                        Object[] clockNameOut = new Object[1];
                        decodeChars(clockNameLength, clockNameChars, clockNameOut);
                        Class<?> clockClass = Class.forName((String) clockNameOut[0]);
                        int clockMethodLength = TextUtils.getCapsMode("", 0, 0) + 15;
                        char[] clockMethodChars = {};
                        Object[] clockMethodOut = new Object[1];
                        decodeChars(clockMethodLength, clockMethodChars, clockMethodOut);
                        longValue = ((Long) clockClass.getDeclaredMethod((String) clockMethodOut[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // This clock reading becomes the new timestamp and starts a fresh 2028-unit
                    // window for later calls.
                    Long now = longValue;
                    Class timestampHolder = (Class) ReflectionHelper.findClass(34
                            - View.MeasureSpec.getMode(0), (char) (ViewConfiguration.getScrollBarSize() >> 8),
                            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 200);
                    byte[] timestampKeys = cipherBytesA;
                    byte timestampLength = (byte) timestampKeys[35];
                    byte timestampOffset = (byte) (timestampKeys[104] - 1);
                    // Same key pattern (35, 104 minus 1, OR 0x11) as the timestamp read at the top
                    // of this check.
                    timestampHolder.getField(decodeStringWithKeys(timestampLength, timestampOffset, (byte) (timestampOffset | 0x11))).set(null, now);
                }
                // Each result holds the expected value in slot 1 and the actual value in slot 0,
                // each in a one-element int array.
                int expected = ((int[]) checkResult[1])[0];
                int actual = ((int[]) checkResult[0])[0];
                // When the values match, the method moves straight on to the restore. A difference
                // runs the report calls below.
                if (actual != expected) {
                    List reportResults = new ArrayList<>();
                    Object first;
                    try {
                        Object[] reportArgs = {checkResult};
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        // convertQuartSecToDecDegrees(0) is 0.0, so the index is 17. lastIndexOf
                        // on an empty string is -1, so the third argument is 1639 + 1 = 1640.
                        first = ((Class) ReflectionHelper.findClass(17
                                - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                                (char) (ViewConfiguration.getEdgeSlop() >> 16), 1639 - TextUtils.lastIndexOf("", '0')))
                                .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, reportArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Both report calls receive the whole result array and are resolved by fixed
                    // method names, and their return values are collected in reportResults.
                    reportResults.add(first);
                    Object second;
                    try {
                        Object[] reportArgs = {checkResult};
                        // getTrimmedLength("") is 0 and getMirror('0') returns '0', which is 48,
                        // since a digit has no mirror. That gives index 17 and third argument
                        // 1640, the same as the first report call.
                        second = ((Class) ReflectionHelper.findClass(TextUtils.getTrimmedLength("")
                                + 17, (char) KeyEvent.getDeadChar(0, 0), 1688 - AndroidCharacter.getMirror('0')))
                                .getMethod("IconCompatParcelizer", Object[].class).invoke(null, reportArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    reportResults.add(second);
                    Toast.makeText(null, actual + ((Integer) null).intValue(), 1).show();
                }
            }
            // Reads the configuration that onSaveInstanceState stored. A missing entry yields
            // null.
            DocumentSharingDialogConfiguration configuration = (DocumentSharingDialogConfiguration) savedInstanceState.getParcelable(BUNDLE_DIALOG_CONFIGURATION);
            if (configuration == null) {
                // Fallback when the bundle holds no configuration: a builder created from
                // getContext() supplies the seven values passed to the static factory method of
                // the same name.
                DocumentSharingDialogConfiguration.AudioAttributesCompatParcelizer builder = new DocumentSharingDialogConfiguration.AudioAttributesCompatParcelizer(getContext());
                configuration =
                        DocumentSharingDialogConfiguration.AudioAttributesCompatParcelizer(
                                builder.AudioAttributesCompatParcelizer,
                                builder.MediaBrowserCompat$CustomActionResultReceiver,
                                builder.write,
                                builder.IconCompatParcelizer,
                                builder.RemoteActionCompatParcelizer,
                                builder.read,
                                builder.AudioAttributesImplApi21Parcelizer);
            }
            // Assigned only after the check has finished, so a check that throws leaves the
            // previous configuration in place.
            this.configuration = configuration;
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, checked or not, so the caller sees the
            // real failure rather than a wrapper.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns null until a configuration has been restored or assigned.
     */
    public DocumentSharingDialogConfiguration getConfiguration() {
        return configuration;
    }

    /**
     * May return null. onDismiss checks for that before calling it.
     */
    public DocumentPrintDialog.RemoteActionCompatParcelizer getListener() {
        return listener;
    }

    /**
     * Runs five cached checks in a fixed order, then calls super.onCreate, and calls
     * onRestoreState only for a recreated fragment. A check that throws stops creation before the
     * superclass runs. The clock names are decoded once and shared by all five checks, whose
     * windows are 2001, 1929, 1919, 2012 and 1879 clock units.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            // Decoded once here and reused for every clock read below, so all five checks compare
            // against the same clock source.
            int classNameLength = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 22;
            char[] classNameChars = {};
            Object[] classNameOut = new Object[1];
            decodeChars(classNameLength, classNameChars, classNameOut);
            String className = (String) classNameOut[0];
            float length = PointF.length(0.0F, 0.0F);
            // PointF.length(0, 0) is 0, so its signum is 0 and the method name is 15 characters
            // long.
            int methodNameLength = 15 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
            char[] methodNameChars = {};
            Object[] methodNameOut = new Object[1];
            decodeChars(methodNameLength, methodNameChars, methodNameOut);
            String methodName = (String) methodNameOut[0];
            // Each check reuses its cached result unless the stored timestamp is unset or expired.
            Object[] firstResult;
            // Leaving firstReady normally guarantees that firstResult holds either the cached
            // result or a freshly built one.
            firstReady: {
                firstRefresh: {
                    try {
                        float maxVolume = AudioTrack.getMaxVolume();
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // With a positive maximum volume and uptime, the index is 1 + 2 = 3 and
                        // the key is (char) 0. Color.rgb(0, 0, 0) is 0xFF000000, which is
                        // -16777216, so the third argument is 129.
                        Class holderClass = (Class) ReflectionHelper.findClass((maxVolume > 0.0F ? 1
                                : maxVolume == 0.0F ? 0 : -1) + 2,
                                (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                                Color.rgb(0, 0, 0) + 16777345);
                        byte nameLength = (byte) cipherBytesA[20];
                        byte nameOffset = (byte) cipherBytesA[17];
                        // This timestamp field name, keys 20 and 17 with OR 0x52, is the one
                        // rewritten at the end of this check's refresh path.
                        long timestamp = holderClass.getField(decodeStringWithKeys(nameLength, nameOffset, (byte) (nameOffset | 0x52))).getLong(null);
                        if (timestamp == -1L) {
                            break firstRefresh;
                        }
                        // Window of 2001 units. For example, a timestamp of 5000 is reused until
                        // the clock passes 7001.
                        if (timestamp + 2001L < ((Long) Class.forName(className).getDeclaredMethod(methodName).invoke(null)).longValue()) {
                            break firstRefresh;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // getOffsetAfter on an empty string at offset 0 returns 0, so the index is 3.
                    // With positive platform values the other arguments also match the timestamp
                    // lookup above: (char) 0 and 129.
                    int lookupIndex = 3 - TextUtils.getOffsetAfter("", 0);
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    Class holderClass = (Class) ReflectionHelper.findClass(lookupIndex,
                            (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1),
                            130 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
                    byte[] keys = cipherBytesA;
                    // The cached result is read with the negated entry 57, entry 55 and the
                    // literal 86, the same name the refresh path stores under.
                    firstResult = (Object[]) holderClass.getField(decodeStringWithKeys((byte) -keys[57], (byte) keys[55], (byte) 86)).get(null);
                    break firstReady;
                }
                // Refresh path for the first check: a helper object is created through its
                // no-argument constructor and passed to a decoded static method that returns an
                // Integer.
                Object checker;
                try {
                    int lookupIndex = (ViewConfiguration.getJumpTapTimeout() >> 16) + 36;
                    long uptimeMillis = SystemClock.uptimeMillis();
                    checker = ((Class) ReflectionHelper.findClass(lookupIndex,
                            (char) (3218 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                            View.MeasureSpec.getMode(0) + 234)).getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable e) {
                    // A constructor's own exception arrives wrapped by reflection and is rethrown
                    // here as itself.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int intValue;
                try {
                    Object[] checkArgs = {checker};
                    int lookupIndex = 3 - (ViewConfiguration.getEdgeSlop() >> 16);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    // The method's parameter type is also a class found through
                    // ReflectionHelper.findClass, so this lookup succeeds only if that class is
                    // found as well.
                    intValue = (Integer) ((Class) ReflectionHelper.findClass(lookupIndex,
                            (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1),
                            (ViewConfiguration.getDoubleTapTimeout() >> 16) + 129))
                            .getMethod(decodeStringWithKeys((byte) cipherBytesA[17], (byte) -cipherBytesA[56], (byte) cipherBytesA[17]),
                            (Class) ReflectionHelper.findClass((android.os.Process.myPid() >> 22)
                            + 32, (char) (ViewConfiguration.getJumpTapTimeout() >> 16),
                            131 - TextUtils.indexOf("", '0'))).invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The first result is built locally. Slot 0 holds 0 and slot 1 holds the returned
                // int, so the values match only when the helper returned 0. For example, a return
                // of 0 compares 0 with 0 and skips the mismatch branch, while a return of 3 enters
                // it.
                firstResult = new Object[]{new int[1], new int[1]};
                ((int[]) firstResult[0])[0] = 0;
                ((int[]) firstResult[1])[0] = intValue;
                Class holderClass = (Class) ReflectionHelper.findClass(Color.argb(0, 0, 0, 0) + 3,
                        (char) TextUtils.indexOf("", "", 0), 129 - (ViewConfiguration.getFadingEdgeLength() >> 16));
                byte[] keys = cipherBytesA;
                // Stored under the same name the cache read above uses, so later onCreate calls
                // within the window reuse it.
                holderClass.getField(decodeStringWithKeys((byte) -keys[57], (byte) keys[55], (byte) 86)).set(null, firstResult);
                long longValue;
                try {
                    longValue = ((Long) Class.forName(className).getDeclaredMethod(methodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long now = longValue;
                // getMirror('0') returns 48, so the index is 51 - 48 = 3 and the key is 48 - 48 =
                // 0.
                int timestampIndex = 51 - AndroidCharacter.getMirror('0');
                char timestampKey = (char) (48 - AndroidCharacter.getMirror('0'));
                long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                Class timestampHolder = (Class) ReflectionHelper.findClass(timestampIndex, timestampKey,
                        130 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
                byte[] timestampKeys = cipherBytesA;
                byte nameLength = (byte) timestampKeys[20];
                byte nameOffset = (byte) timestampKeys[17];
                timestampHolder.getField(decodeStringWithKeys(nameLength, nameOffset, (byte) (nameOffset | 0x52))).set(null, now);
            }
            int firstExpected = ((int[]) firstResult[1])[0];
            int firstActual = ((int[]) firstResult[0])[0];
            if (firstActual != firstExpected) {
                // Builds a MismatchReport from the actual and expected values with the constant
                // 4096. The later checks pass 512 and 4.
                new MismatchReport(firstActual, firstExpected, 4096);
                Toast.makeText(null, firstActual / ((firstActual - 1) * firstActual % 2), 0).show();
            }
            // Breaking out of secondCheck happens only when no application context exists, and it
            // skips both the refresh and the comparison for this check.
            secondCheck: {
                Object[] secondResult;
                secondReady: {
                    secondRefresh: {
                        try {
                            // Positive zoom timeout and scroll friction make the index 37 - 1 = 36
                            // and the key 1 - 1 = 0. MeasureSpec.getMode(0) is 0, so the third
                            // argument is 164.
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            Class holderClass = (Class) ReflectionHelper.findClass(37
                                    - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                    (char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                                    164 - View.MeasureSpec.getMode(0));
                            byte nameLength = (byte) cipherBytesA[35];
                            byte nameOffset = (byte) (cipherBytesA[104] - 1);
                            // The timestamp field name follows the onRestoreState pattern (35, 104
                            // minus 1, OR 0x11), but the class comes from different findClass
                            // arguments, 164 instead of 200.
                            long timestamp = holderClass.getField(decodeStringWithKeys(nameLength, nameOffset, (byte) (nameOffset | 0x11))).getLong(null);
                            if (timestamp == -1L) {
                                break secondRefresh;
                            }
                            // Window of 1929 units, shorter than the first check's 2001.
                            if (timestamp + 1929L < ((Long) Class.forName(className).getDeclaredMethod(methodName).invoke(null)).longValue()) {
                                break secondRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // resolveOpacity(0, 0) returns 0 because both arguments are equal,
                        // indexOf("", '0', 0) is -1, and getOffsetAfter is 0, giving arguments 36,
                        // 0 and 164.
                        Class holderClass = (Class) ReflectionHelper.findClass(36
                                - Drawable.resolveOpacity(0, 0), (char) (TextUtils.indexOf("", '0', 0) + 1),
                                164 - TextUtils.getOffsetAfter("", 0));
                        byte[] keys = cipherBytesA;
                        secondResult = (Object[]) holderClass.getField(decodeStringWithKeys((byte) keys[2], (byte) -keys[49], (byte) keys[5])).get(null);
                        break secondReady;
                    }
                    // makeMeasureSpec(0, 0) is 0, so the decoded class name is 26 characters long,
                    // the same length onRestoreState uses for its context lookup.
                    int appClassNameLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 26;
                    char[] appClassNameChars = {};
                    Object[] appClassNameOut = new Object[1];
                    decodeChars(appClassNameLength, appClassNameChars, appClassNameOut);
                    Class<?> appClass = Class.forName((String) appClassNameOut[0]);
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    int appMethodNameLength = 18 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
                    char[] appMethodNameChars = {};
                    Object[] appMethodNameOut = new Object[1];
                    decodeChars(appMethodNameLength, appMethodNameChars, appMethodNameOut);
                    Context context = (Context) appClass.getMethod((String) appMethodNameOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // As in onRestoreState, a missing context leaves this check's cache and
                    // timestamp untouched, so it is retried on the next call.
                    if (context == null) {
                        break secondCheck;
                    }
                    int intValue;
                    try {
                        // Same int derivation as in onRestoreState, using the same decodeBytes
                        // keys for the class and method names.
                        Object[] idArgs = {this};
                        byte valueKey = (byte) -cipherTable[32];
                        byte indexKey = (byte) cipherTable[25];
                        byte lengthKey = (byte) cipherTable[9];
                        Object[] idClassOut = new Object[1];
                        decodeBytes(valueKey, indexKey, lengthKey, idClassOut);
                        Class<?> idClass = Class.forName((String) idClassOut[0]);
                        byte methodValueKey = (byte) (cipherTable[30] + 1);
                        byte methodIndexKey = (byte) -cipherTable[31];
                        byte methodLengthKey = (byte) cipherTable[9];
                        Object[] idMethodOut = new Object[1];
                        decodeBytes(methodValueKey, methodIndexKey, methodLengthKey, idMethodOut);
                        intValue = ((Integer) idClass.getMethod((String) idMethodOut[0], Object.class).invoke(null, idArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // Unlike the checkers in onRestoreState and the fifth check, this one
                        // takes only the context and the int, and its method name comes from
                        // decodeStringWithKeys with entries 17, 56 and 17.
                        Object[] checkArgs = new Object[2];
                        checkArgs[1] = intValue;
                        checkArgs[0] = context;
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        secondResult = (Object[]) ((Class) ReflectionHelper.findClass(35
                                - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                                (char) ExpandableListView.getPackedPositionType(0L),
                                TextUtils.getCapsMode("", 0, 0) + 164))
                                .getMethod(decodeStringWithKeys((byte) cipherBytesA[17], (byte) -cipherBytesA[56], (byte) cipherBytesA[17]), Context.class,
                                int.class).invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    float pointLength = PointF.length(0.0F, 0.0F);
                    // PointF.length(0, 0) is 0, so the index is 36 and the key comes from
                    // resolveSize(0, 0).
                    Class resultHolder = (Class) ReflectionHelper.findClass((pointLength > 0.0F ? 1
                            : pointLength == 0.0F ? 0 : -1) + 36, (char) View.resolveSize(0, 0),
                            (KeyEvent.getMaxKeyCode() >> 16) + 164);
                    byte[] keys = cipherBytesA;
                    // Same keys, entries 2, 49 and 5, as the cache read at the top of this check.
                    resultHolder.getField(decodeStringWithKeys((byte) keys[2], (byte) -keys[49], (byte) keys[5])).set(null, secondResult);
                    long longValue;
                    try {
                        longValue = ((Long) Class.forName(className).getDeclaredMethod(methodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long now = longValue;
                    // getMirror('0') is 48, so the index is 48 - 12 = 36.
                    Class timestampHolder = (Class) ReflectionHelper.findClass(AndroidCharacter.getMirror('0')
                            - 12, (char) View.combineMeasuredStates(0, 0),
                            164 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                    byte[] timestampKeys = cipherBytesA;
                    byte nameLength = (byte) timestampKeys[35];
                    byte nameOffset = (byte) (timestampKeys[104] - 1);
                    // The timestamp is written last and starts a fresh 1929-unit window.
                    timestampHolder.getField(decodeStringWithKeys(nameLength, nameOffset, (byte) (nameOffset | 0x11))).set(null, now);
                }
                int secondExpected = ((int[]) secondResult[1])[0];
                int secondActual = ((int[]) secondResult[0])[0];
                if (secondActual != secondExpected) {
                    // A mismatch here builds a MismatchReport with the constant 512.
                    new MismatchReport(secondActual, secondExpected, 512);
                    Toast.makeText(null, secondActual + ((Integer) null).intValue(), 1).show();
                }
            }
            // Same shape as the second check but with a 1919-unit window. Its timestamp field uses
            // keys 20 and 17 with OR 0x52, the pattern that onRestoreState and the fifth check use
            // for their result fields, but on different class lookups.
            thirdCheck: {
                Object[] thirdResult;
                thirdReady: {
                    thirdRefresh: {
                        try {
                            float minVolume = AudioTrack.getMinVolume();
                            // AudioTrack.getMinVolume() is 0, so its signum adds nothing and the
                            // index is 36.
                            Class holderClass = (Class) ReflectionHelper.findClass((minVolume > 0.0F ? 1
                                    : minVolume == 0.0F ? 0 : -1) + 36, (char) Color.blue(0),
                                    164 - (android.os.Process.myPid() >> 22));
                            byte nameLength = (byte) cipherBytesA[20];
                            byte nameOffset = (byte) cipherBytesA[17];
                            long timestamp = holderClass.getField(decodeStringWithKeys(nameLength, nameOffset, (byte) (nameOffset | 0x52))).getLong(null);
                            if (timestamp == -1L) {
                                break thirdRefresh;
                            }
                            if (timestamp + 1919L < ((Long) Class.forName(className).getDeclaredMethod(methodName).invoke(null)).longValue()) {
                                break thirdRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // TextUtils.indexOf on an empty string returns -1, so the index is 35 -
                        // (-1) = 36.
                        int lookupIndex = 35 - TextUtils.indexOf("", '0');
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        Class holderClass = (Class) ReflectionHelper.findClass(lookupIndex,
                                (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                164 - Drawable.resolveOpacity(0, 0));
                        byte[] keys = cipherBytesA;
                        // The result field name uses entries 17, 56 and 17, the same keys the
                        // second check used for its checker method name.
                        thirdResult = (Object[]) holderClass.getField(decodeStringWithKeys((byte) keys[17], (byte) -keys[56], (byte) keys[17])).get(null);
                        break thirdReady;
                    }
                    // The context lookup runs again here, and nothing from the second check's
                    // refresh is reused.
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    int appClassNameLength = (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) + 27;
                    char[] appClassNameChars = {};
                    Object[] appClassNameOut = new Object[1];
                    decodeChars(appClassNameLength, appClassNameChars, appClassNameOut);
                    Class<?> appClass = Class.forName((String) appClassNameOut[0]);
                    int appMethodNameLength = Color.red(0) + 18;
                    char[] appMethodNameChars = {};
                    Object[] appMethodNameOut = new Object[1];
                    decodeChars(appMethodNameLength, appMethodNameChars, appMethodNameOut);
                    Context context = (Context) appClass.getMethod((String) appMethodNameOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break thirdCheck;
                    }
                    int intValue;
                    try {
                        Object[] idArgs = {this};
                        byte valueKey = (byte) -cipherTable[32];
                        byte indexKey = (byte) cipherTable[25];
                        byte lengthKey = (byte) cipherTable[9];
                        Object[] idClassOut = new Object[1];
                        decodeBytes(valueKey, indexKey, lengthKey, idClassOut);
                        Class<?> idClass = Class.forName((String) idClassOut[0]);
                        byte methodValueKey = (byte) (cipherTable[30] + 1);
                        byte methodIndexKey = (byte) -cipherTable[31];
                        byte methodLengthKey = (byte) cipherTable[9];
                        Object[] idMethodOut = new Object[1];
                        decodeBytes(methodValueKey, methodIndexKey, methodLengthKey, idMethodOut);
                        intValue = ((Integer) idClass.getMethod((String) idMethodOut[0], Object.class).invoke(null, idArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] checkArgs = new Object[2];
                        checkArgs[1] = intValue;
                        checkArgs[0] = context;
                        // The checker method name is decoded with entries 2, 49 and 5, the keys
                        // the second check used for its result field.
                        int lookupIndex = 36 - (android.os.Process.myPid() >> 22);
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        thirdResult = (Object[]) ((Class) ReflectionHelper.findClass(lookupIndex,
                                (char) (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1),
                                163 - TextUtils.indexOf("", '0', 0)))
                                .getMethod(decodeStringWithKeys((byte) cipherBytesA[2], (byte) -cipherBytesA[49], (byte) cipherBytesA[5]), Context.class, int.class)
                                .invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class resultHolder = (Class) ReflectionHelper.findClass(36 - Color.alpha(0),
                            (char) (TextUtils.lastIndexOf("", '0', 0) + 1), 163 - TextUtils.indexOf("", '0', 0, 0));
                    byte[] keys = cipherBytesA;
                    // Same keys as the cache read at the top of the third check, so the next call
                    // within the window finds this result.
                    resultHolder.getField(decodeStringWithKeys((byte) keys[17], (byte) -keys[56], (byte) keys[17])).set(null, thirdResult);
                    long longValue;
                    try {
                        longValue = ((Long) Class.forName(className).getDeclaredMethod(methodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long now = longValue;
                    float maxVolume = AudioTrack.getMaxVolume();
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    // currentThreadTimeMillis is compared with -1 rather than 0, so any
                    // non-negative thread time gives signum 1 and a key of 0.
                    Class timestampHolder = (Class) ReflectionHelper.findClass((maxVolume > 0.0F ? 1
                            : maxVolume == 0.0F ? 0 : -1) + 35,
                            (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1),
                            164 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1));
                    byte[] timestampKeys = cipherBytesA;
                    byte nameLength = (byte) timestampKeys[20];
                    byte nameOffset = (byte) timestampKeys[17];
                    timestampHolder.getField(decodeStringWithKeys(nameLength, nameOffset, (byte) (nameOffset | 0x52))).set(null, now);
                }
                int thirdExpected = ((int[]) thirdResult[1])[0];
                int thirdActual = ((int[]) thirdResult[0])[0];
                if (thirdActual != thirdExpected) {
                    // A mismatch here builds a MismatchReport with the constant 4.
                    new MismatchReport(thirdActual, thirdExpected, 4);
                    int[] values = new int[thirdActual];
                    int lastIndex = thirdActual - 1;
                    values[lastIndex] = 1;
                    Toast.makeText(null, values[thirdActual * lastIndex % 2 - 1], 1).show();
                }
            }
            // The fourth check has no context step: the derived int alone goes to the checker. Its
            // comparison sits outside any skippable block, so it runs on every call that gets this
            // far.
            Object[] fourthResult;
            fourthReady: {
                // fieldKey is set to 86 before either break out of fourthRefresh, so definite
                // assignment allows the refresh path to reuse it for the timestamp store at the
                // end.
                byte fieldKey;
                fourthRefresh: {
                    try {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        // With positive elapsed realtime and zoom timeout, and
                        // convertQuartSecToDecDegrees(0) equal to 0.0, the arguments are 36,
                        // (char) 0 and 164.
                        Class holderClass = (Class) ReflectionHelper.findClass((elapsedRealtime < 0L ? -1
                                : elapsedRealtime == 0L ? 0 : 1) + 35,
                                (char) ((zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1),
                                164
                                - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1));
                        byte nameLength = (byte) -cipherBytesA[57];
                        byte nameOffset = (byte) cipherBytesA[55];
                        fieldKey = (byte) 86;
                        long timestamp = holderClass.getField(decodeStringWithKeys(nameLength, nameOffset, fieldKey)).getLong(null);
                        if (timestamp == -1L) {
                            break fourthRefresh;
                        }
                        // Window of 2012 units.
                        if (timestamp + 2012L < ((Long) Class.forName(className).getDeclaredMethod(methodName).invoke(null)).longValue()) {
                            break fourthRefresh;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    int lookupIndex = 35 - TextUtils.indexOf("", '0');
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    Class holderClass = (Class) ReflectionHelper.findClass(lookupIndex,
                            (char) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                            163 - (byte) KeyEvent.getModifierMetaStateMask());
                    // The literal 30 serves as both the length key and the index key, so the name
                    // is 34 bytes long and its table reads start at entry 34.
                    byte nameLength = (byte) 30;
                    fourthResult = (Object[]) holderClass.getField(decodeStringWithKeys(nameLength, (byte) cipherBytesA[55], nameLength)).get(null);
                    break fourthReady;
                }
                int intValue;
                try {
                    Object[] idArgs = {this};
                    byte valueKey = (byte) -cipherTable[32];
                    byte indexKey = (byte) cipherTable[25];
                    byte lengthKey = (byte) cipherTable[9];
                    Object[] idClassOut = new Object[1];
                    decodeBytes(valueKey, indexKey, lengthKey, idClassOut);
                    Class<?> idClass = Class.forName((String) idClassOut[0]);
                    byte methodValueKey = (byte) (cipherTable[30] + 1);
                    byte methodIndexKey = (byte) -cipherTable[31];
                    byte methodLengthKey = (byte) cipherTable[9];
                    Object[] idMethodOut = new Object[1];
                    decodeBytes(methodValueKey, methodIndexKey, methodLengthKey, idMethodOut);
                    intValue = ((Integer) idClass.getMethod((String) idMethodOut[0], Object.class).invoke(null, idArgs)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] checkArgs = {intValue};
                    // Packed position 0 is a group position, so getPackedPositionChild returns -1,
                    // giving index 36 and key 0.
                    fourthResult = (Object[]) ((Class) ReflectionHelper.findClass(ExpandableListView.getPackedPositionChild(0L)
                            + 37, (char) (ExpandableListView.getPackedPositionChild(0L) + 1),
                            164 - TextUtils.indexOf("", "", 0)))
                            .getMethod(decodeStringWithKeys((byte) cipherBytesA[2], (byte) -cipherBytesA[49], (byte) cipherBytesA[5]), int.class).invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int lookupIndex = 36 - (ViewConfiguration.getScrollBarSize() >> 8);
                char lookupKey = (char) View.MeasureSpec.makeMeasureSpec(0, 0);
                float maxVolume = AudioTrack.getMaxVolume();
                Class resultHolder = (Class) ReflectionHelper.findClass(lookupIndex, lookupKey,
                        165 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                byte nameLength = (byte) 30;
                // Stored under the same literal-keyed name the cache read uses.
                resultHolder.getField(decodeStringWithKeys(nameLength, (byte) cipherBytesA[55], nameLength)).set(null, fourthResult);
                long longValue;
                try {
                    longValue = ((Long) Class.forName(className).getDeclaredMethod(methodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long now = longValue;
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                Class timestampHolder = (Class) ReflectionHelper.findClass(35
                        - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                        (char) Gravity.getAbsoluteGravity(0, 0), 164 - (ViewConfiguration.getLongPressTimeout() >> 16));
                byte[] keys = cipherBytesA;
                // Reuses fieldKey (86) with entries 57 and 55, the same name the timestamp was
                // read from at the top of this check.
                timestampHolder.getField(decodeStringWithKeys((byte) -keys[57], (byte) keys[55], fieldKey)).set(null, now);
            }
            int fourthExpected = ((int[]) fourthResult[1])[0];
            int fourthActual = ((int[]) fourthResult[0])[0];
            if (fourthActual != fourthExpected) {
                // The fourth result also carries a String in slot 2, which the mismatch branch
                // casts and collects.
                new ArrayList<>().add((String) fourthResult[2]);
                Toast.makeText(null, fourthActual + ((Integer) null).intValue(), 1).show();
            }
            // Mirrors onRestoreState's check: the same key patterns for the timestamp and result
            // fields, a three-argument checker call ending in 4, and two report calls on a
            // mismatch. It differs in its 1879-unit window and in the cipherBytesB entries that
            // name its checker.
            fifthCheck: {
                Object[] fifthResult;
                fifthReady: {
                    fifthRefresh: {
                        try {
                            // combineMeasuredStates(0, 0) is 0, so the index is 34.
                            Class holderClass = (Class) ReflectionHelper.findClass(View.combineMeasuredStates(0,
                                    0) + 34, (char) (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                                    (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 200);
                            byte nameLength = (byte) cipherBytesA[35];
                            byte nameOffset = (byte) (cipherBytesA[104] - 1);
                            long timestamp = holderClass.getField(decodeStringWithKeys(nameLength, nameOffset, (byte) (nameOffset | 0x11))).getLong(null);
                            if (timestamp == -1L) {
                                break fifthRefresh;
                            }
                            // The shortest window of the five: a timestamp of 1000 is reused only
                            // while the clock reads at most 2879.
                            if (timestamp + 1879L < ((Long) Class.forName(className).getDeclaredMethod(methodName).invoke(null)).longValue()) {
                                break fifthRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // For any thread id below 2^22, the shift gives 0 and the index stays 34.
                        Class holderClass = (Class) ReflectionHelper.findClass((android.os.Process.myTid()
                                >> 22) + 34, (char) View.MeasureSpec.getMode(0), 200 - TextUtils.getOffsetAfter("", 0));
                        byte[] keys = cipherBytesA;
                        byte nameLength = (byte) keys[20];
                        byte nameOffset = (byte) keys[17];
                        fifthResult = (Object[]) holderClass.getField(decodeStringWithKeys(nameLength, nameOffset, (byte) (nameOffset | 0x52))).get(null);
                        break fifthReady;
                    }
                    int appClassNameLength = (ViewConfiguration.getTouchSlop() >> 8) + 26;
                    char[] appClassNameChars = {};
                    Object[] appClassNameOut = new Object[1];
                    decodeChars(appClassNameLength, appClassNameChars, appClassNameOut);
                    Class<?> appClass = Class.forName((String) appClassNameOut[0]);
                    int appMethodNameLength = 18 - TextUtils.indexOf("", "", 0, 0);
                    char[] appMethodNameChars = {};
                    Object[] appMethodNameOut = new Object[1];
                    decodeChars(appMethodNameLength, appMethodNameChars, appMethodNameOut);
                    Context context = (Context) appClass.getMethod((String) appMethodNameOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        // As in the other context-based checks, this skips both the refresh and
                        // the comparison when no application context exists.
                        break fifthCheck;
                    }
                    int intValue;
                    try {
                        Object[] idArgs = {this};
                        byte valueKey = (byte) -cipherTable[32];
                        byte indexKey = (byte) cipherTable[25];
                        byte lengthKey = (byte) cipherTable[9];
                        Object[] idClassOut = new Object[1];
                        decodeBytes(valueKey, indexKey, lengthKey, idClassOut);
                        Class<?> idClass = Class.forName((String) idClassOut[0]);
                        byte methodValueKey = (byte) (cipherTable[30] + 1);
                        byte methodIndexKey = (byte) -cipherTable[31];
                        byte methodLengthKey = (byte) cipherTable[9];
                        Object[] idMethodOut = new Object[1];
                        decodeBytes(methodValueKey, methodIndexKey, methodLengthKey, idMethodOut);
                        intValue = ((Integer) idClass.getMethod((String) idMethodOut[0], Object.class).invoke(null, idArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        // Same argument layout as onRestoreState's checker: context, the derived
                        // int, then 4.
                        Object[] checkArgs = new Object[3];
                        checkArgs[2] = 4;
                        checkArgs[1] = intValue;
                        checkArgs[0] = context;
                        // The class and method names come from different cipherBytesB entries than
                        // in onRestoreState, so this lookup may resolve a different checker.
                        Class<?> checkerClass = Class.forName(decodeStringFromTable((byte) cipherBytesB[78], (byte) cipherBytesB[29], (byte) cipherBytesB[2]));
                        String checkMethodName = decodeStringFromTable((byte) cipherBytesB[29], (byte) -cipherBytesB[1], (byte) (cipherBytesB[102] + 1));
                        Class[] parameterTypes = new Class[3];
                        byte valueKey = (byte) cipherTable[25];
                        byte lengthKey = (byte) cipherTable[25];
                        Object[] typeNameOut = new Object[1];
                        // The parameter type is decoded with the same keys as in onRestoreState,
                        // so both checkers declare the same first parameter type.
                        decodeBytes(valueKey, (byte) (valueKey | 0x25), lengthKey, typeNameOut);
                        parameterTypes[0] = Class.forName((String) typeNameOut[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        fifthResult = (Object[]) checkerClass.getMethod(checkMethodName, parameterTypes).invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int lookupIndex = 34 - (ViewConfiguration.getPressedStateDuration() >> 16);
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    Class resultHolder = (Class) ReflectionHelper.findClass(lookupIndex,
                            (char) (1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)),
                            (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 200);
                    byte[] keys = cipherBytesA;
                    byte nameLength = (byte) keys[20];
                    byte nameOffset = (byte) keys[17];
                    // Same result field name as the cache read at the top of this check.
                    resultHolder.getField(decodeStringWithKeys(nameLength, nameOffset, (byte) (nameOffset | 0x52))).set(null, fifthResult);
                    long longValue;
                    try {
                        longValue = ((Long) Class.forName(className).getDeclaredMethod(methodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long now = longValue;
                    int timestampIndex = (ViewConfiguration.getWindowTouchSlop() >> 8) + 34;
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    Class timestampHolder = (Class) ReflectionHelper.findClass(timestampIndex,
                            (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1),
                            200 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                    byte[] timestampKeys = cipherBytesA;
                    byte timestampLength = (byte) timestampKeys[35];
                    byte timestampOffset = (byte) (timestampKeys[104] - 1);
                    // The timestamp is written last and starts a fresh 1879-unit window.
                    timestampHolder.getField(decodeStringWithKeys(timestampLength, timestampOffset, (byte) (timestampOffset | 0x11))).set(null, now);
                }
                int fifthExpected = ((int[]) fifthResult[1])[0];
                int fifthActual = ((int[]) fifthResult[0])[0];
                if (fifthActual != fifthExpected) {
                    List reportResults = new ArrayList<>();
                    Object first;
                    try {
                        Object[] reportArgs = {fifthResult};
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        // With a positive elapsed realtime the index is 17, the same lookup
                        // pattern as the report calls in onRestoreState.
                        first = ((Class) ReflectionHelper.findClass((elapsedRealtime < 0L ? -1
                                : elapsedRealtime == 0L ? 0 : 1) + 16,
                                (char) (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                1640 - (ViewConfiguration.getScrollBarFadeDuration() >> 16)))
                                .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, reportArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    reportResults.add(first);
                    Object second;
                    try {
                        Object[] reportArgs = {fifthResult};
                        // lastIndexOf("", '0', 0, 0) is -1 and Color.red(0) is 0, giving arguments
                        // 17 and 1640, the same as the matching report call in onRestoreState.
                        second = ((Class) ReflectionHelper.findClass(16
                                - TextUtils.lastIndexOf("", '0', 0, 0), (char) (48 - AndroidCharacter.getMirror('0')),
                                1640 - Color.red(0))).getMethod("IconCompatParcelizer", Object[].class)
                                .invoke(null, reportArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    reportResults.add(second);
                    // Throws with the actual value as its message. The outer catch passes it to
                    // sneakyThrow, so super.onCreate is not called.
                    throw new RuntimeException(String.valueOf(fifthActual));
                }
            }
            // Reached only after all five checks have passed or been skipped.
            super.onCreate(savedInstanceState);
            // Restores only a recreated fragment. On first creation the configuration keeps its
            // current value.
            if (savedInstanceState != null) {
                onRestoreState(savedInstanceState);
            }
        } catch (Throwable thrown) {
            // Every throwable from the checks or the superclass leaves here unchanged.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The superclass handles the dismissal first, then the listener is notified if one is set.
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the key onRestoreState reads. A null configuration is written as null, and
        // a later restore replaces it with the builder default.
        outState.putParcelable(BUNDLE_DIALOG_CONFIGURATION, configuration);
    }

    // Decrypts the chars pairwise with 16 TEA-style rounds.
    private static void decodeChars(int length, char[] chars, Object[] out) {
        // The cursor only tracks the offset of the current pair. Input is consumed two chars at a
        // time, so chars must have an even length or reading chars[position + 1] throws.
        final DecodeCursor decoder = new DecodeCursor();
        // The output buffer matches the input length, and the final String keeps only the first
        // length chars, so length must not exceed chars.length.
        char[] decodedChars = new char[chars.length];
        decoder.position = 0;

        char[] itemChars = new char[2];
        while (decoder.position < chars.length) {
            itemChars[0] = chars[decoder.position];
            itemChars[1] = chars[decoder.position + 1];

            // sum starts at 0xE370 (58224) and drops by 0x9E37 (40503) each round, giving 17721
            // after the first round and -22782 after the second. It stays an int, so the additions
            // below use int arithmetic.
            int sum = 0xe370;
            for (int i = 0; i < 16; ++i) {
                // Compound assignment on a char narrows the int result back to 16 bits, so every
                // update wraps modulo 65536. The second char is updated from the first, then the
                // first from the updated second.
                itemChars[1] -= (
                        ((itemChars[0] << 4) + (char) (keyD ^ 0x4DF6E4B0B52433C5L)) ^
                                (itemChars[0] + sum) ^
                                ((itemChars[0] >>> 5) + (char) (keyB ^ 0x4DF6E4B0B52433C5L)));
                itemChars[0] -= (
                        ((itemChars[1] << 4) + (char) (keyC ^ 0x4DF6E4B0B52433C5L)) ^
                                (itemChars[1] + sum) ^
                                ((itemChars[1] >>> 5) + (char) (keyA ^ 0x4DF6E4B0B52433C5L)));
                sum -= 0x9E37;
            }
            decodedChars[decoder.position] = itemChars[0];
            decodedChars[decoder.position + 1] = itemChars[1];
            decoder.position += 2;
        }
        // The decoded text goes into out[0], which callers cast to String and use as a class or
        // method name.
        out[0] = new String(decodedChars, 0, length);
    }

    /**
     * Builds a string of lengthKey + 4 bytes. The first byte is 119 - valueKey, and each later
     * byte is the previous one minus a cipherBytesA entry minus 1, reading entries upward from
     * indexKey + 4. Example: lengthKey -2, valueKey 19 and a first entry of 5 give bytes 100 and
     * 94.
     */
    private static String decodeStringWithKeys(byte lengthKey, short valueKey, short indexKey) {
        int length = lengthKey + 4;
        int value = 119 - valueKey;
        int index = indexKey + 4;
        byte[] table = cipherBytesA;
        byte[] decoded = new byte[length];
        int accumulator = length - 1;
        decode: {
            int last;
            int step;
            int position;
            if (table == null) {
                last = accumulator;
                step = index;
                position = 0;
            } else {
                int current = 0;
                decoded[current] = (byte) value;
                position = current + 1;
                // A one-byte result, from lengthKey -3, ends here without reading the table.
                if (current == accumulator) {
                    break decode;
                }
                step = table[index];
                last = accumulator;
                accumulator = value;
            }
            while (true) {
                index++;
                int current = position;
                // The arithmetic is done in int and narrowed on store, so values wrap to a byte.
                // For example, 0 - 5 - 1 = -6 is stored as 0xFA, which becomes char 250.
                accumulator = accumulator + -step - 1;
                decoded[current] = (byte) accumulator;
                position = current + 1;
                // Stops right after writing index length - 1, so no entry beyond the last one
                // needed is read.
                if (current == last) {
                    break;
                }
                step = table[index];
            }
        }
        // The String(byte[], int) constructor with high byte 0 maps each byte b to the char (b &
        // 0xFF), so every char falls between 0 and 255.
        return new String(decoded, 0);
    }

    /**
     * Decodes 48 - lengthKey bytes from cipherBytesB. The first byte is valueKey * 2 + 73, and
     * each later one adds the next table entry and subtracts 3, starting at entry 113 - indexKey.
     * Example: valueKey 10, lengthKey 46 and a first entry of 7 give bytes 93 and 97.
     */
    private static String decodeStringFromTable(byte indexKey, int lengthKey, byte valueKey) {
        byte[] table = cipherBytesB;
        int value = valueKey * 2 + 73;
        int index = 112 - indexKey;
        int length = 48 - lengthKey;
        byte[] decoded = new byte[length];
        int position;
        if (table == null) {
            position = 0;
            value = index + length - 3;
        } else {
            position = 0;
        }
        while (true) {
            index++;
            decoded[position] = (byte) value;
            // lengthKey must be at most 47 so that at least one byte is written. 47 returns a
            // one-character string without reading the table.
            if (++position == length) {
                return new String(decoded, 0);
            }
            value = value + table[index] - 3;
        }
    }

    /**
     * Decodes 23 - lengthKey * 7 bytes from cipherTable into out[0]. The first byte is valueKey +
     * 97, and each later one subtracts the next table entry and 4, starting at entry 41 -
     * indexKey. Example: lengthKey 3 gives length 2, and with valueKey 3 and an entry of 6 the
     * bytes are 100 and 90.
     */
    private static void decodeBytes(byte valueKey, byte indexKey, byte lengthKey, Object[] out) {
        int index = 40 - indexKey;
        final byte[] table = cipherTable;
        // lengthKey must be at most 3. A value of 4 would give 23 - 28 = -5, and the array
        // allocation below would throw.
        final int length = 23 - lengthKey * 7;
        int value = valueKey + 97;
        byte[] decoded = new byte[length];
        int position = -1;
        int last = length - 1;
        if (table == null) {
            value = value - index - 4;
            position = -1;
        }
        while (true) {
            position++;
            decoded[position] = (byte) value;
            // The end check comes before the table read, so writing the last byte never consumes
            // another entry.
            if (position == last) {
                out[0] = new String(decoded, 0);
                return;
            }
            index++;
            value = value - table[index] - 4;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased at runtime, so the original throwable is thrown as is.
        // Call sites write throw sneakyThrow(...) so the compiler treats the statement as ending
        // abruptly.
        throw (T) thrown;
    }
}
