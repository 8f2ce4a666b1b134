/*
 * Orders map entries by their Integer values, but first runs a reflective check. It reads a stored
 * long and a cached Object[] from fields of a class fetched through ReflectionHelper. When the
 * long is -1 or has fallen behind, it rebuilds the array through reflectively named static
 * methods. It then requires the ints at results[0][0] and results[1][0] to match. The three
 * private decoders turn key numbers and the byte tables into the class, method and field names
 * these lookups use. A mismatch or reflective failure ends the comparison with an exception
 * instead of a result.
 */
package com.google.android.gms.vision.text;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.Comparator;
import java.util.Map;

import o.CombineContinuationsWorker;
import o.ConstraintTrackingWorker;
import o.ImageLoader$Builder$build$2;
import o.ReflectionHelper;

final class zza implements Comparator {
    /**
     * XORed with a fixed constant in the char decoder to form the mask applied to every character.
     */
    private static long AudioAttributesCompatParcelizer = 7225490561797243850L;
    /**
     * Source bytes for $$c and the key bytes that compare reads at indices 17, 20 and 30.
     */
    public static final byte[] $$a = {};
    public static final int write = 149;
    public static final int $$b = 160;
    /**
     * Byte table walked by the three-argument decoder; its element at index 5 also seeds that
     * decoder's keys.
     */
    private static byte[] RemoteActionCompatParcelizer = new byte[]{};

    /**
     * The TextBlock argument is ignored; instances hold no state, and compare passes the instance
     * itself as an argument to a reflected method.
     */
    zza(TextBlock textBlock) {
    }

    // Decodes a string from XOR-masked characters into out[0].
    private static void RemoteActionCompatParcelizer(int key, char[] data, Object[] out) {
        // The cursor carries the key and the loop index; both loops run cursor.read from 0 up to
        // data.length.
        ConstraintTrackingWorker cursor = new ConstraintTrackingWorker();
        cursor.AudioAttributesCompatParcelizer = key;
        int length = data.length;
        long[] masked = new long[length];
        cursor.read = 0;
        while (cursor.read < data.length) {
            // Each char is XORed with its index times the key and with the fixed mask; at index 2
            // with key 15823 the index term is 31646.
            masked[cursor.read] = data[cursor.read] ^ (long) cursor.read * cursor.AudioAttributesCompatParcelizer
                    ^ (AudioAttributesCompatParcelizer ^ 0xf40360c32ba3adc4L);
            cursor.read++;
        }
        char[] chars = new char[length];
        cursor.read = 0;
        while (cursor.read < data.length) {
            // The narrowing cast keeps only the low 16 bits of each masked long.
            chars[cursor.read] = (char) (int) masked[cursor.read];
            cursor.read++;
        }
        out[0] = new String(chars);
    }

    // Builds a string from running differences over $$a.
    private static String $$c(short lengthKey, short offsetKey, byte seed) {
        // current is written out as each byte, then lowered by the next source byte, so the output
        // is a running difference over $$a.
        int current = seed + 73;
        // lengthKey 0 gives 4 bytes and 1 gives 12; reading starts at offsetKey*3+4.
        int length = lengthKey * 8 + 4;
        int index = offsetKey * 3 + 4;
        byte[] source = $$a;
        byte[] result = new byte[length];
        int position;
        if (source == null) {
            current = index + -length;
            position = 0;
            index++;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            result[position] = (byte) current;
            if (next == length) {
                // With hibyte 0 each byte b becomes the char b & 0xff.
                return new String(result, 0);
            }
            current += -source[index];
            position = next;
            index++;
        }
    }

    // Builds a string from running differences over the byte table, writing it into out[0].
    private static void RemoteActionCompatParcelizer(byte seed, byte offsetKey, int lengthKey, Object[] out) {
        // lengthKey 0 gives 16 chars; each later char is the previous value minus a table byte
        // plus 2.
        int length = lengthKey * 2 + 16;
        int current = seed + 105;
        byte[] source = RemoteActionCompatParcelizer;
        // The loop increments index before its first read, so offsetKey 1 makes the first byte
        // read come from index 4.
        int index = 18 - offsetKey * 15;
        byte[] result = new byte[length];
        int position;
        if (source == null) {
            current = current - length + 2;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            index++;
            int next = position + 1;
            result[position] = (byte) current;
            if (next == length) {
                out[0] = new String(result, 0);
                return;
            }
            current = current - source[index] + 2;
            position = next;
        }
    }

    // Orders map entries by their Integer values; a cached state is checked and refreshed reflectively first.
    @Override
    public final int compare(Object obj, Object obj2) {
        // Every throwable from the check reaches rethrow$ at the end, so checked exceptions escape
        // the Comparator signature.
        try {
            Object[] results;
            done: {
                refresh: {
                    try {
                        // A long field of the holder class marks the cached results; the value -1
                        // sends control to the refresh path.
                        Class holderClass = (Class) ReflectionHelper.IconCompatParcelizer(Color.argb(0, 0, 0, 0) + 36,
                                (char) (AndroidCharacter.getMirror('0') - 48), TextUtils.indexOf("", "", 0, 0) + 164);
                        byte fieldKey = (byte) $$a[20];
                        long storedValue = holderClass.getField($$c(fieldKey, (byte) (fieldKey | 8), (byte) ($$a[17] - 1))).getLong(null);
                        if (storedValue == -1L) {
                            break refresh;
                        }
                        // PointF.length(0, 0) is 0, so the sign term adds nothing and the key
                        // stays 15823, the same key used later to read the current value.
                        float length = PointF.length(0.0F, 0.0F);
                        int classKey = (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 15823;
                        char[] classData = {};
                        Object[] className = new Object[1];
                        RemoteActionCompatParcelizer(classKey, classData, className);
                        Class<?> sourceClass = Class.forName((String) className[0]);
                        int methodKey = ExpandableListView.getPackedPositionType(0L) + 22229;
                        char[] methodData = {};
                        Object[] methodName = new Object[1];
                        RemoteActionCompatParcelizer(methodKey, methodData, methodName);
                        // The cache stays in use only while the stored long plus 2034 is not below
                        // what the reflected no-argument method returns now.
                        if (storedValue + 2034L < (Long) sourceClass.getDeclaredMethod((String) methodName[0]).invoke(null)) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        // Any reflective failure here becomes a bare RuntimeException without its
                        // cause.
                        throw new RuntimeException();
                    }
                    // Fresh path: the cached Object[] is read from a field of the holder class,
                    // and the refresh is skipped.
                    Class holderClass = (Class) ReflectionHelper.IconCompatParcelizer(36
                            - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                            (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                            164 - View.resolveSizeAndState(0, 0, 0));
                    byte[] keys = $$a;
                    byte fieldKey = (byte) keys[30];
                    byte offsetKey = (byte) keys[17];
                    results = (Object[]) holderClass.getField($$c(fieldKey, offsetKey, (byte) (offsetKey | 8))).get(null);
                    break done;
                }
                // Refresh path: a reflected static no-argument method supplies a Context.
                int contextClassKey = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 18671;
                char[] contextClassData = {};
                Object[] contextClassName = new Object[1];
                RemoteActionCompatParcelizer(contextClassKey, contextClassData, contextClassName);
                Class<?> contextSource = Class.forName((String) contextClassName[0]);
                int contextMethodKey = 36432 - TextUtils.indexOf("", '0');
                char[] contextMethodData = {};
                Object[] contextMethodName = new Object[1];
                RemoteActionCompatParcelizer(contextMethodKey, contextMethodData, contextMethodName);
                Context context = (Context) contextSource.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                // Only the application context is passed on to the later call.
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without a context nothing is refreshed or cached, and the entries are compared
                // directly without the match check.
                if (context == null) {
                    Map.Entry entry = (Map.Entry) obj;
                    Map.Entry entry2 = (Map.Entry) obj2;
                    return ((Integer) entry.getValue()).compareTo((Integer) entry2.getValue());
                }
                int intValue;
                try {
                    // The comparator itself is passed to a reflected static method whose int
                    // result is the second argument of the next call.
                    Object[] tokenArgs = {this};
                    byte classKey = (byte) RemoteActionCompatParcelizer[5];
                    byte classOffset = (byte) (classKey - 1);
                    Object[] tokenClassName = new Object[1];
                    RemoteActionCompatParcelizer(classKey, classOffset, (byte) classOffset, tokenClassName);
                    Class<?> tokenClass = Class.forName((String) tokenClassName[0]);
                    byte methodKey = (byte) (RemoteActionCompatParcelizer[5] - 1);
                    byte methodOffset = (byte) RemoteActionCompatParcelizer[5];
                    Object[] tokenMethodName = new Object[1];
                    RemoteActionCompatParcelizer(methodKey, methodOffset, (byte) (methodOffset - 1), tokenMethodName);
                    intValue = (Integer) tokenClass.getMethod((String) tokenMethodName[0], Object.class).invoke(null, tokenArgs);
                } catch (Throwable e) {
                    // Reflective invocation wraps the called method's exception; the cause is
                    // rethrown when present so the underlying error surfaces.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] args = new Object[2];
                    args[1] = intValue;
                    args[0] = context;
                    Class holderClass = (Class) ReflectionHelper.IconCompatParcelizer(36
                            - (ViewConfiguration.getTapTimeout() >> 16),
                            (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                            (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 164);
                    byte nameKey = (byte) ($$a[17] - 1);
                    byte offsetKey = (byte) nameKey;
                    // This (Context, int) method yields the Object[] whose first two elements hold
                    // the int arrays compared below.
                    results = (Object[]) holderClass.getMethod($$c(nameKey, offsetKey, (byte) (offsetKey | 0x29)), Context.class, int.class)
                            .invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Class holderClass = (Class) ReflectionHelper.IconCompatParcelizer(36
                        - (android.os.Process.myPid() >> 22), (char) (ViewConfiguration.getLongPressTimeout() >> 16),
                        TextUtils.indexOf("", "") + 164);
                byte[] keys = $$a;
                byte fieldKey = (byte) keys[30];
                byte offsetKey = (byte) keys[17];
                // The same field-name expression as on the fresh path, so later calls read these
                // results.
                holderClass.getField($$c(fieldKey, offsetKey, (byte) (offsetKey | 8))).set(null, results);
                long longValue;
                try {
                    // Takes the current value from the same reflected class and method as the
                    // staleness test. Storing it lets later calls reuse the cached results until
                    // that value moves more than 2034 past it.
                    int classKey = (ViewConfiguration.getTouchSlop() >> 8) + 15823;
                    char[] classData = {};
                    Object[] className = new Object[1];
                    RemoteActionCompatParcelizer(classKey, classData, className);
                    Class<?> sourceClass = Class.forName((String) className[0]);
                    float length = PointF.length(0.0F, 0.0F);
                    int methodKey = 22229 - (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                    char[] methodData = {};
                    Object[] methodName = new Object[1];
                    RemoteActionCompatParcelizer(methodKey, methodData, methodName);
                    longValue = (Long) sourceClass.getDeclaredMethod((String) methodName[0]).invoke(null);
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long boxedValue = longValue;
                Class valueHolderClass = (Class) ReflectionHelper.IconCompatParcelizer(36 - View.getDefaultSize(0, 0),
                        (char) ExpandableListView.getPackedPositionType(0L), 164 - View.resolveSizeAndState(0, 0, 0));
                byte[] valueKeys = $$a;
                byte valueFieldKey = (byte) valueKeys[20];
                valueHolderClass.getField($$c(valueFieldKey, (byte) (valueFieldKey | 8), (byte) (valueKeys[17] - 1))).set(null, boxedValue);
            }
            // Both int arrays need at least one element; index 1 holds the expected value and
            // index 0 the actual one.
            int expected = ((int[]) results[1])[0];
            int actual = ((int[]) results[0])[0];
            if (actual != expected) {
                // A CombineContinuationsWorker is built from both values before the
                // RuntimeException carrying the actual value is thrown.
                new CombineContinuationsWorker(actual, expected, ImageLoader$Builder$build$2.AudioAttributesCompatParcelizer);
                throw new RuntimeException(String.valueOf(actual));
            }
            // Entries are ordered by Integer.compareTo on their values, which must be non-null
            // Integers.
            Map.Entry entry = (Map.Entry) obj;
            Map.Entry entry2 = (Map.Entry) obj2;
            return ((Integer) entry.getValue()).compareTo((Integer) entry2.getValue());
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown unchanged and the method never
        // returns; throw at the call site only satisfies the compiler.
        throw (T) thrown;
    }
}
