/*
 * Holds three color resource IDs for signature colors and turns each into a color value at request
 * time through ColorResolver, using a Context the caller passes in. Equality, hashing and
 * parceling all work on the raw IDs, written and read as three ints in the order one, two, three.
 * The Parcelable creator runs a check before it reads those ints back. It reuses a state array
 * kept in a static field of a class found through ClassIndex, or, when the stored stamp is -1 or
 * too old, rebuilds that state through reflective calls with the application Context and stores it
 * with a fresh stamp. If the first ints of the state's two arrays differ, a reporting path runs.
 */
package com.pspdfkit.configuration.signatures;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import internal.ClassIndex;
import internal.ColorResolver;
import internal.IndexHolder;

/**
 * Signature color options that hold three color resource IDs. The colors are resolved
 * with a {@link android.content.Context} when they are requested.
 */
public class ColorResOptions implements SignatureColorOptions {
    /**
     * Resource IDs, not resolved colors; they are turned into colors only when a resolveColor
     * method is called with a Context.
     */
    private final int colorOne;
    private final int colorTwo;
    private final int colorThree;

    /**
     * No check is made on the IDs, so any int, including 0, is stored as given.
     */
    public ColorResOptions(int colorOne, int colorTwo, int colorThree) {
        this.colorOne = colorOne;
        this.colorTwo = colorTwo;
        this.colorThree = colorThree;
    }

    /**
     * Compares raw resource IDs only, so two instances whose different IDs resolve to the same
     * color are still unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ColorResOptions)) {
            return false;
        }
        ColorResOptions thatObj = (ColorResOptions) o;

        if (colorOne != thatObj.colorOne) {
            return false;
        }
        if (colorTwo != thatObj.colorTwo) {
            return false;
        }
        if (colorThree != thatObj.colorThree) {
            return false;
        }
        return true;
    }

    /**
     * Standard 31-multiplier fold over the three IDs in field order; for IDs (1, 2, 3) this gives
     * 1, then 31 + 2 = 33, then 33 * 31 + 3 = 1026. Overflow wraps, which stays consistent with
     * equals.
     */
    @Override
    public int hashCode() {
        int result = colorOne;
        result = 31 * result + colorTwo;
        result = 31 * result + colorThree;
        return result;
    }

    /**
     * Returns 0 because the parcel holds only plain ints and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the three readInt calls in the creator, or the colors come back
     * swapped; flags are ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(colorOne);
        dest.writeInt(colorTwo);
        dest.writeInt(colorThree);
    }

    /**
     * Used to create an instance of this object from a Parcel.
     */
    public static final Parcelable.Creator<ColorResOptions> CREATOR = new Parcelable.Creator<ColorResOptions>() {
        // Encoded tables and seeds used by the string decoders below.
        public static final byte[] reflectNameTable = {};
        public static final int reflectNameSeed;
        public static final byte[] fieldNameTable;
        public static final int fieldNameSeed;
        // Read by decodeClassName, which indexes it at fixed positions such as 7, 25, 32 and 35 to
        // get its seeds.
        private static byte[] classNameTable;
        public static final int classNameSeed;
        // decodeChars unmasks this table into a new array on each call and leaves the stored array
        // unchanged.
        private static char[] charTable;

        static {
            reflectNameSeed = 102;
            fieldNameTable = new byte[]{};
            fieldNameSeed = 160;
            classNameTable = new byte[]{};
            classNameSeed = 235;
            charTable = new char[]{};
        }

        // Delegates so that the check in readOptions runs on each unparcel, not just the first.
        @Override
        public ColorResOptions createFromParcel(Parcel source) {
            return readOptions(source);
        }

        /**
         * Runs the integrity check and then reads the three color resource IDs from the parcel.
         */
        private ColorResOptions readOptions(Parcel parcel) {
            // Any throwable from the reflective steps, checked or not, is passed to rethrow, so it
            // leaves this method unwrapped even though the method declares none.
            try {
                // Labeled blocks pick the path: break refresh rebuilds the state, break haveState
                // skips the rebuild and uses the stored state, and break verify skips the check
                // and goes straight to reading the parcel.
                verify: {
                    Object[] state;
                    haveState: {
                        refresh: {
                            try {
                                // Each argument is a library call on zero or empty input; for
                                // example, Color.alpha(0) is 0 and the empty-string lastIndexOf is
                                // -1, so the first two arguments become 34 and char 0.
                                Class<?> timestampHolder = (Class<?>) ClassIndex.lookup(34 - Color.alpha(0),
                                        (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1),
                                        KeyEvent.getDeadChar(0, 0) + 200);
                                // The field name here is decoded from the same arguments as at the
                                // write-back near the end of the refresh path, so the stamp is
                                // read from and written to the same field.
                                byte timestampKey = (byte) -fieldNameTable[6];
                                byte timestampOffset = timestampKey;
                                long lastCheck = timestampHolder.getField(
                                        decodeFieldName(timestampKey, timestampOffset, (byte) (timestampOffset - 1)))
                                        .getLong(null);
                                // A stored value of -1 forces a rebuild, the same as a stale
                                // stamp.
                                if (lastCheck == -1L) {
                                    break refresh;
                                }
                                // The class and method come from the same decodeChars call pair,
                                // false then true, that produces the new stamp on the refresh
                                // path, so the stored and current values share a source.
                                Object[] sourceClassName = new Object[1];
                                decodeChars(false, new int[]{}, new byte[]{}, sourceClassName);
                                Class<?> sourceClass = Class.forName((String) sourceClassName[0]);
                                Object[] sourceMethodName = new Object[1];
                                decodeChars(true, new int[]{}, new byte[]{}, sourceMethodName);
                                // The stored state is reused only while the stamp plus 1950 is not
                                // below the current value. With a stamp of 1000 and a current
                                // value of 3000, 2950 < 3000 and the state is rebuilt; with a
                                // current value of 2900 it is reused.
                                if (lastCheck + 1950L < ((Long) sourceClass.getDeclaredMethod((String) sourceMethodName[0])
                                        .invoke(null)).longValue()) {
                                    break refresh;
                                }
                            } catch (Exception e) {
                                throw new RuntimeException();
                            }
                            // This lookup and the one used for the write-back on the refresh path
                            // decode the state field name from the same table-derived arguments,
                            // so the state is read from the field the refresh path fills.
                            int holderIndex = ExpandableListView.getPackedPositionChild(0L) + 35;
                            char holderKey = (char) Color.alpha(0);
                            float complexToFloat = TypedValue.complexToFloat(0);
                            Class<?> stateHolder = (Class<?>) ClassIndex.lookup(holderIndex, holderKey,
                                    (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 200);
                            byte[] table = fieldNameTable;
                            byte stateKey = (byte) (table[6] + 1);
                            state = (Object[]) stateHolder.getField(decodeFieldName(stateKey, stateKey, (byte) -table[6]))
                                    .get(null);
                            break haveState;
                        }
                        // Refresh path: a static no-arg method found by reflection supplies a
                        // Context, which is narrowed to the application Context when one is
                        // returned.
                        Object[] providerClassName = new Object[1];
                        decodeChars(true, new int[]{}, new byte[]{}, providerClassName);
                        Class<?> providerClass = Class.forName((String) providerClassName[0]);
                        Object[] providerMethodName = new Object[1];
                        decodeChars(false, new int[]{}, new byte[]{}, providerMethodName);
                        Context context = (Context) providerClass.getMethod((String) providerMethodName[0])
                                .invoke(null, (Object[]) null);
                        if (context != null) {
                            context = context.getApplicationContext();
                        }
                        // With no Context, the check is skipped and the three ints are read as
                        // usual.
                        if (context == null) {
                            break verify;
                        }
                        int creatorValue;
                        // Calls a reflected static method that takes Object, passing this creator;
                        // its Integer result becomes one argument of the state call below.
                        try {
                            Object[] targetArgs = {this};
                            byte nameLength = classNameTable[25];
                            byte nameValue = classNameTable[32];
                            Object[] targetClassName = new Object[1];
                            decodeClassName(nameLength, nameValue, (short) 37, targetClassName);
                            Class<?> targetClass = Class.forName((String) targetClassName[0]);
                            byte methodLength = classNameTable[25];
                            byte methodOffset = classNameTable[35];
                            Object[] targetMethodName = new Object[1];
                            decodeClassName(methodLength, (byte) (methodLength | 8), methodOffset, targetMethodName);
                            creatorValue = ((Integer) targetClass.getMethod((String) targetMethodName[0], Object.class)
                                    .invoke(null, targetArgs)).intValue();
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        try {
                            // The argument order (Context, creatorValue, 4) matches the parameter
                            // types built below, (Context, int, int), where the Context type is
                            // itself found by name.
                            Object[] checkArgs = new Object[3];
                            checkArgs[2] = 4;
                            checkArgs[1] = creatorValue;
                            checkArgs[0] = context;
                            byte checkClassKey = reflectNameTable[14];
                            Class<?> checkClass = Class.forName(
                                    decodeReflectName(checkClassKey, checkClassKey, reflectNameTable[17]));
                            byte checkMethodKey = reflectNameTable[17];
                            String checkMethodName = decodeReflectName(checkMethodKey, checkMethodKey, reflectNameTable[14]);
                            Class<?>[] parameterTypes = new Class<?>[3];
                            byte contextLength = classNameTable[7];
                            byte contextOffset = classNameTable[25];
                            Object[] contextClassName = new Object[1];
                            decodeClassName(contextLength, contextOffset, contextOffset, contextClassName);
                            parameterTypes[0] = Class.forName((String) contextClassName[0]);
                            parameterTypes[1] = int.class;
                            parameterTypes[2] = int.class;
                            // The reflected call's Object[] result becomes the new state that the
                            // comparison below reads.
                            state = (Object[]) checkClass.getMethod(checkMethodName, parameterTypes).invoke(null, checkArgs);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        int stateIndex = TextUtils.lastIndexOf("", '0', 0, 0) + 35;
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        Class<?> stateHolder = (Class<?>) ClassIndex.lookup(stateIndex,
                                (char) (1 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                                200 - TextUtils.indexOf("", "", 0, 0));
                        byte[] table = fieldNameTable;
                        byte stateKey = (byte) (table[6] + 1);
                        // Stores the fresh state in the static field so that later unparcels
                        // within the stamp window can reuse it.
                        stateHolder.getField(decodeFieldName(stateKey, stateKey, (byte) -table[6])).set(null, state);
                        long now;
                        try {
                            Object[] sourceClassName = new Object[1];
                            decodeChars(false, new int[]{}, new byte[]{}, sourceClassName);
                            Class<?> sourceClass = Class.forName((String) sourceClassName[0]);
                            Object[] sourceMethodName = new Object[1];
                            decodeChars(true, new int[]{}, new byte[]{}, sourceMethodName);
                            now = ((Long) sourceClass.getDeclaredMethod((String) sourceMethodName[0]).invoke(null))
                                    .longValue();
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // Boxed because Field.set takes an Object; this value becomes the stamp
                        // compared against at the start of the next call.
                        Long timestamp = now;
                        Class<?> timestampHolder = (Class<?>) ClassIndex.lookup(34 - View.combineMeasuredStates(0, 0),
                                (char) TextUtils.indexOf("", ""), 200 - Drawable.resolveOpacity(0, 0));
                        byte timestampKey = (byte) -fieldNameTable[6];
                        byte timestampOffset = timestampKey;
                        timestampHolder.getField(
                                decodeFieldName(timestampKey, timestampOffset, (byte) (timestampOffset - 1)))
                                .set(null, timestamp);
                    }
                    // The state must hold int arrays at indexes 0 and 1; only their first elements
                    // are compared, and equal values lead straight to reading the parcel.
                    int expected = ((int[]) state[1])[0];
                    int actual = ((int[]) state[0])[0];
                    if (actual != expected) {
                        // On mismatch, two reflected static methods each receive the whole state
                        // array, and their results are collected in order.
                        List<Object> reports = new ArrayList<>();
                        Object firstReport;
                        try {
                            Object[] reportArgs = {state};
                            firstReport = ((Class<?>) ClassIndex.lookup(16 - TextUtils.lastIndexOf("", '0'),
                                    (char) TextUtils.indexOf("", ""),
                                    1640 - (android.os.Process.getThreadPriority(0) + 20 >> 6)))
                                    .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, reportArgs);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        reports.add(firstReport);
                        Object secondReport;
                        try {
                            Object[] reportArgs = {state};
                            int reportIndex = 17 - KeyEvent.normalizeMetaState(0);
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            secondReport = ((Class<?>) ClassIndex.lookup(reportIndex,
                                    (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                                    1640 - View.MeasureSpec.makeMeasureSpec(0, 0)))
                                    .getMethod("IconCompatParcelizer", Object[].class).invoke(null, reportArgs);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        reports.add(secondReport);
                        Toast.makeText(null, actual + ((Integer) null).intValue(), 1).show();
                    }
                }
                // Reads run in the same order as writeToParcel writes, one, two, three.
                return new ColorResOptions(parcel.readInt(), parcel.readInt(), parcel.readInt());
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        // Returns an array of the requested size with every slot null, as the Parcelable contract
        // expects.
        @Override
        public ColorResOptions[] newArray(int size) {
            return new ColorResOptions[size];
        }

        /**
         * Decodes a string from the character table and stores it in {@code out[0]}.
         */
        private static void decodeChars(boolean reverse, int[] params, byte[] flags, Object[] out) {
            IndexHolder position = new IndexHolder();
            int offset = params[0];
            int length = params[1];
            int shift = params[2];
            int rotation = params[3];
            char[] source = charTable;
            if (source != null) {
                int tableLength = source.length;
                char[] unmasked = new char[tableLength];
                for (int i = 0; i < tableLength; i++) {
                    unmasked[i] = (char) (int) (source[i] ^ 0xbb53aef1dc744119L);
                }
                source = unmasked;
            }
            char[] chars = new char[length];
            System.arraycopy(source, offset, chars, 0, length);
            if (flags != null) {
                char[] decoded = new char[length];
                position.index = 0;
                char previous = '\0';
                while (position.index < length) {
                    // Running-difference step: each output is twice the input char, plus 1 when
                    // the flag is 1, minus the previous output. Inputs 5, 6 with flags 0, 1 give
                    // 10 - 0 = 10, then 12 + 1 - 10 = 3.
                    if (flags[position.index] == 1) {
                        decoded[position.index] = (char) ((chars[position.index] << 1) + 1 - previous);
                    } else {
                        decoded[position.index] = (char) ((chars[position.index] << 1) - previous);
                    }
                    previous = decoded[position.index];
                    position.index++;
                }
                chars = decoded;
            }
            // Moves the first rotation chars to the end: length 5 with rotation 2 turns "abcde"
            // into "cdeab". The copy is needed because both arraycopy calls read the original
            // order.
            if (rotation > 0) {
                char[] copy = new char[length];
                System.arraycopy(chars, 0, copy, 0, length);
                int split = length - rotation;
                System.arraycopy(copy, 0, chars, split, rotation);
                System.arraycopy(copy, rotation, chars, 0, split);
            }
            if (reverse) {
                char[] reversed = new char[length];
                position.index = 0;
                while (position.index < length) {
                    reversed[position.index] = chars[length - position.index - 1];
                    position.index++;
                }
                chars = reversed;
            }
            if (shift > 0) {
                position.index = 0;
                while (position.index < length) {
                    // Subtracts params[2] from every char, which is the same value as shift.
                    chars[position.index] = (char) (chars[position.index] - params[2]);
                    position.index++;
                }
            }
            out[0] = new String(chars);
        }

        /**
         * Decodes a field name from the field name table.
         */
        private static String decodeFieldName(int valueSeed, short offsetSeed, int lengthSeed) {
            // Seeds map linearly to a start value, length and position; for example, lengthSeed 1
            // gives 20 - 15 = 5 chars. Each later byte is the previous one plus the next table
            // entry, a running sum.
            int value = 119 - valueSeed * 46;
            byte[] table = fieldNameTable;
            int length = 20 - lengthSeed * 15;
            int position = 22 - offsetSeed * 19;
            byte[] result = new byte[length];
            int written = -1;
            int last = length - 1;
            if (table == null) {
                value += position;
                written = -1;
            }
            while (true) {
                position++;
                written++;
                result[written] = (byte) value;
                if (written == last) {
                    // The hibyte constructor with 0 maps each byte to a char whose high byte is
                    // zero, so values act as 0 to 255.
                    return new String(result, 0);
                }
                value = table[position] + value;
            }
        }

        /**
         * Decodes a class or method name from the reflection name table.
         */
        private static String decodeReflectName(short lengthSeed, byte offsetSeed, int valueSeed) {
            byte[] table = reflectNameTable;
            int value = 99 - valueSeed * 17;
            // lengthSeed 0 gives 28 chars and 1 gives 54; the start position is 27 * offsetSeed +
            // 4.
            int length = lengthSeed * 26 + 28;
            int position = offsetSeed * 27 + 4;
            byte[] result = new byte[length];
            int written;
            if (table == null) {
                written = 0;
                int next = position;
                next++;
                value = position + value - 2;
                position = next;
            } else {
                written = 0;
            }
            while (true) {
                result[written] = (byte) value;
                if (++written == length) {
                    return new String(result, 0);
                }
                byte delta = table[position];
                position++;
                // Each byte is the previous one plus the table entry minus 2, so an entry of 2
                // repeats the previous character.
                value = value + delta - 2;
            }
        }

        /**
         * Decodes a name from the class name table and stores it in {@code out[0]}.
         */
        private static void decodeClassName(byte lengthSeed, int valueSeed, short offsetSeed, Object[] out) {
            int value = valueSeed + 97;
            int position = offsetSeed + 4;
            // lengthSeed 2 gives 7 * 2 + 16 = 30 chars; the first byte is valueSeed + 97 and
            // reading starts at offsetSeed + 4.
            int length = lengthSeed * 7 + 16;
            byte[] table = classNameTable;
            byte[] result = new byte[length];
            int written;
            if (table == null) {
                value = position + value - 4;
                position++;
                written = 0;
            } else {
                written = 0;
            }
            while (true) {
                result[written] = (byte) value;
                if (++written == length) {
                    out[0] = new String(result, 0);
                    return;
                }
                // Each byte is the previous one plus the table entry minus 4, so an entry of 4
                // repeats the previous character.
                value = value + table[position] - 4;
                position++;
            }
        }

        /**
         * Rethrows any throwable without declaring it.
         */
        @SuppressWarnings("unchecked")
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // The unchecked cast to T lets a checked throwable pass without a throws clause. The
            // RuntimeException return type exists only so callers can write throw rethrow(t); the
            // method never returns normally.
            throw (T) thrown;
        }
    };

    @Override
    public final int resolveColorThree(Context context) {
        // A Context is needed because only resource IDs are stored; the message points callers
        // without one to the @ColorInt creator.
        if (context == null) {
            throw new IllegalArgumentException("`context` must not be null when creating `SignatureColorOptions` from @ColorRes. Use the @ColorInt creator to use without a context.");
        }
        // The ID is resolved against the Context given to this call, so the same instance can give
        // different values for different Contexts.
        return ColorResolver.resolve(context, colorThree);
    }

    @Override
    public final int resolveColorTwo(Context context) {
        // Same null rule as the other two resolvers; only the stored field differs.
        if (context == null) {
            throw new IllegalArgumentException("`context` must not be null when creating `SignatureColorOptions` from @ColorRes. Use the @ColorInt creator to use without a context.");
        }
        return ColorResolver.resolve(context, colorTwo);
    }

    @Override
    public final int resolveColorOne(Context context) {
        // Same null rule as the other two resolvers; only the stored field differs.
        if (context == null) {
            throw new IllegalArgumentException("`context` must not be null when creating `SignatureColorOptions` from @ColorRes. Use the @ColorInt creator to use without a context.");
        }
        return ColorResolver.resolve(context, colorOne);
    }
}
