/*
 * Builds strings that start with a shared, settable prefix. getCached returns the stored prefix
 * or, when none is stored, a decoded default. setCached stores a prefix, normalising empty input
 * to null. decorate, build and timestamp each append one or two pieces from decode to that prefix.
 * decode rebuilds each output char through helper methods looked up via ReflectionHelper and XORs
 * in keys that initKeys sets, so the static initializer must run first. Most methods also advance
 * the shared counter and index fields modulo 128.
 */
package o;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class PrefixedStrings {
    /**
     * xorKey, readKey and writeKey are assigned only in initKeys. decode XORs each of them with
     * the same 64-bit mask before mixing them into every output char.
     */
    private static char xorKey;
    public static String cachedValue;
    private static int readKey;
    private static long writeKey;
    /**
     * Read by unpackString as a run of byte deltas, starting four bytes past offsetParam * 4.
     */
    public static final byte[] stringData = {};
    public static final int xorSeed;
    private static int callCounter;
    private static int callIndex;
    /**
     * counter and index start at 0 and 1 and are reassigned as (other + constant) % 128, so with
     * these non-negative sums both stay within 0..127.
     */
    private static int counter;
    private static int index;

    static {
        // Keys are set here, before any public method can call decode. Any throwable from this
        // block is rethrown unchecked through rethrow.
        try {
            xorSeed = 107;
            callCounter = 0;
            callIndex = 1;
            Exception e;
            try {
                counter = 0;
                index = 1;
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            try {
                initKeys();
            } catch (Exception e1) {
                throw e1;
            }
            try {
                TextUtils.lastIndexOf("", '0', 0);
                ViewConfiguration.getScrollBarSize();
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            int sum = index + 107;
            counter = sum % 128;
            int parity = sum % 2;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /** Returns the stored prefix, falling back to a decoded default when none is set. */
    public static String getCached() {
        // A non-null cachedValue is returned unchanged. When it is null, the result comes from
        // decodeDefault, and that result is not written back to cachedValue.
        try {
            int sum = counter + 111;
            index = sum % 128;
            int parity = sum % 2;
            String s = cachedValue;
            if ((s == null ? 1 : 0) != 0) {
                int current;
                Exception e;
                try {
                    current = counter;
                } catch (Exception e1) {
                    e = e1;
                    throw e;
                }
                int next = current + 1;
                int wrapped = next % 128;
                try {
                    index = wrapped;
                } catch (Exception e1) {
                    e = e1;
                    throw e;
                }
                if ((next % 2 == 0 ? 51 : 8) != 51) {
                    return decodeDefault();
                }
                s = decodeDefault();
                try {
                    ((PrefixedStrings) null).superHashCode();
                    return s;
                } catch (Throwable e1) {
                    throw e1;
                }
            }
            return s;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /** Stores the prefix; an empty value is stored as null. */
    public static void setCached(String s) {
        // Both branches test the input with TextUtils.isEmpty, which is true for null and for zero
        // length. A non-empty string is stored as given, while "" or null is stored as null, so a
        // later getCached falls back to decodeDefault.
        try {
            int current;
            Exception e;
            try {
                current = counter;
            } catch (Exception e1) {
                e = e1;
                throw e;
            }
            int sum = current + 55;
            index = sum % 128;
            int parity = sum % 2;
            int defaultCode = 19;
            l1: {
                if ((parity == 0 ? 19 : 52) != 52) {
                    boolean empty;
                    try {
                        empty = TextUtils.isEmpty(s);
                    } catch (Exception e1) {
                        e = e1;
                        throw e;
                    }
                    int code;
                    try {
                        ((PrefixedStrings) null).superHashCode();
                        code = !empty ? 71 : defaultCode;
                    } catch (Throwable e1) {
                        throw e1;
                    }
                    if (code == 71) {
                        break l1;
                    }
                } else if ((TextUtils.isEmpty(s) ? 0 : 1) == 1) {
                    break l1;
                }
                int next = counter + 25;
                index = next % 128;
                int nextParity = next % 2;
                s = null;
            }
            try {
                // This is the only assignment of cachedValue in the class.
                cachedValue = s;
                int next = counter + 89;
                index = next % 128;
                int nextParity = next % 2;
                return;
            } catch (Exception e1) {
                throw e1;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Produces getCached() + one interned decoded piece + s. StringBuilder appends a null s as the
     * text "null".
     */
    public static String decorate(String s) {
        StringBuilder builder = new StringBuilder().append(getCached());
        char[] first = {};
        char[] second = {};
        char key = (char) (TextUtils.getOffsetAfter("", 0) + 32123);
        char[] data = {};
        int offset = ViewConfiguration.getKeyRepeatDelay() >> 16;
        Object[] out;
        Object[] results = out = new Object[1];
        decode(first, second, key, data, offset, out);
        String result = builder.append(((String) results[0]).intern()).append(s).toString();
        int sum = counter + 91;
        index = sum % 128;
        if ((sum % 2 != 0 ? 1 : 0) != 0) {
            return result;
        }
        try {
            int length = ((Object[]) null).length;
            return result;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Produces getCached() followed by two decoded pieces, each decoded with its own key and
     * offset.
     */
    public static String build() {
        StringBuilder builder = new StringBuilder().append(getCached());
        char[] first = {};
        char[] second = {};
        char key = (char) (11729 - TextUtils.lastIndexOf("", '0'));
        char[] data = {};
        int offset = -191655172 + (ViewConfiguration.getKeyRepeatDelay() >> 16);
        Object[] out;
        Object[] results = out = new Object[1];
        decode(first, second, key, data, offset, out);
        StringBuilder builder1 = builder.append(((String) results[0]).intern());
        char[] first2 = {};
        char[] second2 = {};
        char key2 = (char) ((ViewConfiguration.getTapTimeout() >> 16) + 52708);
        char[] data2 = {};
        int offset2 = -1 - TextUtils.indexOf("", '0', 0, 0);
        Object[] out2;
        Object[] results2 = out2 = new Object[1];
        decode(first2, second2, key2, data2, offset2, out2);
        String s = builder1.append(((String) results2[0]).intern()).toString();
        int sum = index + 15;
        counter = sum % 128;
        int parity = sum % 2;
        return s;
    }

    /**
     * Produces getCached() plus one decoded piece. The clock reading never appears in the output;
     * only its sign feeds the key.
     */
    public static String timestamp() {
        StringBuilder builder = new StringBuilder().append(getCached());
        char[] first = {};
        char[] second = {};
        long elapsed = SystemClock.elapsedRealtime();
        char[] data = {};
        int offset = -201206203 + TextUtils.getCapsMode("", 0, 0);
        Object[] out;
        Object[] results = out = new Object[1];
        // The key is the sign of elapsedRealtime (−1, 0 or 1) minus one.
        decode(first, second, (char) ((elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1) - 1), data, offset, out);
        String s = builder.append(((String) results[0]).intern()).toString();
        int sum = index + 117;
        counter = sum % 128;
        if ((sum % 2 != 0 ? 1 : 0) != 1) {
            return s;
        }
        try {
            int length = ((Object[]) null).length;
            return s;
        } catch (Throwable e) {
            throw e;
        }
    }

    /** Decodes the obfuscated characters in {@code data} and stores the resulting string in out[0]. */
    private static void decode(char[] first, char[] second, char key, char[] data, int offset, Object[] out) {
        // decode copies the two seed arrays and mixes key and offset into those copies. For each
        // position in data, it asks reflective helpers for two indices, passes scaled seed values
        // and key chars to two more helpers, and writes the returned char and worker.value back
        // into the copies so later positions depend on earlier ones. Each output char is XORed
        // from the updated seed value, the data char and the three static keys. When position
        // reaches data.length, the chars are stored as a String in out[0].
        try {
            DecodeState worker = new DecodeState();
            // Array clone gives fresh copies, so the caller's arrays are not modified by the
            // updates below.
            char[] seedCopy = (char[]) second.clone();
            char[] keyCopy = (char[]) first.clone();
            seedCopy[0] ^= key;
            keyCopy[2] += (char) offset;
            int length = data.length;
            char[] result = new char[length];
            // worker carries the loop position that the reflective helpers receive as their Object
            // argument.
            worker.position = 0;
            while (true) {
                int more;
                try {
                    more = worker.position < length ? 1 : 0;
                } catch (Exception e) {
                    throw e;
                }
                if (more == 0) {
                    out[0] = new String(result);
                    return;
                }
                int sum = callCounter + 59;
                callIndex = sum % 128;
                int parity = sum % 2;
                int keyIndex;
                try {
                    // keyIndex chooses which keyCopy entry feeds both helper calls for this
                    // position.
                    Object[] args = {worker};
                    keyIndex = (Integer) ((Class) ReflectionHelper.resolveClass((ViewConfiguration.getPressedStateDuration()
                            >> 16) + 24, (char) (-1 - TextUtils.indexOf("", '0', 0, 0)),
                            View.MeasureSpec.makeMeasureSpec(0, 0) + 1458)).getMethod("", Object.class)
                            .invoke(null, args);
                } catch (Throwable e) {
                    // Method.invoke wraps a helper's exception in InvocationTargetException.
                    // Unwrapping the cause rethrows the helper's own exception, while a failure
                    // with no cause is rethrown as is.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                byte bx;
                byte by;
                int seedIndex;
                try {
                    Object[] args = {worker};
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    float complexToFloat = TypedValue.complexToFloat(0);
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    Class helperClass = (Class) ReflectionHelper.resolveClass((currentThreadTimeMillis < -1L
                            ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 2,
                            (char) (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1),
                            (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 1243);
                    // bx and by are both 0 and are reused to build every method name in this loop,
                    // with only the third argument to unpackString changing.
                    bx = (byte) 0;
                    by = (byte) bx;
                    seedIndex = (Integer) helperClass.getMethod(unpackString(bx, by, (byte) by), Object.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The seed is picked cyclically by position % 4 and scaled in int arithmetic; even
                // the largest char, 65535 × 32718 = 2,144,174,130, stays below Integer.MAX_VALUE.
                int scaled = seedCopy[worker.position % 4] * 32718;
                char keyChar = keyCopy[keyIndex];
                try {
                    Object[] args = new Object[3];
                    args[2] = (int) keyChar;
                    args[1] = scaled;
                    args[0] = worker;
                    Class helperClass = (Class) ReflectionHelper.resolveClass(3
                            - KeyEvent.normalizeMetaState(0), (char) (Drawable.resolveOpacity(0, 0) + 1718),
                            (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 1340);
                    String methodName = unpackString(bx, by, (byte) (by + 3));
                    Class[] types = new Class[3];
                    types[0] = Object.class;
                    types[1] = int.class;
                    types[2] = int.class;
                    helperClass.getMethod(methodName, types).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int scaled2 = seedCopy[seedIndex] * 32718;
                char keyChar2 = keyCopy[keyIndex];
                char charValue;
                try {
                    Object[] args = new Object[2];
                    args[1] = (int) keyChar2;
                    args[0] = scaled2;
                    int classId = 2 - MotionEvent.axisFromString("");
                    long elapsed = SystemClock.elapsedRealtime();
                    charValue = (Character) ((Class) ReflectionHelper.resolveClass(classId,
                            (char) (24747 - (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1)),
                            1201 - (ViewConfiguration.getTapTimeout() >> 16)))
                            .getMethod(unpackString(bx, by, (byte) (by + 1)), int.class, int.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Updating both copies at seedIndex makes each output char depend on every earlier
                // position.
                keyCopy[seedIndex] = charValue;
                seedCopy[seedIndex] = worker.value;
                int pos = worker.position;
                char dataChar = data[worker.position];
                // All operands are XORed as a long and then narrowed, so only the low 16 bits
                // reach the result.
                result[pos] = (char) (int) (seedCopy[seedIndex] ^ dataChar ^ (writeKey ^ 0xf55e599cae7a882L)
                        ^ (int) (readKey ^ 0xf55e599cae7a882L)
                        ^ (char) (int) (xorKey ^ 0xf55e599cae7a882L));
                worker.position++;
                int sum2 = callCounter + 125;
                callIndex = sum2 % 128;
                int parity2 = sum2 % 2;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /** Builds a method name from the delta-encoded bytes in {@link #stringData}. */
    private static String unpackString(byte lengthParam, short offsetParam, int valueParam) {
        // The name length is 1 - 3 * lengthParam. With lengthParam 0, as in each call from decode,
        // the length is 1, so the loop writes one byte and returns before reading stringData.
        int dataIndex = offsetParam * 4 + 4;
        byte[] source = stringData;
        int value = 68 - valueParam;
        int length = 1 - lengthParam * 3;
        byte[] bytes = new byte[length];
        int last = length - 1;
        int pos;
        if (source == null) {
            int previousIndex = dataIndex;
            pos = 0;
            dataIndex++;
            value = last + -previousIndex;
        } else {
            pos = 0;
        }
        while (true) {
            // The first byte is 68 - valueParam, and each later byte is the previous value minus
            // the next delta from source.
            bytes[pos] = (byte) value;
            if (pos == last) {
                // The String(byte[], int hibyte) constructor with hibyte 0 maps each byte to a
                // char whose high byte is zero.
                return new String(bytes, 0);
            }
            pos++;
            byte delta = source[dataIndex];
            dataIndex++;
            value += -delta;
        }
    }

    /**
     * Called once from the static initializer. decode combines these values with its fixed mask
     * rather than using them directly.
     */
    static void initKeys() {
        xorKey = '\ua882';
        writeKey = -8112789380390600560L;
        readKey = -890787710;
    }

    /**
     * The parity of index + 109 selects one of two decode calls, each with its own key and offset,
     * and counter is updated from the same sum.
     */
    private static String decodeDefault() {
        int sum = index + 109;
        counter = sum % 128;
        Object decoded;
        if ((sum % 2 != 0 ? 35 : 97) != 97) {
            char[] first = {};
            char[] second = {};
            char key = (char) (6941 >> ViewConfiguration.getTapTimeout() - 89);
            char[] data = {};
            int packedPositionType = ExpandableListView.getPackedPositionType(1L);
            Object[] out;
            Object[] results = out = new Object[0];
            decode(first, second, key, data, packedPositionType, out);
            decoded = results[0];
        } else {
            char[] first = {};
            char[] second = {};
            char key = (char) ((ViewConfiguration.getTapTimeout() >> 16) + 17188);
            char[] data = {};
            int packedPositionType = ExpandableListView.getPackedPositionType(0L);
            Object[] out = new Object[1];
            decode(first, second, key, data, packedPositionType, out);
            decoded = out[0];
        }
        // Interning makes repeated defaults share one String instance.
        return ((String) decoded).intern();
    }

    /**
     * The unchecked cast to T lets any Throwable, checked or not, be thrown without a throws
     * clause. The RuntimeException return type lets callers write throw rethrow(e) so the compiler
     * sees the branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Delegates to Object.hashCode, the identity hash, because the class declares no other
     * hashCode.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
