/*
 * Parcelable support for BiometricSignatureData. writeToParcel writes the values list and the
 * timestamps list, then the threshold and the input method, each preceded by an int flag (0 =
 * present, 1 = null); CREATOR.createFromParcel reads them back in that order. Before reading,
 * createFromParcel runs a reflective check: it reads a cached timestamp and result from static
 * fields of classes loaded through ReflectionHelper, recomputes both when the cache is empty or
 * stale, and throws when the two ints in the result differ. The Decode helpers build the class,
 * method and field names for these calls from static key data.
 */
package com.pspdfkit.signatures;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.Parcel;
import android.os.Parcelable;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import integrity.MismatchReport;
import o.ReflectionHelper;
import integrity.Xtea;

/**
 * Concrete AutoValue subclass; its constructor hands all four fields unchanged to the generated
 * parent, which provides values(), timestamps(), threshold() and inputMethod().
 */
final class AutoValue_BiometricSignatureData extends $AutoValue_BiometricSignatureData {

    AutoValue_BiometricSignatureData(
            final List<Float> values,
            final List<Long> timestamps,
            final Float threshold,
            final BiometricSignatureData.InputMethod inputMethod
    ) {
        super(values, timestamps, threshold, inputMethod);
    }

    /**
     * Rebuilds an instance from a Parcel by reading fields in exactly the order writeToParcel
     * wrote them.
     */
    public static final Parcelable.Creator<AutoValue_BiometricSignatureData> CREATOR = new Parcelable.Creator() {

        public static final byte[] encrypted = {};
        public static final int keyIndex;
        private static byte[] key;
        public static final int apiLevel;
        private static char key3;
        private static char key1;
        private static char key2;
        private static char key0;

        static {
            // keyIndex feeds the field-name Decode calls as keyIndex - 4 (0) and keyIndex | 0x19
            // (29).
            keyIndex = 4;
            key = new byte[]{};
            apiLevel = 38;
            // In the char-array Decode each of these is XORed with the same long constant and then
            // cast to char, giving the four 16-bit round keys.
            key3 = '\uc92a';
            key1 = '\u7623';
            key2 = '\u19e5';
            key0 = '\u92c2';
        }

        @Override
        public final Object createFromParcel(Parcel parcel) {
            // Everything, including the parcel reads, runs inside this try so that any Throwable
            // leaves through rethrow.
            try {
                // Integrity check; its result is cached in static fields and refreshed after a timeout.
                verification: {
                    Object[] checkResult;
                    // Breaking out of recompute leads to the fresh computation after it. Finishing
                    // recompute normally loads the cached result and breaks out of computed, which
                    // goes straight to the comparison.
                    computed: {
                        recompute: {
                            try {
                                // Color.rgb(0, 0, 0) is 0xFF000000, or -16777216, so the class
                                // code works out to 36, the same code used where the cache is read
                                // and written below.
                                int cacheClassCode = -16777180 - Color.rgb(0, 0, 0);
                                char cacheClassKey = (char) (ViewConfiguration.getKeyRepeatDelay() >> 16);
                                float minVolume = AudioTrack.getMinVolume();
                                Class cacheClass = (Class) ReflectionHelper.loadClass(cacheClassCode, cacheClassKey,
                                        164 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
                                byte fieldCode = (byte) encrypted[17];
                                // Reads the cached time of the last check as a long from a static
                                // field; -1 means no check has been stored, so the result is
                                // recomputed.
                                long lastCheck = cacheClass.getField(Decode(fieldCode, (byte) (fieldCode | 0x28),
                                        (byte) (keyIndex | 0x19))).getLong(null);
                                if (lastCheck == -1L) {
                                    break recompute;
                                }
                                int stampClassLength = TextUtils.lastIndexOf("", '0', 0) + 23;
                                char[] stampClassName = {};
                                Object[] stampClassHolder = new Object[1];
                                Decode(stampClassLength, stampClassName, stampClassHolder);
                                Class<?> stampClass = Class.forName((String) stampClassHolder[0]);
                                int stampMethodLength = 15 - (KeyEvent.getMaxKeyCode() >> 16);
                                char[] stampMethodName = {};
                                Object[] stampMethodHolder = new Object[1];
                                Decode(stampMethodLength, stampMethodName, stampMethodHolder);
                                // Recomputes when more than 1978 units, as returned by the
                                // reflected static method, have passed since lastCheck; otherwise
                                // the cached result is reused.
                                if (lastCheck + 1978L < ((Long) stampClass.getDeclaredMethod(
                                        (String) stampMethodHolder[0]).invoke(null)).longValue()) {
                                    break recompute;
                                }
                            } catch (Exception e) {
                                // Any reflection failure while reading the cache becomes a
                                // RuntimeException that carries no cause.
                                throw new RuntimeException();
                            }
                            // TextUtils.indexOf on an empty string returns -1, so this code is
                            // also 36.
                            int cacheClassCode = 35 - TextUtils.indexOf("", '0');
                            float minVolume = AudioTrack.getMinVolume();
                            Class cacheClass = (Class) ReflectionHelper.loadClass(cacheClassCode,
                                    (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                    164 - KeyEvent.keyCodeFromString(""));
                            byte fieldCode = (byte) (keyIndex - 4);
                            // Uses the same Decode arguments (0, 0x20, encrypted[20]) as the store
                            // after a fresh check, so the load and the store refer to the same
                            // field.
                            checkResult = (Object[]) cacheClass.getField(Decode(fieldCode, (byte) (fieldCode | 0x20),
                                    (byte) encrypted[20])).get(null);
                            break computed;
                        }
                        // Fresh path: obtains a Context through a reflected static no-argument
                        // method before running the check.
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        int contextClassLength = (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 25;
                        char[] contextClassName = {};
                        Object[] contextClassHolder = new Object[1];
                        Decode(contextClassLength, contextClassName, contextClassHolder);
                        Class<?> contextClass = Class.forName((String) contextClassHolder[0]);
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        int contextMethodLength = (globalActionKeyTimeout < 0L ? -1
                                : globalActionKeyTimeout == 0L ? 0 : 1) + 17;
                        char[] contextMethodName = {};
                        Object[] contextMethodHolder = new Object[1];
                        Decode(contextMethodLength, contextMethodName, contextMethodHolder);
                        Context context = (Context) contextClass.getMethod((String) contextMethodHolder[0])
                                .invoke(null, (Object[]) null);
                        // The application context is preferred. With no context at all, break
                        // verification skips both the check and the comparison and goes straight
                        // to reading the parcel.
                        if (context != null) {
                            context = context.getApplicationContext();
                        }
                        if (context == null) {
                            // No context available yet, skip the check.
                            break verification;
                        }
                        int seed;
                        try {
                            // The seed comes from a reflected static method that takes this
                            // Creator as its single Object argument; its Integer result is unboxed
                            // into seed.
                            Object[] seedArgs = {this};
                            byte start = (byte) (key[5] + 1);
                            byte mask = (byte) start;
                            Object[] seedClassHolder = new Object[1];
                            Decode(start, mask, (byte) mask, seedClassHolder);
                            Class<?> seedClass = Class.forName((String) seedClassHolder[0]);
                            byte methodStart = (byte) -key[5];
                            byte methodMask = (byte) -key[5];
                            Object[] seedMethodHolder = new Object[1];
                            Decode(methodStart, (byte) (methodStart - 1), methodMask, seedMethodHolder);
                            seed = (Integer) seedClass.getMethod((String) seedMethodHolder[0], Object.class)
                                    .invoke(null, seedArgs);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        try {
                            // The argument order matches the looked-up signature (Context, int):
                            // the context first, then the seed.
                            Object[] checkArgs = new Object[2];
                            checkArgs[1] = seed;
                            checkArgs[0] = context;
                            Class checkClass = (Class) ReflectionHelper.loadClass(35
                                    - TextUtils.indexOf("", '0'),
                                    (char) (ViewConfiguration.getLongPressTimeout() >> 16),
                                    (ViewConfiguration.getLongPressTimeout() >> 16) + 164);
                            byte methodCode = (byte) encrypted[30];
                            checkResult = (Object[]) checkClass.getMethod(Decode(methodCode, (byte) (methodCode - 3),
                                    (byte) -encrypted[17]), Context.class, int.class).invoke(null, checkArgs);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        int resultClassCode = (byte) KeyEvent.getModifierMetaStateMask() + 37;
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        Class resultClass = (Class) ReflectionHelper.loadClass(resultClassCode,
                                (char) (1 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1)),
                                (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)
                                + 164);
                        byte resultFieldCode = (byte) (keyIndex - 4);
                        // Stores the fresh result in the same static field that the cache path
                        // reads, so later calls within the timeout skip the recomputation.
                        resultClass.getField(Decode(resultFieldCode, (byte) (resultFieldCode | 0x20),
                                (byte) encrypted[20])).set(null, checkResult);
                        long now;
                        try {
                            int stampClassLength = (ViewConfiguration.getEdgeSlop() >> 16) + 22;
                            char[] stampClassName = {};
                            Object[] stampClassHolder = new Object[1];
                            Decode(stampClassLength, stampClassName, stampClassHolder);
                            Class<?> stampClass = Class.forName((String) stampClassHolder[0]);
                            // Color.alpha(0) is 0, so the name length here is 15, the same as on
                            // the cache-read path, which keeps the stored time and the compared
                            // time from the same source.
                            int stampMethodLength = 15 - Color.alpha(0);
                            char[] stampMethodName = {};
                            Object[] stampMethodHolder = new Object[1];
                            Decode(stampMethodLength, stampMethodName, stampMethodHolder);
                            now = ((Long) stampClass.getDeclaredMethod((String) stampMethodHolder[0])
                                    .invoke(null)).longValue();
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Long checkTime = now;
                        Class stampCacheClass = (Class) ReflectionHelper.loadClass(36
                                - (ViewConfiguration.getTouchSlop() >> 8), (char) (-1 - ImageFormat.getBitsPerPixel(0)),
                                View.MeasureSpec.makeMeasureSpec(0, 0) + 164);
                        byte stampFieldCode = (byte) encrypted[17];
                        // The timestamp is written only after the result has been stored, into the
                        // same field read as lastCheck (encrypted[17], | 0x28, keyIndex | 0x19).
                        stampCacheClass.getField(Decode(stampFieldCode, (byte) (stampFieldCode | 0x28),
                                (byte) (keyIndex | 0x19))).set(null, checkTime);
                    }
                    // Element 0 of each int array is compared. On a mismatch, a MismatchReport is
                    // built with both values and 512, and a RuntimeException carrying the actual
                    // value as its message follows.
                    int expected = ((int[]) checkResult[1])[0];
                    int actual = ((int[]) checkResult[0])[0];
                    if (actual != expected) {
                        new MismatchReport(actual, expected, 512);
                        throw new RuntimeException(String.valueOf(actual));
                    }
                }
                // Both lists are read with BiometricSignatureData's class loader, so their
                // elements are resolved by that loader.
                ArrayList values = parcel.readArrayList(BiometricSignatureData.class.getClassLoader());
                ArrayList timestamps = parcel.readArrayList(BiometricSignatureData.class.getClassLoader());
                // The float is read only after a 0 flag. For example, a threshold of 0.5 was
                // written as int 0 followed by float 0.5, while null was written as int 1 alone.
                Float threshold = parcel.readInt() == 0 ? Float.valueOf(parcel.readFloat()) : null;
                // The enum is restored by its constant name; an unknown name makes Enum.valueOf
                // throw IllegalArgumentException, which leaves through rethrow.
                BiometricSignatureData.InputMethod inputMethod = parcel.readInt() == 0
                        ? Enum.valueOf(BiometricSignatureData.InputMethod.class, parcel.readString()) : null;
                return new AutoValue_BiometricSignatureData(values, timestamps, threshold, inputMethod);
            } catch (Throwable thrown) {
                // rethrow always throws itself; its RuntimeException return type only lets this
                // line be written as a throw statement.
                throw rethrow(thrown);
            }
        }

        @Override
        public final Object[] newArray(int size) {
            // Returns a typed array of nulls of the requested size, as the Parcelable.Creator
            // contract expects.
            return new AutoValue_BiometricSignatureData[size];
        }

        /**
         * Decrypts the char pairs in {@code target} with a 16-round TEA variant and stores
         * the first {@code length} chars as a string in {@code container[0]}.
         */
        private static void Decode(
                final int length,
                final char[] target,
                final Object[] container
        ) {
            // The Xtea instance is used here only to hold the loop index.
            final Xtea xtea = new Xtea();
            final char[] result = new char[target.length];
            xtea.index = 0;
            final char[] temp = new char[2];
            // Characters are processed in pairs, so target is expected to have even length.
            while (xtea.index < target.length) {
                temp[0] = target[xtea.index];
                temp[1] = target[xtea.index + 1];
                // sum starts at 58224 and decreases by 40503 per round over 16 rounds; it is an
                // int and is not narrowed.
                int sum = 58224;
                for (int round = 0; round < 16; round++) {
                    // The compound -= narrows the result back to char, so each half stays within
                    // 16 bits after every round.
                    temp[1] -= temp[0] + sum
                            ^ (temp[0] << 4) + (char) (int) (key0 ^ 0x4df6e4b0b52433c5L)
                            ^ (temp[0] >>> 5) + (char) (int) (key1 ^ 0x4df6e4b0b52433c5L);
                    temp[0] -= temp[1] + sum ^ (temp[1] << 4) + (char) (int) (key2 ^ 0x4df6e4b0b52433c5L)
                            ^ (temp[1] >>> 5) + (char) (int) (key3 ^ 0x4df6e4b0b52433c5L);
                    sum -= 40503;
                }
                result[xtea.index] = temp[0];
                result[xtea.index + 1] = temp[1];
                xtea.index += 2;
            }
            // Only the first length chars of the decrypted buffer form the string, so length must
            // not exceed target.length.
            container[0] = new String(result, 0, length);
        }

        /**
         * Decodes a string from the {@code encrypted} byte array.
         *
         * @param lengthCode Determines the length of the decoded string.
         * @param startCode  Determines the value of the first byte.
         * @param keyIndex   Offset into the {@code encrypted} array.
         * @return Returns the decoded string.
         */
        private static String Decode(
                final int lengthCode,
                final short startCode,
                final byte keyIndex
        ) {
            // The parameter keyIndex shadows the static field. position is incremented before each
            // read, so the first source byte used is encrypted[keyIndex + 5].
            int position = keyIndex + 4;
            int value = 114 - startCode;
            // For example, lengthCode 0 gives 28 bytes and lengthCode 3 gives 4.
            final int length = 28 - lengthCode * 8;
            final byte[] source = encrypted;
            final byte[] decoded = new byte[length];
            final int last = length - 1;
            int count;
            if (source == null) {
                count = 0;
                value = last + -value;
            } else {
                count = 0;
            }
            while (true) {
                // The first byte is 114 - startCode; each later byte subtracts the next source
                // byte from the previous value.
                decoded[count] = (byte) value;
                if (count == last) {
                    // new String(byte[], int) uses 0 as the high byte of every char, so each byte
                    // becomes a char from 0 to 255.
                    return new String(decoded, 0);
                }
                position++;
                byte next = source[position];
                count++;
                value += -next;
            }
        }

        /**
         * Decodes a string from the {@code key} byte array into {@code container[0]}.
         *
         * @param start     Determines the value of the first byte.
         * @param mask1     Determines the length of the decoded string.
         * @param mask2     Determines the start offset into {@code key}.
         * @param container Output container.
         */
        private static void Decode(
                final byte start,
                final byte mask1,
                final byte mask2,
                final Object[] container
        ) {
            // The first byte is 106 - start; each later byte adds the next key byte plus 2 to the
            // previous value.
            int value = 106 - start;
            final byte[] source = key;
            // For example, mask1 = 0 gives a 16-byte string and mask2 = 0 makes reading start at
            // key[19], since position is incremented before each read.
            final int length = 16 - mask1 * 3;
            int position = 18 - mask2 * 15;
            final byte[] decoded = new byte[length];
            int count;
            if (source == null) {
                value = position + length + 2;
                count = 0;
            } else {
                count = 0;
            }
            while (true) {
                int next = count + 1;
                position++;
                decoded[count] = (byte) value;
                if (next == length) {
                    // As in the other byte decoder, the high byte of each char is 0.
                    container[0] = new String(decoded, 0);
                    return;
                }
                byte current = source[position];
                count = next;
                value = value + current + 2;
            }
        }

        // Rethrows a checked throwable without declaring it.
        private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            // Because T is erased, the cast has no runtime check, and callers can propagate
            // checked exceptions that they do not declare.
            throw (T) thrown;
        }
    };

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The write order here must stay in step with createFromParcel, which reads positionally.
        parcel.writeList(values());
        parcel.writeList(timestamps());
        // A flag of 1 means null and nothing follows; a flag of 0 is followed by the value.
        if (threshold() == null) {
            parcel.writeInt(1);
        } else {
            parcel.writeInt(0);
            parcel.writeFloat(threshold().floatValue());
        }
        if (inputMethod() == null) {
            parcel.writeInt(1);
            return;
        }
        parcel.writeInt(0);
        // The enum travels by name, so parcels depend on the constant names rather than on their
        // ordinals.
        parcel.writeString(inputMethod().name());
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
}
