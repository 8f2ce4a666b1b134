/*
 * Runs a version consistency check and then returns the result of zza.zzb(zzb). call() reads a
 * stored long from a class loaded by ReflectionHelper. If that value is -1, or the value of a
 * reflectively invoked static method exceeds it by more than 1877, call() rebuilds a pair of int
 * arrays. It does so through a loader method that takes a Context and a token, caches the arrays
 * in a static field and stores the fresh value. Otherwise it reuses the cached arrays. The first
 * elements of the two arrays must match, or a MismatchReport is built and a RuntimeException is
 * thrown. Class, field and method names are rebuilt at run time by three private decoders that
 * share the static tables below.
 */
package com.google.mlkit.vision.common.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.concurrent.Callable;

import app.BlockState;
import app.MismatchReport;
import o.ReflectionHelper;
import app.ResourceHolder;

public final class zzc implements Callable {
    /**
     * Byte table for $$c: each output byte after the first adds one entry from here. call() also
     * takes index arguments for $$c from this table.
     */
    public static final byte[] $$a = {};
    public static final int $$b;
    /**
     * Delta table for write. Its element 5 also feeds the size and start arguments of both write
     * calls in call().
     */
    private static byte[] RemoteActionCompatParcelizer;
    public static final int read;
    /**
     * Masked key table for the Feistel decoder. Each entry is XORed with a long constant truncated
     * to int before use, and at least 18 entries are read per block.
     */
    private static int[] AudioAttributesCompatParcelizer;
    /**
     * Receiver of the final zzb call. It is reached both after a passed check and when no Context
     * is available.
     */
    public final MobileVisionBase zza;
    public final ResourceHolder zzb;

    static {
        $$b = 22;
        RemoteActionCompatParcelizer = new byte[]{};
        read = 252;
        AudioAttributesCompatParcelizer = new int[]{};
    }

    public zzc(MobileVisionBase zza, ResourceHolder zzb) {
        this.zza = zza;
        this.zzb = zzb;
    }

    // Decodes a string of the given length from pairs of ints with a 16-round Feistel network
    private static void RemoteActionCompatParcelizer(int length, int[] encoded, Object[] out) {
        BlockState state = new BlockState();
        char[] block = new char[4];
        // Each pair of ints yields four chars, so the buffer holds twice the input length. For
        // four ints the loop runs at index 0 and 2 and fills chars 0 to 7. The result keeps only
        // the first length of them.
        char[] chars = new char[encoded.length << 1];
        int[] key = AudioAttributesCompatParcelizer;
        if (key != null) {
            int keyLength = key.length;
            int[] unmasked = new int[keyLength];
            for (int k = 0; k < keyLength; k++) {
                // Unmasking writes to a fresh array, so the static table keeps its masked form
                // between calls.
                unmasked[k] = (int) (key[k] ^ 0x8d2a81b0bb4680ddL);
            }
            key = unmasked;
        }
        // Works on a copy, so whatever mixKey does to the array before and after each block leaves
        // the key table as it was.
        int[] roundKeys = (int[]) key.clone();
        state.index = 0;
        while (state.index < encoded.length) {
            block[0] = (char) (encoded[state.index] >> 16);
            block[1] = (char) encoded[state.index];
            block[2] = (char) (encoded[state.index + 1] >> 16);
            block[3] = (char) encoded[state.index + 1];
            // Splitting into chars and rejoining them gives each half the bits of the matching
            // input int.
            state.left = (block[0] << 16) + block[1];
            state.right = (block[2] << 16) + block[3];
            BlockState.mixKey(roundKeys);
            // Each of the 16 rounds XORs the left half with its round key, mixes it into the right
            // half through roundFunction and swaps the halves.
            for (int round = 0; round < 16; round++) {
                state.left ^= roundKeys[round];
                state.right = BlockState.roundFunction(state.left)
                        ^ state.right;
                int swap = state.left;
                state.left = state.right;
                state.right = swap;
            }
            // The last round's swap is undone, then keys 16 and 17 are XORed into the halves. The
            // key array therefore needs at least 18 entries.
            int swap = state.left;
            state.left = state.right;
            state.right = swap;
            state.right ^= roundKeys[16];
            state.left ^= roundKeys[17];
            int leftAfter = state.left;
            int rightAfter = state.right;
            block[0] = (char) (state.left >>> 16);
            block[1] = (char) state.left;
            block[2] = (char) (state.right >>> 16);
            block[3] = (char) state.right;
            // Runs after each block, so the next pair sees the array as mixKey leaves it.
            BlockState.mixKey(roundKeys);
            chars[state.index << 1] = block[0];
            chars[(state.index << 1) + 1] = block[1];
            chars[(state.index << 1) + 2] = block[2];
            chars[(state.index << 1) + 3] = block[3];
            // Input length must be even, since each step reads both index and index + 1.
            state.index += 2;
        }
        out[0] = new String(chars, 0, length);
    }

    /**
     * Builds a string from a running byte sum. The first byte is 119 - offset, and each following
     * byte adds the next $$a entry, starting at position start * 3 + 4. The string has extra + 4
     * bytes, so extra 0 gives four bytes from three table entries.
     */
    private static String $$c(int offset, short extra, short start) {
        int value = 119 - offset;
        int size = extra + 4;
        byte[] table = $$a;
        int position = start * 3 + 4;
        byte[] result = new byte[size];
        int index = -1;
        int last = size - 1;
        // Without a table, the first byte is raised by the last index and reading starts one entry
        // later.
        if (table == null) {
            value += last;
            index = -1;
            position++;
        }
        while (true) {
            index++;
            result[index] = (byte) value;
            if (index == last) {
                // With high byte 0, this String constructor maps each byte to the char of its low
                // eight bits, so negative sums become chars 128 to 255.
                return new String(result, 0);
            }
            value = table[position] + value;
            position++;
        }
    }

    /**
     * Same running-sum scheme over the RemoteActionCompatParcelizer table. Size is 16 - sizeStep *
     * 4 bytes, reading starts at 19 - offset * 15, and the first byte is 106 - start. Each step
     * adds the table entry plus 2, so sizeStep 0 gives 16 bytes from 15 entries. The string goes
     * to out[0].
     */
    private static void write(short sizeStep, short start, int offset, Object[] out) {
        int position = 19 - offset * 15;
        int size = 16 - sizeStep * 4;
        int value = 106 - start;
        byte[] table = RemoteActionCompatParcelizer;
        byte[] result = new byte[size];
        int last = size - 1;
        int index;
        if (table == null) {
            position++;
            index = 0;
            value = value + last + 2;
        } else {
            index = 0;
        }
        while (true) {
            result[index] = (byte) value;
            if (index == last) {
                out[0] = new String(result, 0);
                return;
            }
            index++;
            byte delta = table[position];
            position++;
            value = value + delta + 2;
        }
    }

    @Override
    public final Object call() {
        try {
            Object[] versions;
            // The labeled blocks pick the path: break resolved keeps the cached arrays, and break
            // reload falls through to rebuilding them. Both paths meet at the comparison below.
            resolved: {
                reload: {
                    // the stored pair is reused unless it is missing or too old
                    try {
                        int storeClassLength = 36 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                        float zeroFloat = TypedValue.complexToFloat(0);
                        // The stored long is a public static field of a class fetched by
                        // ReflectionHelper. A value of -1 forces a reload.
                        long storedValue = ((Class) ReflectionHelper.loadClass(storeClassLength,
                                (char) (zeroFloat > 0.0F ? 1 : zeroFloat == 0.0F ? 0 : -1),
                                View.resolveSizeAndState(0, 0, 0) + 164))
                                .getField($$c((byte) ($$a[17] + 1), (byte) -$$a[17], (byte) ($$a[36] - 1)))
                                .getLong(null);
                        if (storedValue == -1L) {
                            break reload;
                        }
                        int sourceClassLength = TextUtils.indexOf("", "") + 22;
                        int[] sourceClassData = {};
                        Object[] sourceClassName = new Object[1];
                        // Class and method names come from the Feistel decoder, which cuts its
                        // output to the given length.
                        RemoteActionCompatParcelizer(sourceClassLength, sourceClassData, sourceClassName);
                        Class<?> sourceClass = Class.forName((String) sourceClassName[0]);
                        int sourceMethodLength = View.combineMeasuredStates(0, 0) + 15;
                        int[] sourceMethodData = {};
                        Object[] sourceMethodName = new Object[1];
                        RemoteActionCompatParcelizer(sourceMethodLength, sourceMethodData, sourceMethodName);
                        // Reloads when the current value exceeds the stored one by more than 1877.
                        // For a stored 1000, any current value above 2877 reloads.
                        if (storedValue + 1877L < ((Long) sourceClass.getDeclaredMethod((String) sourceMethodName[0]).invoke(null)).longValue()) {
                            break reload;
                        }
                    } catch (Exception e) {
                        // Any failure in the freshness test becomes a bare RuntimeException
                        // without the original cause.
                        throw new RuntimeException();
                    }
                    int cacheClassLength = 36 - (ViewConfiguration.getScrollBarSize() >> 8);
                    long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    Class cacheClass = (Class) ReflectionHelper.loadClass(cacheClassLength,
                            (char) (1 - (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1)),
                            164 - Color.green(0));
                    byte cacheFieldOffset = (byte) $$a[10];
                    byte cacheFieldExtra = (byte) (cacheFieldOffset - 5);
                    // The stored value is recent enough, so the Object[] cached in a static field
                    // by an earlier reload is reused.
                    versions = (Object[]) cacheClass.getField($$c(cacheFieldOffset, cacheFieldExtra, (byte) cacheFieldExtra)).get(null);
                    break resolved;
                }
                long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                int contextClassLength = 25 - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1);
                int[] contextClassData = {};
                Object[] contextClassName = new Object[1];
                RemoteActionCompatParcelizer(contextClassLength, contextClassData, contextClassName);
                Class<?> contextSource = Class.forName((String) contextClassName[0]);
                int contextMethodLength = 17 - TextUtils.lastIndexOf("", '0', 0, 0);
                int[] contextMethodData = {};
                Object[] contextMethodName = new Object[1];
                RemoteActionCompatParcelizer(contextMethodLength, contextMethodData, contextMethodName);
                // The Context comes from a static no-argument method found by decoded names. Its
                // application context is used when there is one.
                Context context = (Context) contextSource.getMethod((String) contextMethodName[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without a Context the check is skipped and work goes straight to zza.zzb.
                if (context == null) {
                    return zza.zzb(zzb);
                }
                int token;
                try {
                    Object[] tokenArgs = {this};
                    byte classSizeStep = (byte) (RemoteActionCompatParcelizer[5] + 1);
                    byte classStart = (byte) classSizeStep;
                    Object[] tokenClassName = new Object[1];
                    write(classSizeStep, classStart, (byte) classStart, tokenClassName);
                    Class<?> tokenClass = Class.forName((String) tokenClassName[0]);
                    byte methodSizeStep = (byte) (RemoteActionCompatParcelizer[5] + 1);
                    byte methodStart = (byte) -RemoteActionCompatParcelizer[5];
                    Object[] tokenMethodName = new Object[1];
                    write(methodSizeStep, methodStart, (byte) methodStart, tokenMethodName);
                    // The token is an int returned by a static method that takes this callable as
                    // its only argument.
                    token = (Integer) tokenClass.getMethod((String) tokenMethodName[0], Object.class).invoke(null, tokenArgs);
                } catch (Throwable e) {
                    // Reflection wraps failures in InvocationTargetException, so rethrowing the
                    // cause surfaces the invoked method's own exception.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] loadArgs = new Object[2];
                    loadArgs[1] = token;
                    loadArgs[0] = context;
                    float zeroFloat = TypedValue.complexToFloat(0);
                    int loaderClassLength = 36 - (zeroFloat > 0.0F ? 1 : zeroFloat == 0.0F ? 0 : -1);
                    char loaderKey = (char) Gravity.getAbsoluteGravity(0, 0);
                    long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                    // The loader takes the application Context and the token and returns the pair
                    // of int arrays compared below.
                    versions = (Object[]) ((Class) ReflectionHelper.loadClass(loaderClassLength, loaderKey,
                            (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 163))
                            .getMethod($$c((byte) 37, (byte) ($$b + 2), (byte) -$$a[17]), Context.class, int.class)
                            .invoke(null, loadArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Class storeClass = (Class) ReflectionHelper.loadClass(35 - TextUtils.indexOf("", '0'),
                        (char) Color.blue(0), 164 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                byte storeFieldOffset = (byte) $$a[10];
                byte storeFieldExtra = (byte) (storeFieldOffset - 5);
                // Caches the arrays in the same static field the fresh path reads, so later calls
                // inside the window skip the loader.
                storeClass.getField($$c(storeFieldOffset, storeFieldExtra, (byte) storeFieldExtra)).set(null, versions);
                long currentValue;
                try {
                    int sourceClassLength = TextUtils.getCapsMode("", 0, 0) + 22;
                    int[] sourceClassData = {};
                    Object[] sourceClassName = new Object[1];
                    RemoteActionCompatParcelizer(sourceClassLength, sourceClassData, sourceClassName);
                    Class<?> sourceClass = Class.forName((String) sourceClassName[0]);
                    int sourceMethodLength = 15 - View.MeasureSpec.getMode(0);
                    int[] sourceMethodData = {};
                    Object[] sourceMethodName = new Object[1];
                    RemoteActionCompatParcelizer(sourceMethodLength, sourceMethodData, sourceMethodName);
                    // Reads the current value again from the same static method used in the
                    // freshness test.
                    currentValue = ((Long) sourceClass.getDeclaredMethod((String) sourceMethodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long boxedValue = currentValue;
                Class valueHolderClass = (Class) ReflectionHelper.loadClass(36
                        - Gravity.getAbsoluteGravity(0, 0), (char) KeyEvent.normalizeMetaState(0),
                        ImageFormat.getBitsPerPixel(0) + 165);
                byte[] table = $$a;
                // Saves the current value as the new stored value, which restarts the 1877 window.
                valueHolderClass.getField($$c((byte) (table[17] + 1), (byte) -table[17], (byte) (table[36] - 1))).set(null, boxedValue);
            }
            // versions[1] holds the expected value and versions[0] the actual one. Each must be an
            // int array with at least one element.
            int expected = ((int[]) versions[1])[0];
            int actual = ((int[]) versions[0])[0];
            if (actual != expected) {
                // The report takes both values and the constant 4, and the thrown message carries
                // the actual value.
                new MismatchReport(actual, expected, 4);
                throw new RuntimeException(String.valueOf(actual));
            }
            return zza.zzb(zzb);
        } catch (Throwable thrown) {
            // Lets checked exceptions from reflection leave call() as they are rather than
            // wrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    /**
     * The cast to T is erased at run time, so any Throwable is thrown as is while the compiler
     * sees a RuntimeException return.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
