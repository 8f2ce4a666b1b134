/*
 * Adapts a Single's outcome to a two-argument Consumer: onSuccess passes the value with a null
 * error, and onError passes a null value with the error. The observer is itself the
 * AtomicReference that holds its upstream Disposable. Each terminal callback stores DISPOSED
 * before it calls the consumer. dispose first runs a check that loads a cached result array, or
 * computes and caches a new one, through reflectively resolved classes and methods whose names
 * come from the static tables and keys. It then compares two ints from that array and disposes
 * only when they match.
 */
package io.reactivex.internal.observers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import io.reactivex.exceptions.CompositeException;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import common.CrashReporter;
import common.Disposable;
import common.Consumer;
import common.SingleObserver;
import common.DecodeState;
import o.ReflectionHelper;
import o.ErrorHandler;

public final class BiConsumerSingleObserver<T>
extends AtomicReference<Disposable>
implements SingleObserver<T>,
Disposable {
    /**
     * The four keys feed decodeChars, where each is XORed with the same 64-bit constant and cut to
     * its low 16 bits.
     */
    private static char keyA;
    private static char keyB;
    private static char keyC;
    private static char keyD;
    public static final byte[] encodedData = {};
    public static final byte[] encodedBytes;
    private static byte[] encodedTable;
    public static final int seedA;
    public static final int seedB;
    public static final int seedC;
    private static final long serialVersionUID = 4943102778943297569L;
    /**
     * Gets every terminal signal: onSuccess passes null as the error and onError passes null as
     * the value.
     */
    private Consumer<? super T, ? super Throwable> consumer;

    @Override
    public final void onSubscribe(Disposable disposable) {
        // Passes this reference and the upstream disposable to
        // DisposableHelper.IconCompatParcelizer.
        DisposableHelper.IconCompatParcelizer(this, disposable);
    }

    @Override
    public final void onError(Throwable throwable) {
        // Writing DISPOSED first means isDisposed already reports true inside the consumer
        // callback.
        this.lazySet(DisposableHelper.DISPOSED);
        try {
            this.consumer.accept(null, throwable);
            return;
        }
        catch (Throwable inner) {
            // When the consumer itself throws, its failure is reported, then wrapped with the
            // original error in a CompositeException so that ErrorHandler gets both.
            CrashReporter.report(inner);
            CompositeException compositeException = new CompositeException(new Throwable[]{throwable, inner});
            ErrorHandler.handle(compositeException);
            return;
        }
    }

    @Override
    public final void onSuccess(T value) {
        // As in onError, the DISPOSED marker is stored first, and a consumer failure here goes to
        // ErrorHandler alone because there is no upstream error to combine it with.
        this.lazySet(DisposableHelper.DISPOSED);
        try {
            this.consumer.accept(value, null);
            return;
        }
        catch (Throwable throwable) {
            CrashReporter.report(throwable);
            ErrorHandler.handle(throwable);
            return;
        }
    }

    @Override
    public final boolean isDisposed() {
        // True only when the stored reference is the DISPOSED marker.
        return this.get() == DisposableHelper.DISPOSED;
    }

    @Override
    public final void dispose() {
        // Any throwable from the steps below leaves unchanged through sneakyThrow, so checked
        // reflective exceptions escape dispose without being wrapped or declared.
        try {
            Object[] result;
            cached: {
                stale: {
                    // Reuses the stored result unless it is missing or older than the allowed interval.
                    try {
                        // The loadClass arguments come from platform calls on fixed inputs. Any
                        // pressed-state duration below 65536 shifts to 0, and PointF.length(0,0)
                        // is 0, so the sign term is 0. The arguments come to 34, 0 and 200.
                        int nameLength = 34 - (ViewConfiguration.getPressedStateDuration() >> 16);
                        char nameKey = (char) ExpandableListView.getPackedPositionGroup(0L);
                        float length = PointF.length(0.0F, 0.0F);
                        Class holderClass = (Class) ReflectionHelper.loadClass(nameLength, nameKey,
                                200 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1));
                        byte lower = (byte) (encodedBytes[6] - 1);
                        byte upper = (byte) encodedBytes[6];
                        // Reads a static long holding when a result was last stored; -1 breaks out
                        // to the fresh computation below.
                        long savedTime = holderClass.getField(decodeStringFromTable(lower, upper, (byte) upper)).getLong(null);
                        if (savedTime == -1L) {
                            break stale;
                        }
                        // getPackedPositionForChild sets the top bit, so the value is negative,
                        // the sign term is -1 and the length is 22.
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        int clockClassLength = 21 - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1);
                        char[] clockClassChars = {};
                        Object[] clockClassName = new Object[1];
                        decodeChars(clockClassLength, clockClassChars, clockClassName);
                        Class<?> clockClass = Class.forName((String) clockClassName[0]);
                        float complexToFloat = TypedValue.complexToFloat(0);
                        int clockMethodLength = 15 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                        char[] clockMethodChars = {};
                        Object[] clockMethodName = new Object[1];
                        decodeChars(clockMethodLength, clockMethodChars, clockMethodName);
                        // The cached result is reused only while the saved time plus 1999 is not
                        // below the current clock reading. For example, saved 10000 and now 12000
                        // gives 11999 < 12000, so the result is computed again.
                        if (savedTime + 1999L < ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0]).invoke(null)).longValue()) {
                            break stale;
                        }
                    } catch (Exception e) {
                        // Any reflective failure in the freshness test comes out as a bare
                        // RuntimeException without its cause.
                        throw new RuntimeException();
                    }
                    // Cache hit. The thread priority plus 20 lies in 0..39, and the key-repeat
                    // delay is below 65536, so both shifts give 0 and the arguments are again 34,
                    // 0 and 200.
                    Class holderClass = (Class) ReflectionHelper.loadClass((android.os.Process.getThreadPriority(0)
                            + 20 >> 6) + 34, (char) Color.argb(0, 0, 0, 0),
                            (ViewConfiguration.getKeyRepeatDelay() >> 16) + 200);
                    // The bytes go to decodeStringFromTable as (upper, lower, lower), the pattern
                    // later used to store the result, whereas the saved time is read and written
                    // with (lower, upper, upper).
                    byte upper = (byte) encodedBytes[6];
                    byte lower = (byte) (upper - 1);
                    result = (Object[]) holderClass.getField(decodeStringFromTable(upper, lower, (byte) lower)).get(null);
                    break cached;
                }
                // Cache miss or stale entry. elapsedRealtime is positive on a running device, so
                // the class-name length is 26, and the resolved no-argument static method supplies
                // a Context.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                int providerClassLength = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 25;
                char[] providerClassChars = {};
                Object[] providerClassName = new Object[1];
                decodeChars(providerClassLength, providerClassChars, providerClassName);
                Class<?> providerClass = Class.forName((String) providerClassName[0]);
                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                int providerMethodLength = 19 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                char[] providerMethodChars = {};
                Object[] providerMethodName = new Object[1];
                decodeChars(providerMethodLength, providerMethodChars, providerMethodName);
                Context context = (Context) providerClass.getMethod((String) providerMethodName[0]).invoke(null, (Object[]) null);
                // The context is narrowed to its application context. When none is available the
                // comparison is skipped and the observer is handed straight to the disposal call.
                if (context != null) {
                    context = context.getApplicationContext();
                }
                if (context == null) {
                    DisposableHelper.AudioAttributesCompatParcelizer(this);
                    return;
                }
                int objectCode;
                try {
                    // objectCode comes from a static method that takes one Object, called
                    // reflectively with this observer as the argument.
                    Object[] codeArgs = {this};
                    byte tableIndex = (byte) encodedTable[25];
                    Object[] codeClassName = new Object[1];
                    decodeStringFromBytes((short) 37, tableIndex, (byte) tableIndex, codeClassName);
                    Class<?> codeClass = Class.forName((String) codeClassName[0]);
                    byte first = (byte) encodedTable[35];
                    byte second = (byte) encodedTable[7];
                    byte third = (byte) encodedTable[25];
                    Object[] codeMethodName = new Object[1];
                    decodeStringFromBytes(first, second, third, codeMethodName);
                    objectCode = ((Integer) codeClass.getMethod((String) codeMethodName[0], Object.class).invoke(null, codeArgs)).intValue();
                } catch (Throwable e) {
                    // Method.invoke wraps the target's exception in InvocationTargetException, so
                    // the cause is rethrown when present to surface the original failure.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // The arguments are the application context, the object code and the constant
                    // 4, matching a signature of a class loaded by name followed by two ints; the
                    // returned Object[] becomes the result.
                    Object[] checkArgs = new Object[3];
                    checkArgs[2] = 4;
                    checkArgs[1] = objectCode;
                    checkArgs[0] = context;
                    byte dataIndex = (byte) encodedData[39];
                    Class<?> checkClass = Class.forName(decodeStringFromEncoded(dataIndex, (byte) (dataIndex - 1), (byte) -encodedData[39]));
                    String checkMethodName = decodeStringFromEncoded((byte) (encodedData[39] - 1), (byte) encodedData[39], (byte) 46);
                    Class[] parameterTypes = new Class[3];
                    byte first = (byte) encodedTable[25];
                    byte second = (byte) encodedTable[32];
                    byte third = (byte) encodedTable[7];
                    Object[] contextClassName = new Object[1];
                    decodeStringFromBytes(first, second, third, contextClassName);
                    parameterTypes[0] = Class.forName((String) contextClassName[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    result = (Object[]) checkClass.getMethod(checkMethodName, parameterTypes).invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Stores the fresh result in the holder. normalizeMetaState(0) and
                // MeasureSpec.getSize(0) are 0, and lastIndexOf on an empty string is -1, so the
                // arguments are again 34, 0 and 200.
                Class holderClass = (Class) ReflectionHelper.loadClass(KeyEvent.normalizeMetaState(0)
                        + 34, (char) (-1 - TextUtils.lastIndexOf("", '0', 0)), View.MeasureSpec.getSize(0) + 200);
                byte upper = (byte) encodedBytes[6];
                byte lower = (byte) (upper - 1);
                holderClass.getField(decodeStringFromTable(upper, lower, (byte) lower)).set(null, result);
                long now;
                try {
                    // resolveOpacity(0,0) returns 0 and the priority shift is 0, so the lengths
                    // are 22 and 15, the same as in the freshness test.
                    int clockClassLength = Drawable.resolveOpacity(0, 0) + 22;
                    char[] clockClassChars = {};
                    Object[] clockClassName = new Object[1];
                    decodeChars(clockClassLength, clockClassChars, clockClassName);
                    Class<?> clockClass = Class.forName((String) clockClassName[0]);
                    int clockMethodLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 15;
                    char[] clockMethodChars = {};
                    Object[] clockMethodName = new Object[1];
                    decodeChars(clockMethodLength, clockMethodChars, clockMethodName);
                    now = ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                // Records the clock reading so a later dispose within the 1999 window reuses the
                // stored result; the shifted values are 0 and lastIndexOf gives -1, so the
                // arguments are 34, 0 and 200.
                Class timeHolderClass = (Class) ReflectionHelper.loadClass(34
                        - (ViewConfiguration.getKeyRepeatDelay() >> 16), (char) (ViewConfiguration.getEdgeSlop() >> 16),
                        TextUtils.lastIndexOf("", '0') + 201);
                byte[] bytes = encodedBytes;
                byte lowerTime = (byte) (bytes[6] - 1);
                byte upperTime = (byte) bytes[6];
                timeHolderClass.getField(decodeStringFromTable(lowerTime, upperTime, (byte) upperTime)).set(null, timestamp);
            }
            // Each of the two compared values sits in the first slot of an int[] inside the
            // result, and when they match control falls through to the disposal call.
            int expected = ((int[]) result[1])[0];
            int actual = ((int[]) result[0])[0];
            // On a mismatch the values are collected and the method deliberately fails.
            if (actual != expected) {
                List list = new ArrayList<>();
                Object firstReport;
                try {
                    Object[] args = {result};
                    // getPackedPositionGroup(0) and convertQuartSecToDecDegrees(0) are 0, and
                    // -16777216 minus Color.rgb(0,0,0) is 0, so this loads with 17, 0 and 1640.
                    int classLength = 17 - ExpandableListView.getPackedPositionGroup(0L);
                    char classKey = (char) (-16777216 - Color.rgb(0, 0, 0));
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    firstReport = ((Class) ReflectionHelper.loadClass(classLength, classKey,
                            1640 - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)))
                            .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, args);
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
                    Object[] args = {result};
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    // A positive elapsedRealtime gives 17, getBitsPerPixel(0) is -1 so the key is
                    // 0, and a group position of 0 packs to 0, so this loads the same 17, 0, 1640
                    // class as the first report.
                    int classLength = 18 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
                    char classKey = (char) (ImageFormat.getBitsPerPixel(0) + 1);
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    secondReport = ((Class) ReflectionHelper.loadClass(classLength, classKey,
                            1640 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1)))
                            .getMethod("IconCompatParcelizer", Object[].class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                list.add(secondReport);
                // Unboxing a null Integer throws NullPointerException before any toast is built,
                // and it leaves through the outer catch, so the disposal call below is not reached
                // on a mismatch.
                Toast.makeText(null, actual + ((Integer) null).intValue(), 1).show();
            }
            // Runs after a passing comparison, the same call that is made when no context is
            // available.
            DisposableHelper.AudioAttributesCompatParcelizer(this);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Reverses a 16-round TEA-like cipher applied to pairs of chars.
    private static void decodeChars(int length, char[] encoded, Object[] out) {
        // Works two chars at a time, so encoded must have even length and length must not exceed
        // encoded.length. Only the first length decoded chars become the string in out[0].
        DecodeState decodeState = new DecodeState();
        char[] decoded = new char[encoded.length];
        decodeState.index = 0;
        char[] pair = new char[2];
        while (decodeState.index < encoded.length) {
            pair[0] = encoded[decodeState.index];
            pair[1] = encoded[decodeState.index + 1];
            // Each pair starts from sum 58224 and steps down by 40503 per round, and char compound
            // assignment wraps results modulo 65536.
            int sum = 58224;
            for (int round = 0; round < 16; round++) {
                pair[1] -= pair[0] + sum ^ (pair[0] << 4) + (char) (int) (keyD ^ 0x4df6e4b0b52433c5L)
                        ^ (pair[0] >>> 5)
                        + (char) (int) (keyB ^ 0x4df6e4b0b52433c5L);
                pair[0] -= pair[1] + sum ^ (pair[1] << 4) + (char) (int) (keyC ^ 0x4df6e4b0b52433c5L)
                        ^ (pair[1] >>> 5) + (char) (int) (keyA ^ 0x4df6e4b0b52433c5L);
                sum -= 40503;
            }
            decoded[decodeState.index] = pair[0];
            decoded[decodeState.index + 1] = pair[1];
            decodeState.index += 2;
        }
        out[0] = new String(decoded, 0, length);
    }

    /**
     * Builds a string of 48 - 43*count bytes. The first byte is 119 - 20*seed, and each next one
     * subtracts data[index] and adds 3 while index moves forward from start+5. For example, count
     * 1 and seed 0 give 5 bytes starting at 119.
     */
    private static String decodeStringFromEncoded(short seed, int count, int start) {
        byte[] data = encodedData;
        int index = start + 4;
        int value = 119 - seed * 20;
        int length = 48 - count * 43;
        byte[] bytes = new byte[length];
        int last = length - 1;
        int position;
        if (data == null) {
            value = last + -value + 3;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            index++;
            bytes[position] = (byte) value;
            int next = position + 1;
            if (position == last) {
                // String(byte[], int) with hibyte 0 turns each byte into a char with a zero high
                // byte, so no charset is involved.
                return new String(bytes, 0);
            }
            value = value + -data[index] + 3;
            position = next;
        }
    }

    /**
     * Builds a string of 16 + 7*count bytes into out[0]. The first byte is 106 - seed, and each
     * next adds table[index] - 4 with index starting at start+4. For example, count 1 gives 23
     * bytes.
     */
    private static void decodeStringFromBytes(short start, int seed, int count, Object[] out) {
        int index = start + 4;
        byte[] table = encodedTable;
        int length = count * 7 + 16;
        int value = 106 - seed;
        byte[] bytes = new byte[length];
        int position;
        if (table == null) {
            value = value + length - 4;
            index++;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            bytes[position] = (byte) value;
            if (next == length) {
                out[0] = new String(bytes, 0);
                return;
            }
            value = value + table[index] - 4;
            index++;
            position = next;
        }
    }

    /**
     * Builds a string of 15*count + 5 bytes, reading the table from start*19+4. The first byte is
     * 119 - 46*seed, and each next subtracts table[index]. For example, count 1 gives 20 bytes.
     */
    private static String decodeStringFromTable(int start, byte count, int seed) {
        int index = start * 19 + 4;
        int length = count * 15 + 5;
        byte[] table = encodedBytes;
        int value = 119 - seed * 46;
        byte[] bytes = new byte[length];
        int last = length - 1;
        int position;
        if (table == null) {
            value = index + -value;
            index++;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            bytes[position] = (byte) value;
            if (position == last) {
                return new String(bytes, 0);
            }
            position++;
            value += -table[index];
            index++;
        }
    }

    static {
        // Runs once when the class initializes, before any instance method, so the tables and keys
        // the decoders read are set before dispose uses them.
        seedA = 149;
        encodedBytes = new byte[]{};
        seedB = 40;
        encodedTable = new byte[]{};
        seedC = 159;
        keyA = '\u1ecf';
        keyB = '\u4d4a';
        keyC = '\u6974';
        keyD = '\u7f30';
    }

    public BiConsumerSingleObserver(Consumer<? super T, ? super Throwable> consumer) {
        // Binds the callback that later gets either the success value or the error.
        this.consumer = consumer;
    }

    /**
     * Because E is erased, the cast does nothing at run time. The throwable propagates as it is,
     * and the declared RuntimeException is never returned, which lets callers write throw
     * sneakyThrow(x).
     */
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws E {
        throw (E) throwable;
    }
}
