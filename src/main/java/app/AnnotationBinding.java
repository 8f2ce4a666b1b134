/*
 * Wraps either an annotation provider or a form element as an immutable binding with value-based
 * equality, and guards access to the annotation behind a reflective check. resolveAnnotation reads
 * a cached result array and a timestamp from static fields of a reflectively resolved class. It
 * rebuilds the array when the timestamp is -1 or more than 1936 behind the current clock value,
 * then writes both back. It then compares two int slots of the array: a match, or a missing
 * context, returns the annotation, and a mismatch runs two more reflective calls and ends in a
 * NullPointerException. The names of the classes, fields and methods it uses come from the private
 * decode helpers, which turn seeds and keys into strings using the static tables.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.pspdfkit.internal.ik;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Immutable after construction; the two public final fields are its whole identity for equals and
 * hashCode.
 */
public final class AnnotationBinding {

    public static final byte[] REFLECTION_NAME_DATA = {};
    public static final int REFLECTION_NAME_SEED;
    public static final byte[] FIELD_NAME_DATA;
    public static final int FIELD_NAME_SEED;
    /**
     * Table read by decodeLookupName; its entries also supply the seeds, offsets and lengths
     * passed to that helper.
     */
    private static byte[] lookupNameData;
    public static final int LOOKUP_NAME_SEED;
    /**
     * Mixed into every character by decodeString, together with a second constant, so each decoded
     * name depends on it.
     */
    private static long stringKey;

    /**
     * Null whenever the binding was built from an annotation provider.
     */
    public final FormElement formElement;

    /**
     * Null whenever the binding was built from a form element, so resolveAnnotation then returns
     * null.
     */
    public final AnnotationProvider annotation;

    static {
        REFLECTION_NAME_SEED = 185;
        FIELD_NAME_DATA = new byte[]{};
        FIELD_NAME_SEED = 71;
        lookupNameData = new byte[]{};
        LOOKUP_NAME_SEED = 143;
        // Assigned in the static initializer, so it is set before any decode call can run.
        stringKey = 5803354506517017161L;
    }

    /**
     * Leaves formElement null, so this binding's identity rests on the annotation alone.
     */
    public AnnotationBinding(AnnotationProvider annotation) {
        ik.a(annotation, "annotation");
        this.annotation = annotation;
        this.formElement = null;
    }

    /**
     * Leaves annotation null, so resolveAnnotation on this binding can only return null.
     */
    public AnnotationBinding(FormElement formElement) {
        ik.a(formElement, "formElement");
        this.formElement = formElement;
        this.annotation = null;
    }

    /**
     * Returns the stored annotation after a cached check; the labeled blocks pick one of three
     * paths: reuse the cached array, rebuild it, or return early when no context is found.
     */
    public final AnnotationProvider resolveAnnotation() {
        try {
            Object[] storedData;
            cached: {
                // Reuses the stored data unless it is missing or stale.
                refresh: {
                    try {
                        Class cacheClass = (Class) ReflectionHelper.resolveClass(34
                                - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                (char) (ExpandableListView.getPackedPositionChild(0L) + 1),
                                200 - (android.os.Process.myPid() >> 22));
                        byte fieldSeed = (byte) -FIELD_NAME_DATA[6];
                        // A value of -1 in this field means nothing has been cached yet, and
                        // control goes straight to the rebuild path.
                        long timestamp = cacheClass.getField(decodeFieldName(fieldSeed, fieldSeed, fieldSeed)).getLong(null);
                        if (timestamp == -1L) {
                            break refresh;
                        }
                        int classKey = (ViewConfiguration.getTouchSlop() >> 8) + 3989;
                        char[] encodedClassName = {};
                        Object[] classNameResult = new Object[1];
                        decodeString(classKey, encodedClassName, classNameResult);
                        Class<?> clockClass = Class.forName((String) classNameResult[0]);
                        int methodKey = 12781 - KeyEvent.normalizeMetaState(0);
                        char[] encodedMethodName = {};
                        Object[] methodNameResult = new Object[1];
                        decodeString(methodKey, encodedMethodName, methodNameResult);
                        // Staleness window: with a stored timestamp of 10000, a clock value of
                        // 11936 still reuses the cache (11936 is not below 11936), and 11937
                        // forces a rebuild.
                        if (timestamp + 1936L < ((Long) clockClass.getDeclaredMethod((String) methodNameResult[0]).invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        // Any reflective failure while reading the clock becomes a
                        // RuntimeException with no message and no cause.
                        throw new RuntimeException();
                    }
                    int cacheClassKey = View.resolveSize(0, 0) + 34;
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    Class cacheClass = (Class) ReflectionHelper.resolveClass(cacheClassKey,
                            (char) (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                            (ViewConfiguration.getEdgeSlop() >> 16) + 200);
                    byte fieldSeed = (byte) (FIELD_NAME_DATA[6] + 1);
                    // The cached array sits in a different field from the timestamp; its seed is
                    // one above the timestamp field's seed.
                    storedData = (Object[]) cacheClass.getField(decodeFieldName(fieldSeed, fieldSeed, fieldSeed)).get(null);
                    // Skips the rebuild and goes straight to the comparison at the end.
                    break cached;
                }
                float scrollFriction = ViewConfiguration.getScrollFriction();
                int providerKey = (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 27526;
                char[] encodedProviderName = {};
                Object[] providerNameResult = new Object[1];
                decodeString(providerKey, encodedProviderName, providerNameResult);
                Class<?> contextProviderClass = Class.forName((String) providerNameResult[0]);
                int getterKey = MotionEvent.axisFromString("") + 42944;
                char[] encodedGetterName = {};
                Object[] getterNameResult = new Object[1];
                decodeString(getterKey, encodedGetterName, getterNameResult);
                // The getter is invoked as a static method with no arguments; the returned value
                // is cast to Context.
                Context context = (Context) contextProviderClass.getMethod((String) getterNameResult[0]).invoke(null, (Object[]) null);
                if (context != null) {
                    context = context.getApplicationContext();
                }
                // Without a context nothing can be rebuilt, so the annotation is returned and the
                // comparison is skipped entirely.
                if (context == null) {
                    return annotation;
                }
                int token;
                try {
                    Object[] tokenArgs = {this};
                    byte classSeed = lookupNameData[32];
                    byte classLength = lookupNameData[25];
                    Object[] classNameResult = new Object[1];
                    decodeLookupName(classSeed, classLength, classLength, classNameResult);
                    Class<?> tokenClass = Class.forName((String) classNameResult[0]);
                    // 143 & 0x38 keeps bits 3 to 5 of the seed constant, which gives 8.
                    byte methodSeed = (byte) (LOOKUP_NAME_SEED & 0x38);
                    byte methodOffset = lookupNameData[31];
                    byte methodLength = lookupNameData[25];
                    Object[] methodNameResult = new Object[1];
                    decodeLookupName(methodSeed, methodOffset, methodLength, methodNameResult);
                    // Passes this binding as the single Object argument; the Integer result is
                    // unboxed into the token used in the next call.
                    token = ((Integer) tokenClass.getMethod((String) methodNameResult[0], Object.class).invoke(null, tokenArgs)).intValue();
                } catch (Throwable e) {
                    // Unwraps the reflective wrapper so the invoked method's own exception is
                    // rethrown instead; a throwable without a cause is rethrown as is.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] dataArgs = new Object[3];
                    dataArgs[2] = 4;
                    dataArgs[1] = token;
                    dataArgs[0] = context;
                    byte classSeed = (byte) (REFLECTION_NAME_DATA[39] + 1);
                    byte classLength = (byte) -REFLECTION_NAME_DATA[39];
                    Class<?> dataClass = Class.forName(decodeReflectionName(classSeed, classLength, (byte) (classLength - 1)));
                    byte methodSeed = (byte) -REFLECTION_NAME_DATA[39];
                    String methodName = decodeReflectionName(methodSeed, (byte) (methodSeed - 1), (byte) -REFLECTION_NAME_DATA[39]);
                    Class[] parameterTypes = new Class[3];
                    byte typeSeed = lookupNameData[25];
                    byte typeLength = lookupNameData[7];
                    Object[] typeNameResult = new Object[1];
                    decodeLookupName(typeSeed, (byte) (typeSeed | 0x25), typeLength, typeNameResult);
                    parameterTypes[0] = Class.forName((String) typeNameResult[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    // Called as a static method with (context, token, 4); the first parameter type
                    // is itself resolved by name.
                    storedData = (Object[]) dataClass.getMethod(methodName, parameterTypes).invoke(null, dataArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                float length = PointF.length(0.0F, 0.0F);
                Class cacheClass = (Class) ReflectionHelper.resolveClass((length > 0.0F ? 1
                        : length == 0.0F ? 0 : -1) + 34, (char) View.combineMeasuredStates(0, 0),
                        TextUtils.getTrimmedLength("") + 200);
                byte dataFieldSeed = (byte) (FIELD_NAME_DATA[6] + 1);
                // Caches the fresh array before the timestamp is written, so the -1 check on the
                // next call sees both fields set.
                cacheClass.getField(decodeFieldName(dataFieldSeed, dataFieldSeed, dataFieldSeed)).set(null, storedData);
                long now;
                try {
                    int classKey = Color.rgb(0, 0, 0) + 16781205;
                    char[] encodedClassName = {};
                    Object[] classNameResult = new Object[1];
                    decodeString(classKey, encodedClassName, classNameResult);
                    Class<?> clockClass = Class.forName((String) classNameResult[0]);
                    int methodKey = Color.blue(0) + 12781;
                    char[] encodedMethodName = {};
                    Object[] methodNameResult = new Object[1];
                    decodeString(methodKey, encodedMethodName, methodNameResult);
                    now = ((Long) clockClass.getDeclaredMethod((String) methodNameResult[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long timestamp = now;
                int timestampClassKey = View.combineMeasuredStates(0, 0) + 34;
                char timestampClassChar = (char) (ViewConfiguration.getTapTimeout() >> 16);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                Class timestampClass = (Class) ReflectionHelper.resolveClass(timestampClassKey, timestampClassChar,
                        201 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
                byte timestampFieldSeed = (byte) -FIELD_NAME_DATA[6];
                // Records the clock value read just above, which starts a new 1936-wide window.
                timestampClass.getField(decodeFieldName(timestampFieldSeed, timestampFieldSeed, timestampFieldSeed)).set(null, timestamp);
            }
            // Slot 1 holds the expected value and slot 0 the actual one; each is the first element
            // of an int array.
            int expected = ((int[]) storedData[1])[0];
            int actual = ((int[]) storedData[0])[0];
            if (actual != expected) {
                // Collects the results of the two reflective calls below.
                List list = new ArrayList<>();
                Object first;
                try {
                    Object[] args = {storedData};
                    int classKey = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 17;
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    float maxVolume = AudioTrack.getMaxVolume();
                    first = ((Class) ReflectionHelper.resolveClass(classKey,
                            (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                            1641 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)))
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
                    Object[] args = {storedData};
                    int classKey = Color.red(0) + 17;
                    char classChar = (char) Drawable.resolveOpacity(0, 0);
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    second = ((Class) ReflectionHelper.resolveClass(classKey, classChar,
                            (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 1639))
                            .getMethod("IconCompatParcelizer", Object[].class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                list.add(second);
                // Unboxing null throws a NullPointerException here.
                Toast.makeText(null, actual + ((Integer) null).intValue(), 1).show();
            }
            // Reached when both slots match, for both a reused and a freshly built array.
            return annotation;
        } catch (Throwable thrown) {
            // rethrow lets checked throwables leave this method without a throws clause.
            throw rethrow(thrown);
        }
    }

    @Override
    public final int hashCode() {
        // Hashes both fields, so a binding built from an annotation and one built from a form
        // element with null on the other side hash by their one non-null value.
        return Objects.hash(annotation, formElement);
    }

    @Override
    public final boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof AnnotationBinding)) {
            return false;
        }

        AnnotationBinding that = (AnnotationBinding) obj;
        // Both fields must match, and two nulls count as equal, so bindings built from the same
        // annotation are equal.
        return Objects.equals(annotation, that.annotation) && Objects.equals(formElement, that.formElement);
    }

    /**
     * Output goes into result[0]; an empty encoded array produces an empty string whatever the
     * key.
     */
    private static void decodeString(int key, char[] encoded, Object[] result) {
        DecoderState state = new DecoderState();
        state.key = key;
        int length = encoded.length;
        long[] mixed = new long[length];
        state.index = 0;
        while (state.index < encoded.length) {
            // At index 0 the index-times-key term is zero, so the first character depends only on
            // the encoded char and the combined constant.
            mixed[state.index] = encoded[state.index] ^ (long) state.index * state.key
                    ^ (stringKey ^ 0xf40360c32ba3adc4L);
            state.index++;
        }
        char[] decoded = new char[length];
        state.index = 0;
        while (state.index < encoded.length) {
            // Keeps only the low 16 bits of each mixed long.
            decoded[state.index] = (char) (int) mixed[state.index];
            state.index++;
        }
        result[0] = new String(decoded);
    }

    /**
     * Each byte of the output is the running sum of the start value and the table bytes read so
     * far; the name has length*15+5 bytes.
     */
    private static String decodeFieldName(byte seed, short length, short offset) {
        int value = 119 - seed * 46;
        int size = length * 15 + 5;
        byte[] data = FIELD_NAME_DATA;
        // With offset 1 this starts at 3, and because position is raised before each read, the
        // first table byte read is data[4].
        int position = 22 - offset * 19;
        byte[] out = new byte[size];
        int last = size - 1;
        int index;
        // A null table would shift the start value by the index of the last byte.
        if (data == null) {
            value += last;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            position++;
            out[index] = (byte) value;
            if (index == last) {
                // The two-argument String constructor uses 0 as the high byte, so each output byte
                // becomes a char from 0 to 255.
                return new String(out, 0);
            }
            index++;
            // Bytes wrap modulo 256 when stored, so overflow of the running sum only affects the
            // high bits, which are dropped.
            value = data[position] + value;
        }
    }

    /**
     * Same running-sum scheme, except that each step adds the table byte plus 3; with seed 1 the
     * first byte is 119.
     */
    private static String decodeReflectionName(short seed, byte length, short offset) {
        byte[] data = REFLECTION_NAME_DATA;
        int value = seed * 20 + 99;
        // With length 1 the name has 48 bytes.
        int size = length * 43 + 5;
        // The table is read from data[offset*47+4] onward, with the position raised after each
        // read.
        int position = offset * 47 + 4;
        byte[] out = new byte[size];
        int last = size - 1;
        int index;
        if (data == null) {
            value = position + last + 3;
            position++;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            out[index] = (byte) value;
            if (index == last) {
                return new String(out, 0);
            }
            index++;
            byte next = data[position];
            position++;
            value = value + next + 3;
        }
    }

    /**
     * Writes its string into result[0] instead of returning it; the first byte is seed+97.
     */
    private static void decodeLookupName(byte seed, short offset, byte length, Object[] result) {
        int value = seed + 97;
        byte[] data = lookupNameData;
        int position = 40 - offset;
        // With length 0 the name still has 16 bytes.
        int size = length * 7 + 16;
        byte[] out = new byte[size];
        int last = size - 1;
        int index;
        if (data == null) {
            value = position + value - 4;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            out[index] = (byte) value;
            // Raised before the read, so with offset 0 the first table byte used is data[41].
            position++;
            if (index == last) {
                result[0] = new String(out, 0);
                return;
            }
            index++;
            // Each step adds the table byte minus 4 to the running value.
            value = value + data[position] - 4;
        }
    }

    /**
     * The unchecked cast to T is erased at runtime, so the original throwable is rethrown
     * unchanged; the RuntimeException return type lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
