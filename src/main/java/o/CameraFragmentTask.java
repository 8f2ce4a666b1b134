/*
 * Acts as a ScannerPreview task callback for a ScannerCameraFragment: layout events go to the
 * fragment, and run compares two ints from a cached Object[] kept in static fields reached by
 * reflection. run first reads a stored time to decide whether the cached array is still fresh. If
 * it is not, run finds a Context, asks a method for an int code, builds a new array from both and
 * stores it with a new time. Every class, method and field name used by reflection is built at run
 * time by the private decoders from the static tables.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Size;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.prirero.android.modules.qrscanner.ScannerCameraFragment;

import java.util.ArrayList;
import java.util.List;

public final class CameraFragmentTask implements ScannerPreview.TaskCallback {
    private ScannerCameraFragment fragment;


    public CameraFragmentTask(ScannerCameraFragment fragment) {
        this.fragment = fragment;
    }

    // Uses the cached result unless the stored time is unset or older than the timeout;
    // otherwise computes the result again and stores it together with the current time.
    @Override
    public void run() {
        try {
            Object[] cached;
            // The labelled blocks pick the path. Breaking out of refresh rebuilds the cache, while
            // breaking out of load skips the rebuild and goes straight to the comparison after the
            // blocks.
            load: {
                refresh: {
                    try {
                        Class<?> holder = (Class<?>) ReflectionHelper.findClass(34
                                - TextUtils.getCapsMode("", 0, 0), (char) Color.alpha(0),
                                View.MeasureSpec.getSize(0) + 200);
                        byte timeFieldKey = encodedA[6];
                        // Reads a static long field of the holder class found just above. A stored
                        // value of -1 means no time has been recorded, so the cache is rebuilt.
                        long storedTime = holder.getField(decodeNameA(timeFieldKey, timeFieldKey, timeFieldKey)).getLong(null);
                        if (storedTime == -1L) {
                            break refresh;
                        }
                        // Length, offset and key for decodeChars come from platform calls instead
                        // of literals, and are passed straight to the decoder.
                        int clockLength = 22 - Color.red(0);
                        int clockOffset = View.MeasureSpec.getMode(0);
                        char clockKey = (char) (KeyEvent.keyCodeFromString("") + 18887);
                        Object[] clockName = new Object[1];
                        decodeChars(clockLength, clockOffset, clockKey, clockName);
                        Class<?> clockClass = Class.forName((String) clockName[0]);
                        float maxVolume = AudioTrack.getMaxVolume();
                        int timeLength = (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 14;
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        int timeOffset = 22 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                        char timeKey = (char) (56069 - TextUtils.indexOf("", '0', 0, 0));
                        Object[] timeName = new Object[1];
                        decodeChars(timeLength, timeOffset, timeKey, timeName);
                        // The cache counts as stale once the value returned by the decoded static
                        // method is more than 1952 above the stored time. For example, a stored
                        // 10000 stays fresh up to a current 11952 and is rebuilt at 11953.
                        if (storedTime + 1952L < ((Long) clockClass.getDeclaredMethod((String) timeName[0]).invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        // Any failure while reading the time, such as a missing field or method,
                        // becomes a bare RuntimeException, so the original cause is not kept.
                        throw new RuntimeException();
                    }
                    // Fresh path: reads the cached array from a second static field of the holder.
                    // Its name is decoded with a key one lower than the time field's key.
                    Class<?> holder = (Class<?>) ReflectionHelper.findClass(34
                            - (ViewConfiguration.getEdgeSlop() >> 16), (char) TextUtils.getCapsMode("", 0, 0),
                            200 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                    byte cacheFieldKey = (byte) (encodedA[6] - 1);
                    cached = (Object[]) holder.getField(decodeNameA(cacheFieldKey, cacheFieldKey, cacheFieldKey)).get(null);
                    break load;
                }
                // Stale path: decodes a class name and the name of a static no-argument method on
                // it, then calls that method to obtain a Context.
                int ownerLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 26;
                int ownerOffset = (ViewConfiguration.getJumpTapTimeout() >> 16) + 37;
                float scrollFriction = ViewConfiguration.getScrollFriction();
                char ownerKey = (char) (18056 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                Object[] ownerName = new Object[1];
                decodeChars(ownerLength, ownerOffset, ownerKey, ownerName);
                Class<?> ownerClass = Class.forName((String) ownerName[0]);
                int getterLength = TextUtils.indexOf("", '0', 0) + 19;
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                int getterOffset = 64 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
                char getterKey = (char) (28555 - View.resolveSizeAndState(0, 0, 0));
                Object[] getterName = new Object[1];
                decodeChars(getterLength, getterOffset, getterKey, getterName);
                Context context = (Context) ownerClass.getMethod((String) getterName[0]).invoke(null, (Object[]) null);

                // A non-null context is replaced by its application context before use. A null one
                // ends run without touching the cache or the stored time.
                if (context != null) {
                    context = context.getApplicationContext();
                }

                if (context == null) {
                    return;
                }

                int code;
                try {
                    // Passes this task as the only argument to a static method named at run time.
                    // Its Integer result becomes the code handed to the factory method below.
                    Object[] codeArgs = {this};
                    byte classKey = encodedC[25];
                    Object[] codeClassName = new Object[1];
                    decodeBytes(classKey, classKey, classKey, codeClassName);
                    Class<?> codeClass = Class.forName((String) codeClassName[0]);
                    byte methodIndexKey = (byte) -encodedC[31];
                    byte methodValueKey = encodedC[9];
                    byte methodLengthKey = encodedC[25];
                    Object[] codeMethodName = new Object[1];
                    decodeBytes(methodIndexKey, methodValueKey, methodLengthKey, codeMethodName);
                    code = ((Integer) codeClass.getMethod((String) codeMethodName[0], Object.class).invoke(null, codeArgs)).intValue();
                } catch (Throwable e) {
                    // Reflective calls wrap what the target throws in an
                    // InvocationTargetException, so the cause is rethrown when present to surface
                    // the target's own error. Otherwise the reflection failure itself is rethrown.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // The arguments are the application context, the code from the previous step
                    // and the fixed value 4. They match a method whose parameters are a class
                    // named at run time followed by two ints.
                    Object[] args = new Object[3];
                    args[2] = 4;
                    args[1] = code;
                    args[0] = context;
                    byte classKey = encodedB[32];
                    Class<?> factoryClass = Class.forName(decodeNameB(classKey, (byte) (classKey - 1), encodedB[32]));
                    byte methodIndexKey = (byte) (encodedB[32] - 1);
                    byte methodLengthKey = encodedB[32];
                    String methodName = decodeNameB(methodIndexKey, methodLengthKey, (byte) (methodLengthKey - 1));
                    Class<?>[] parameterTypes = new Class<?>[3];
                    byte typeIndexKey = (byte) (keyC >>> 1);
                    byte typeValueKey = (byte) -encodedC[32];
                    byte typeLengthKey = encodedC[9];
                    Object[] typeName = new Object[1];
                    decodeBytes(typeIndexKey, typeValueKey, typeLengthKey, typeName);
                    parameterTypes[0] = Class.forName((String) typeName[0]);
                    parameterTypes[1] = int.class;
                    parameterTypes[2] = int.class;
                    // The returned array replaces the cache. It must hold int arrays at indexes 0
                    // and 1 for the comparison that follows the labelled blocks.
                    cached = (Object[]) factoryClass.getMethod(methodName, parameterTypes).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The new array is stored before the time. A failure while reading the clock
                // therefore leaves a new cache paired with the previous time, which is checked
                // again on the next run.
                Class<?> holder = (Class<?>) ReflectionHelper.findClass(33
                        - ExpandableListView.getPackedPositionChild(0L), (char) (-1 - TextUtils.lastIndexOf("", '0')),
                        Color.blue(0) + 200);
                byte cacheFieldKey = (byte) (encodedA[6] - 1);
                holder.getField(decodeNameA(cacheFieldKey, cacheFieldKey, cacheFieldKey)).set(null, cached);
                long now;
                try {
                    // Reads the current clock value the same way the freshness check does, and
                    // turns any failure into a bare RuntimeException.
                    int clockLength = 22 - View.MeasureSpec.makeMeasureSpec(0, 0);
                    int clockOffset = View.MeasureSpec.getMode(0);
                    char clockKey = (char) (TextUtils.getOffsetAfter("", 0) + 18887);
                    Object[] clockName = new Object[1];
                    decodeChars(clockLength, clockOffset, clockKey, clockName);
                    Class<?> clockClass = Class.forName((String) clockName[0]);
                    int timeLength = 15 - Color.alpha(0);
                    int timeOffset = (byte) KeyEvent.getModifierMetaStateMask() + 23;
                    char timeKey = (char) (View.MeasureSpec.getSize(0) + 56070);
                    Object[] timeName = new Object[1];
                    decodeChars(timeLength, timeOffset, timeKey, timeName);
                    now = ((Long) clockClass.getDeclaredMethod((String) timeName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                // Boxed to Long because Field.set takes an Object; reflection unboxes it again
                // when writing the long field.
                Long time = now;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                Class<?> timeHolder = (Class<?>) ReflectionHelper.findClass((elapsedRealtime < 0L ? -1
                        : elapsedRealtime == 0L ? 0 : 1) + 33,
                        (char) ((currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) - 1),
                        TextUtils.lastIndexOf("", '0', 0) + 201);
                byte timeFieldKey = encodedA[6];
                timeHolder.getField(decodeNameA(timeFieldKey, timeFieldKey, timeFieldKey)).set(null, time);
            }

            // Compares the first int of the array at index 1 with the first int of the array at
            // index 0. When they match, run ends; when they differ, both lookups below run.
            int expected = ((int[]) cached[1])[0];
            int actual = ((int[]) cached[0])[0];
            if (actual != expected) {
                List<Object> list = new ArrayList<>();
                Object first;
                try {
                    Object[] args = {cached};
                    // Each of the two static methods receives the whole cached array as its only
                    // argument, and their results are added to the list in order.
                    first = ((Class<?>) ReflectionHelper.findClass(Color.red(0) + 17,
                            (char) Gravity.getAbsoluteGravity(0, 0),
                            1640 - (ViewConfiguration.getWindowTouchSlop() >> 8)))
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
                    Object[] args = {cached};
                    int classLength = 17 - TextUtils.getTrimmedLength("");
                    char classKey = (char) TextUtils.indexOf("", "", 0, 0);
                    long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                    second = ((Class<?>) ReflectionHelper.findClass(classLength, classKey,
                            1641 - (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1)))
                            .getMethod("IconCompatParcelizer", Object[].class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                list.add(second);
                Toast.makeText(null, actual + ((Integer) null).intValue(), Toast.LENGTH_LONG)
                    .show();
            }
        } catch (Throwable t) {
            // rethrow lets any throwable, including checked causes unwrapped above, leave run
            // unchanged even though run declares no checked exceptions.
            throw rethrow(t);
        }
    }

    @Override
    public void onLayout(LayoutInfo info) {
        // Hands each layout event to the fragment's static handler, together with the fragment
        // this task was created for.
        ScannerCameraFragment.handleLayout(fragment, info);
    }

    @Override
    public Size getSize() {
        // No size is supplied, so callers always get null.
        return null;
    }

    /**
     * Table and seed read by decodeChars. Each output char mixes a table char with a value built
     * from its position, this seed and the key.
     */
    private static char[] encodedChars = new char[]{};
    private static long seed = 4834982976593597953L;

    /**
     * Table of byte steps read by decodeNameA. keyA and keyB are not read in this class, while
     * keyC feeds one key in run.
     */
    public static final byte[] encodedA = new byte[]{};
    public static final int keyA = 126;

    // Builds a string of lengthSeed * 15 + 5 bytes from encodedA; the result is returned.
    private static String decodeNameA(int lengthSeed, int valueSeed, int indexSeed) {
        // Start index, first byte and length are each linear in one seed. A length seed of 1 gives
        // a 20-byte string, and each later byte is the previous one minus the next table byte.
        int index = 23 - indexSeed * 19;
        int value = 119 - valueSeed * 46;
        int length = lengthSeed * 15 + 5;
        byte[] data = encodedA;
        byte[] out = new byte[length];
        int last = length - 1;
        int pos = 0;
        if (data == null) {
            int previousIndex = index;
            index++;
            value = last + -previousIndex;
        }
        while (true) {
            out[pos] = (byte) value;
            if (pos == last) {
                // Each stored value keeps only its low 8 bits. The bytes become chars through the
                // String constructor that takes a high byte, given here as 0.
                return new String(out, 0);
            }
            pos++;
            byte step = data[index];
            index++;
            value += -step;
        }
    }

    // Builds a string of 33 - lengthSeed * 28 bytes from encodedB; the result is returned.
    private static String decodeNameB(byte indexSeed, short lengthSeed, short valueSeed) {
        int index = 36 - indexSeed * 32;
        byte[] data = encodedB;
        int value = 119 - valueSeed * 8;
        // A length seed of 1 gives 5 bytes. Here each later byte is the previous one plus the
        // table step, the opposite sign to decodeNameA.
        int length = 33 - lengthSeed * 28;
        byte[] out = new byte[length];
        int pos = 0;
        if (data == null) {
            index++;
            value = length + value;
        }
        while (true) {
            int next = pos + 1;
            out[pos] = (byte) value;
            if (next == length) {
                return new String(out, 0);
            }
            byte step = data[index];
            index++;
            pos = next;
            value = step + value;
        }
    }

    public static final byte[] encodedB = {};
    public static final int keyB = 65;

    // Builds a string of lengthSeed * 7 + 16 bytes from encodedC into result[0].
    private static void decodeBytes(int indexSeed, byte valueSeed, int lengthSeed, Object[] result) {
        // The start index is 40 minus the index seed and is advanced before each read, so the
        // first table entry used is at 41 minus the seed. Each later byte subtracts the step and a
        // further 4; a length seed of 0 gives 16 bytes.
        int index = 40 - indexSeed;
        int length = lengthSeed * 7 + 16;
        int value = 106 - valueSeed;
        byte[] data = encodedC;
        byte[] out = new byte[length];
        int pos = 0;
        if (data == null) {
            value = length - index - 4;
        }
        while (true) {
            index++;
            int next = pos + 1;
            out[pos] = (byte) value;
            if (next == length) {
                result[0] = new String(out, 0);
                return;
            }
            byte step = data[index];
            pos = next;
            value = value - step - 4;
        }
    }

    private static byte[] encodedC = new byte[]{};
    public static final int keyC = 74;

    // Builds a string of the given length from encodedChars, starting at offset, into result[0].
    private static void decodeChars(int length, int offset, char key, Object[] result) {
        // A LoopCounter object holds the position for both passes in place of a local int.
        LoopCounter counter = new LoopCounter();
        long[] values = new long[length];
        counter.index = 0;
        while (counter.index < length) {
            // For position p, the table char at offset plus p is XORed with the fixed mask, then
            // with p times the mask XOR seed, and with the key. Only the low 16 bits survive the
            // casts to int and char.
            values[counter.index] = (char) (int) (encodedChars[counter.index + offset] ^ 0xe82378a7f3c12e8dL)
                    ^ counter.index * (0xe82378a7f3c12e8dL ^ seed) ^ key;
            counter.index++;
        }
        char[] chars = new char[length];
        counter.index = 0;
        while (counter.index < length) {
            chars[counter.index] = (char) (int) values[counter.index];
            counter.index++;
        }
        result[0] = new String(chars);
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so the given throwable is thrown as it is. The
        // declared RuntimeException return type lets callers write throw rethrow(t), which ends
        // the block for the compiler.
        throw (T) thrown;
    }
}
