/*
 * Holds an int, a set of items keyed by name and a sorted array of labels, and writes them as a
 * safe parcelable under field ids 2, 3 and 4. The constructor builds a name-ordered TreeMap from
 * the items, and equals, toString and compareTo all work from that int, map and label array.
 * Before comparing, compareTo reads or recomputes a pair of int arrays kept in a static field of a
 * class looked up through ReflectionHelper, and throws if their first elements differ. Three
 * private decoders build the class, method and field names used by that check from the static
 * tables set in the static initializer.
 */
package com.google.android.gms.phenotype;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import o.CombineContinuationsWorker;
import o.ReflectionHelper;
import o.WorkerParameters;

public class Configuration extends AbstractSafeParcelable implements Comparable {
    /**
     * Masked character table read by the four-argument decoder; it is assigned by write() during
     * class initialization.
     */
    private static char[] AudioAttributesCompatParcelizer;
    public static final byte[] $$a = {};
    public static final int $$b;
    private static byte[] write;
    public static final int read;
    public static final Parcelable.Creator<Configuration> CREATOR;
    private final int zzc;
    /**
     * Items exactly as passed to the constructor, duplicates included; this array, not the map, is
     * what writeToParcel serializes.
     */
    private final zzi[] zzd;
    /**
     * Same items keyed by name in sorted key order, so toString output does not depend on the
     * order of the constructor's array.
     */
    private final Map<String, zzi> zzf;
    private final String[] zze;

    static {
        $$b = 68;
        write = new byte[]{};
        read = 199;
        // Fills the character table before CREATOR is created, so every decode call made after
        // class initialization sees a non-null table.
        write();
        CREATOR = new zzc();
    }

    // Decodes a string from the masked character table using offset, length, shift and rotation parameters.
    private static void AudioAttributesCompatParcelizer(final boolean reverse, final int[] params, final byte[] flags,
            final Object[] out) {
        // Used only as a mutable loop index through its write field, shared by the expand, reverse
        // and shift passes.
        final WorkerParameters counter = new WorkerParameters();
        final int offset = params[0];
        final int length = params[1];
        final int shift = params[2];
        final int rotation = params[3];
        char[] table = AudioAttributesCompatParcelizer;
        if (table != null) {
            final int size = table.length;
            final char[] unmasked = new char[size];
            for (int i = 0; i < size; i++) {
                // The long mask is applied and the result narrowed to char, so only the low 16
                // bits of the XOR survive in each entry.
                unmasked[i] = (char) (int) (table[i] ^ 0xbb53aef1dc744119L);
            }
            table = unmasked;
        }
        char[] result = new char[length];
        // Takes length chars starting at offset, so offset plus length must fit inside the table
        // or arraycopy throws.
        System.arraycopy(table, offset, result, 0, length);
        if (flags != null) {
            final char[] expanded = new char[length];
            counter.write = 0;
            char previous = '\0';
            while (counter.write < length) {
                // Each output char is twice the input char, plus one when the flag is 1, minus the
                // previous output char; for example inputs 5 (flag 1) and 7 (flag 0) give 11 and
                // then 14 - 11 = 3.
                if (flags[counter.write] == 1) {
                    expanded[counter.write] = (char) ((result[counter.write] << 1) + 1 - previous);
                } else {
                    expanded[counter.write] = (char) ((result[counter.write] << 1) - previous);
                }
                previous = expanded[counter.write];
                counter.write++;
            }
            result = expanded;
        }
        if (rotation > 0) {
            final char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            // Moves the first rotation chars to the end; with length 5 and rotation 2, split is 3
            // and "abcde" becomes "cdeab".
            final int split = length - rotation;
            System.arraycopy(copy, 0, result, split, rotation);
            System.arraycopy(copy, rotation, result, 0, split);
        }
        if (reverse) {
            final char[] reversed = new char[length];
            counter.write = 0;
            while (counter.write < length) {
                reversed[counter.write] = result[length - counter.write - 1];
                counter.write++;
            }
            result = reversed;
        }
        if (shift > 0) {
            counter.write = 0;
            while (counter.write < length) {
                // Subtracts the shift from every char and runs last, after the rotation and
                // reversal.
                result[counter.write] = (char) (result[counter.write] - params[2]);
                counter.write++;
            }
        }
        out[0] = new String(result);
    }

    // Decodes a string from the delta-encoded byte table.
    private static String $$c(final short length, final short base, final short offset) {
        // Starts from 114 minus base and emits length * 8 + 4 bytes, each one the previous value
        // plus the next byte of $$a read from offset * 3 + 4; length 1 therefore yields 12 bytes.
        int value = 114 - base;
        final int count = length * 8 + 4;
        int index = offset * 3 + 4;
        final byte[] data = $$a;
        final byte[] result = new byte[count];
        int pos = -1;
        final int last = count - 1;
        if (data == null) {
            index++;
            value = last + value;
        }
        while (true) {
            pos++;
            result[pos] = (byte) value;
            if (pos == last) {
                // Uses the deprecated String(byte[], int hibyte) constructor, so each byte becomes
                // a char whose high byte is 0.
                return new String(result, 0);
            }
            final byte delta = data[index];
            index++;
            value += delta;
        }
    }

    /**
     * items must be non-null because the loop walks it; a repeated item name keeps only the last
     * item in the map, while all of them stay in the array.
     */
    public Configuration(final int versionCode, final zzi[] items, final String[] labels) {
        zzc = versionCode;
        this.zzd = items;
        zzf = new TreeMap<>();
        for (final zzi item : items) {
            zzf.put(item.name, item);
        }
        this.zze = labels;
        if (labels != null) {
            // Sorts the caller's array in place, which lets equals compare label arrays element by
            // element regardless of their original order.
            Arrays.sort(labels);
        }
    }

    static void write() {
        // Runs from the static initializer and sets the character table that the four-argument
        // decoder unmasks.
        AudioAttributesCompatParcelizer = new char[]{};
    }

    // Decodes a string from the second delta-encoded byte table.
    private static void write(final int base, final int start, final int size, final Object[] out) {
        final byte[] data = Configuration.write;
        // Produces 16 - size * 3 bytes, so size 2 gives 10 bytes; the first byte is 106 minus
        // base.
        final int count = 16 - size * 3;
        int value = 106 - base;
        int index = start + 4;
        final byte[] result = new byte[count];
        final int last = count - 1;
        int pos;
        if (data == null) {
            value = index + value + 2;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            result[pos] = (byte) value;
            final int next = pos + 1;
            if (pos == last) {
                out[0] = new String(result, 0);
                return;
            }
            // index is advanced before it is read, so the first step uses data[start + 5], and
            // every step adds that byte plus 2.
            index++;
            value = value + data[index] + 2;
            pos = next;
        }
    }

    // Checks a pair of cached integrity values (recomputing them when missing or stale) before comparing.
    @Override
    public int compareTo(final Object o) {
        // Any throwable, checked ones included, is passed out through rethrow$ without being
        // wrapped.
        try {
            Object[] checksums;
            check: {
                byte timeNameBase;
                byte timeNameOffset;
                refresh: {
                    try {
                        // With the platform's default values these arguments evaluate to 36, 0 and
                        // 164.
                        final Class holderClass = (Class) ReflectionHelper.IconCompatParcelizer(TextUtils.indexOf("",
                                "") + 36, (char) (ViewConfiguration.getScrollBarFadeDuration() >> 16),
                                (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 164);
                        final byte timeNameLength = (byte) $$a[9];
                        timeNameBase = (byte) 41;
                        // 41 >>> 2 is 10; base and offset are kept outside the try because the
                        // refresh path reuses them to name the same field.
                        timeNameOffset = (byte) (timeNameBase >>> 2);
                        final long lastCheck = holderClass.getField($$c(timeNameLength, timeNameBase, timeNameOffset))
                                .getLong(null);
                        // A stored value of -1 forces the pair to be recomputed.
                        if (lastCheck == -1L) {
                            break refresh;
                        }
                        final int[] timeClassParams = {};
                        final byte[] timeClassFlags = {};
                        final Object[] timeClassName = new Object[1];
                        AudioAttributesCompatParcelizer(false, timeClassParams, timeClassFlags, timeClassName);
                        final Class<?> timeClass = Class.forName((String) timeClassName[0]);
                        final int[] timeMethodParams = {};
                        final byte[] timeMethodFlags = {};
                        final Object[] timeMethodName = new Object[1];
                        AudioAttributesCompatParcelizer(true, timeMethodParams, timeMethodFlags, timeMethodName);
                        // Recomputes when the stored long is more than 1975 below the value
                        // returned by the decoded static method; otherwise the cached pair is
                        // reused.
                        if (lastCheck + 1975L < ((Long) timeClass.getDeclaredMethod((String) timeMethodName[0])
                                .invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (final Exception e) {
                        // Any reflection failure while reading the cached long is replaced by a
                        // RuntimeException with no message and no cause.
                        throw new RuntimeException();
                    }
                    final Class holderClass = (Class) ReflectionHelper.IconCompatParcelizer(36
                            - View.MeasureSpec.makeMeasureSpec(0, 0),
                            (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                            164 - (ViewConfiguration.getKeyRepeatTimeout() >> 16));
                    final byte[] nameData = $$a;
                    // Reads the cached pair from the static field and jumps straight to the
                    // comparison.
                    checksums = (Object[]) holderClass.getField($$c((byte) nameData[6], (byte) 32,
                            (byte) -nameData[17])).get(null);
                    break check;
                }
                final int[] contextClassParams = {};
                final byte[] contextClassFlags = {};
                final Object[] contextClassName = new Object[1];
                AudioAttributesCompatParcelizer(false, contextClassParams, contextClassFlags, contextClassName);
                final Class<?> contextClass = Class.forName((String) contextClassName[0]);
                final int[] contextMethodParams = {};
                final byte[] contextMethodFlags = {};
                final Object[] contextMethodName = new Object[1];
                AudioAttributesCompatParcelizer(true, contextMethodParams, contextMethodFlags, contextMethodName);
                Context context = (Context) contextClass.getMethod((String) contextMethodName[0])
                        .invoke(null, (Object[]) null);
                // Takes the application context of the object returned by the decoded static
                // method when that object is non-null.
                if (context != null) {
                    context = context.getApplicationContext();
                }
                if (context == null) {
                    // When no context can be obtained, the check is skipped and only the ints are
                    // compared.
                    final Configuration configuration = (Configuration) o;
                    return zzc - configuration.zzc;
                }
                int seed;
                try {
                    final Object[] seedArgs = {this};
                    final byte seedClassBase = (byte) (write[5] + 1);
                    final byte seedClassSize = (byte) (write[5] + 1);
                    final Object[] seedClassName = new Object[1];
                    write(seedClassBase, (byte) (seedClassBase | 0xe), seedClassSize, seedClassName);
                    final Class<?> seedClass = Class.forName((String) seedClassName[0]);
                    final byte seedMethodBase = (byte) -write[5];
                    final byte seedMethodStart = (byte) write[5];
                    final Object[] seedMethodName = new Object[1];
                    write(seedMethodBase, seedMethodStart, (byte) (seedMethodStart + 1), seedMethodName);
                    seed = (Integer) seedClass.getMethod((String) seedMethodName[0], Object.class)
                            .invoke(null, seedArgs);
                } catch (final Throwable e) {
                    // Method.invoke wraps exceptions thrown by the target in
                    // InvocationTargetException, so the original cause is rethrown when there is
                    // one.
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    final Object[] checksumArgs = new Object[2];
                    checksumArgs[1] = seed;
                    checksumArgs[0] = context;
                    // keyCodeFromString("") gives 0, getMode(0) gives 0 and complexToFloat(0)
                    // gives 0.0, so the arguments are 36, 0 and 164.
                    final int classId = KeyEvent.keyCodeFromString("") + 36;
                    final char classKey = (char) View.MeasureSpec.getMode(0);
                    final float complexValue = TypedValue.complexToFloat(0);
                    final Class checksumClass = (Class) ReflectionHelper.IconCompatParcelizer(classId, classKey,
                            164 - (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1));
                    final byte methodNameLength = (byte) ($$a[17] + 1);
                    final byte methodNameBase = (byte) methodNameLength;
                    // The recomputed pair comes from a static method that takes a Context and the
                    // int obtained in the previous step.
                    checksums = (Object[]) checksumClass.getMethod($$c(methodNameLength, methodNameBase,
                            (byte) methodNameBase), Context.class, int.class).invoke(null, checksumArgs);
                } catch (final Throwable e) {
                    final Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Color.rgb(0, 0, 0) is 0xFF000000, which is -16777216, so the last argument is
                // 164; the first two are 36 and 0.
                final Class storeClass = (Class) ReflectionHelper.IconCompatParcelizer(Color.red(0)
                        + 36, (char) View.resolveSizeAndState(0, 0, 0), Color.rgb(0, 0, 0) + 16777380);
                final byte[] storeNameData = $$a;
                storeClass.getField($$c((byte) storeNameData[6], (byte) 32, (byte) -storeNameData[17]))
                        .set(null, checksums);
                long now;
                try {
                    final int[] timeClassParams = {};
                    final byte[] timeClassFlags = {};
                    final Object[] timeClassName = new Object[1];
                    AudioAttributesCompatParcelizer(false, timeClassParams, timeClassFlags, timeClassName);
                    final Class<?> timeClass = Class.forName((String) timeClassName[0]);
                    final int[] timeMethodParams = {};
                    final byte[] timeMethodFlags = {};
                    final Object[] timeMethodName = new Object[1];
                    AudioAttributesCompatParcelizer(true, timeMethodParams, timeMethodFlags, timeMethodName);
                    now = ((Long) timeClass.getDeclaredMethod((String) timeMethodName[0]).invoke(null)).longValue();
                } catch (final Exception e) {
                    throw new RuntimeException();
                }
                final Long boxedNow = now;
                // indexOf finds nothing in an empty string and returns -1, so this id is 37; the
                // char argument below is 0 whenever uptime is positive.
                final int timeClassId = TextUtils.indexOf("", '0', 0, 0) + 37;
                final long uptimeMillis = SystemClock.uptimeMillis();
                ((Class) ReflectionHelper.IconCompatParcelizer(timeClassId,
                        (char) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1),
                        164 - (ViewConfiguration.getKeyRepeatDelay() >> 16)))
                        .getField($$c((byte) $$a[9], timeNameBase, timeNameOffset))
                        .set(null, boxedNow);
            }
            final int expected = ((int[]) checksums[1])[0];
            final int actual = ((int[]) checksums[0])[0];
            // Element 0 of each int array is compared; on a mismatch the worker object is
            // constructed and the actual value becomes the exception message.
            if (actual != expected) {
                new CombineContinuationsWorker(actual, expected, 512);
                throw new RuntimeException(String.valueOf(actual));
            }
            final Configuration configuration = (Configuration) o;
            // Orders by the difference of the two ints alone; items and labels play no part in the
            // ordering.
            return zzc - configuration.zzc;
        } catch (final Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    @Override
    public boolean equals(final Object o) {
        if (!(o instanceof Configuration)) {
            return false;
        }
        final Configuration configuration = (Configuration) o;
        // Items are compared through the name-keyed maps, so two configurations whose item arrays
        // differ only in order or in duplicate names are still equal.
        return zzc == configuration.zzc
                && zzn.equals(zzf, configuration.zzf)
                && Arrays.equals(zze, configuration.zze)
            ? true
            : false;
    }

    @Override
    public String toString() {
        // Every element is followed by ", ", so ints 3, items a and b, and label x print as
        // "Configuration(3, (a, b, ), (x, ))".
        final StringBuilder sb = new StringBuilder("Configuration(");
        sb.append(zzc);
        sb.append(", ");
        sb.append("(");
        final Iterator<zzi> iterator = zzf.values().iterator();
        while (iterator.hasNext()) {
            sb.append(iterator.next());
            sb.append(", ");
        }
        sb.append(")");
        sb.append(", ");
        sb.append("(");
        if (zze != null) {
            final String[] labels = this.zze;
            for (int length = labels.length, i = 0; i < length; ++i) {
                sb.append(labels[i]);
                sb.append(", ");
            }
        } else {
            sb.append("null");
        }
        sb.append(")");
        sb.append(")");
        return sb.toString();
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        final int beginObjectHeader = SafeParcelWriter.beginObjectHeader(parcel);
        // Only the int, the item array and the labels are written; the map is left out because the
        // constructor can rebuild it from the items.
        SafeParcelWriter.writeInt(parcel, 2, zzc);
        SafeParcelWriter.writeTypedArray(parcel, 3, zzd, n, false);
        SafeParcelWriter.writeStringArray(parcel, 4, zze, false);
        SafeParcelWriter.finishObjectHeader(parcel, beginObjectHeader);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow$(final Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable escape without a throws clause, and the
        // RuntimeException return type lets callers write "throw rethrow$(e)" as the final
        // statement.
        throw (T) thrown;
    }
}
