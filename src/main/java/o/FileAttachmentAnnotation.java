/*
 * Defines a fixed-size, non-resizable file attachment annotation that may carry a resource, which
 * is read under a lock. Before getType returns FILE, it runs a cached check through reflection.
 * Class and member names come from three private decoders fed by the static tables. A state array
 * and a stamp live in static fields of a class from ReflectionHelper, and the state is rebuilt
 * through two reflected calls when the stamp is unset or too old.
 */
package o;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.RectF;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.a9;
import com.pspdfkit.internal.c1;
import com.pspdfkit.internal.q1;

import java.util.ArrayList;

public class FileAttachmentAnnotation extends AnnotationBase {
    /**
     * Shared input for decodeString; its entries supply the keys and steps for the reflected names
     * in getType.
     */
    public static final byte[] stringData;
    public static final int stringKey;
    /**
     * Step table for decodeBytes, which builds the helper class and method names used when the
     * state is rebuilt.
     */
    private static byte[] seedBytes;

    public static final int magicNumber;
    /**
     * Mixed into every character decodeChars produces, so changing it changes each name that
     * decoder yields.
     */
    private static int keySeed;

    private c1 resource;

    static {
        stringData = new byte[]{};
        stringKey = 229;
        seedBytes = new byte[]{};
        magicNumber = 83;
        keySeed = -1043491722;
    }

    @Override
    public final AnnotationType getType() {
        try {
            Object[] state;
            // Leaving this block normally means the state came from the static field; falling out
            // of refresh runs the rebuild below first.
            check: {
                // Reached when the stored values are missing or outdated
                refresh: {
                    try {
                        float complexToFloat = TypedValue.complexToFloat(0);
                        // These arguments reduce to 36, character 0 and 164, the same values every
                        // resolveClass call in this method receives.
                        Class holderClass = (Class) ReflectionHelper.resolveClass((complexToFloat > 0.0F ? 1
                                : complexToFloat == 0.0F ? 0 : -1) + 36, (char) (TextUtils.indexOf("", '0') + 1),
                                164 - TextUtils.getCapsMode("", 0, 0));
                        byte lengthKey = (byte) stringData[10];
                        byte startKey = (byte) stringData[15];
                        long timestamp = holderClass.getField(decodeString(lengthKey, startKey, (byte) startKey)).getLong(null);
                        // A stamp of -1 sends control straight to the rebuild.
                        if (timestamp == -1L) {
                            break refresh;
                        }
                        // Stored state is reused while the reflected reading stays at most 1879
                        // above the stamp: with stamp 1000 the limit is 2879, so a reading of 2879
                        // reuses it and 2880 rebuilds.
                        long expiry = timestamp + 1879L;
                        char[] encodedClass = {};
                        int shift = 5 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                        int delta = KeyEvent.keyCodeFromString("") + 104;
                        int length = 22 - KeyEvent.keyCodeFromString("");
                        Object[] classNameOut = new Object[1];
                        decodeChars(encodedClass, true, shift, delta, length, classNameOut);
                        Class<?> targetClass = Class.forName((String) classNameOut[0]);
                        char[] encodedMethod = {};
                        int methodShift = 13 - ExpandableListView.getPackedPositionChild(0L);
                        int methodDelta = TextUtils.lastIndexOf("", '0', 0, 0) + 109;
                        int methodLength = 14 - MotionEvent.axisFromString("");
                        Object[] methodNameOut = new Object[1];
                        decodeChars(encodedMethod, true, methodShift, methodDelta, methodLength, methodNameOut);
                        if (expiry < ((Long) targetClass.getDeclaredMethod((String) methodNameOut[0]).invoke(null)).longValue()) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        // Any reflection failure here, such as a missing field or method, surfaces
                        // as a bare RuntimeException without the original cause.
                        throw new RuntimeException();
                    }
                    Class holderClass = (Class) ReflectionHelper.resolveClass(36
                            - View.MeasureSpec.makeMeasureSpec(0, 0),
                            (char) (ViewConfiguration.getWindowTouchSlop() >> 8),
                            Gravity.getAbsoluteGravity(0, 0) + 164);
                    byte[] data = stringData;
                    byte key = (byte) data[15];
                    state = (Object[]) holderClass.getField(decodeString(key, (byte) key, (byte) data[14])).get(null);
                    break check;
                }
                int intValue;
                try {
                    // The helper gets this annotation as its only argument and must return an
                    // Integer, which seeds the new state.
                    Object[] arguments = {this};
                    byte seed = (byte) seedBytes[5];
                    byte previousSeed = (byte) (seed - 1);
                    Object[] classNameOut = new Object[1];
                    decodeBytes(seed, previousSeed, (byte) previousSeed, classNameOut);
                    Class<?> helperClass = Class.forName((String) classNameOut[0]);
                    byte methodSeed = (byte) (seedBytes[5] - 1);
                    byte methodOffset = (byte) seedBytes[5];
                    Object[] methodNameOut = new Object[1];
                    decodeBytes(methodSeed, (byte) methodSeed, methodOffset, methodNameOut);
                    intValue = (Integer) helperClass.getMethod((String) methodNameOut[0], Object.class).invoke(null, arguments);
                } catch (Throwable th) {
                    // Reflection wraps the invoked method's own exceptions, so the cause is
                    // rethrown to surface the original failure; other throwables pass through
                    // unchanged.
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                try {
                    Object[] arguments = {intValue};
                    // A static int-taking method on the holder class turns the helper result into
                    // the new state array.
                    state = (Object[]) ((Class) ReflectionHelper.resolveClass(36 - Color.alpha(0),
                            (char) (-1 - ImageFormat.getBitsPerPixel(0)), -16777052 - Color.rgb(0, 0, 0)))
                            .getMethod(decodeString((byte) -stringData[33], (byte) stringData[10], (byte) stringData[38]), int.class)
                            .invoke(null, arguments);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                Class holderClass = (Class) ReflectionHelper.resolveClass(36
                        - ExpandableListView.getPackedPositionGroup(0L), (char) (-1 - TextUtils.lastIndexOf("", '0')),
                        KeyEvent.getDeadChar(0, 0) + 164);
                byte[] data = stringData;
                byte key = (byte) data[15];
                // The state is stored before the stamp is written, so the stamp changes only once
                // new state is in place.
                holderClass.getField(decodeString(key, (byte) key, (byte) data[14])).set(null, state);
                long now;
                try {
                    char[] encodedClass = {};
                    int shift = View.combineMeasuredStates(0, 0) + 5;
                    int delta = (ViewConfiguration.getPressedStateDuration() >> 16) + 104;
                    float maxVolume = AudioTrack.getMaxVolume();
                    int length = 23 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                    Object[] classNameOut = new Object[1];
                    decodeChars(encodedClass, true, shift, delta, length, classNameOut);
                    Class<?> targetClass = Class.forName((String) classNameOut[0]);
                    char[] encodedMethod = {};
                    int methodShift = TextUtils.indexOf("", '0') + 15;
                    int methodDelta = (KeyEvent.getMaxKeyCode() >> 16) + 108;
                    float minVolume = AudioTrack.getMinVolume();
                    int methodLength = (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 15;
                    Object[] methodNameOut = new Object[1];
                    decodeChars(encodedMethod, true, methodShift, methodDelta, methodLength, methodNameOut);
                    // This reading becomes the new stamp that the reuse test above measures
                    // against.
                    now = ((Long) targetClass.getDeclaredMethod((String) methodNameOut[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long nowValue = now;
                Class timestampClass = (Class) ReflectionHelper.resolveClass(View.MeasureSpec.getSize(0) + 36,
                        (char) View.getDefaultSize(0, 0), 164 - ExpandableListView.getPackedPositionType(0L));
                byte[] timestampData = stringData;
                byte lengthKey = (byte) timestampData[10];
                byte startKey = (byte) timestampData[15];
                timestampClass.getField(decodeString(lengthKey, startKey, (byte) startKey)).set(null, nowValue);
            }
            // The state layout is fixed: indexes 0 and 1 hold int arrays whose first elements are
            // compared, and index 2 holds a String.
            int expected = ((int[]) state[1])[0];
            int actual = ((int[]) state[0])[0];
            // A mismatch always ends in an exception
            if (actual != expected) {
                new ArrayList<>().add((String) state[2]);
                int[] values = new int[actual];
                int lastIndex = actual - 1;
                values[lastIndex] = 1;
                Toast.makeText(null, values[actual * lastIndex % 2 - 1], 1).show();
            }
            return AnnotationType.FILE;
        } catch (Throwable th2) {
            // Checked throwables from the reflected calls reach the caller as they are rather than
            // wrapped.
            throw sneakyRethrow(th2);
        }
    }

    @Override
    public final boolean hasFixedSize() {
        return true;
    }

    @Override
    public final boolean isResizable() {
        return false;
    }

    public final AnnotationResourceContent getResourceContent() {
        a9 content;
        // Read under this object's lock; yields null when no resource was attached, otherwise the
        // resource's i() result.
        synchronized (this) {
            content = this.resource != null ? this.resource.i() : null;
        }
        return content;
    }

    public FileAttachmentAnnotation(q1 source, boolean flag, String resourceId) {
        super(source, flag);
        // A null resourceId leaves the annotation without a resource, so getResourceContent
        // returns null.
        if (resourceId != null) {
            c1 newResource = new c1(this, resourceId);
            this.resource = newResource;
            internalState.setAnnotationResource(newResource);
        }
    }

    /**
     * Ignores both rectangles, matching the fixed, non-resizable flags above.
     */
    @Override
    public final void adjustBounds(RectF newBounds, RectF oldBounds) {
    }

    /**
     * Adds delta to each of the first length characters, subtracts the keySeed value, rotates left
     * by shift, reverses when asked, and writes the string to out[0]. Requires encoded to hold at
     * least length characters and shift to be at most length. Rotation example: length 5 and shift
     * 2 turn abcde into cdeab, and reversing gives baedc.
     */
    private static void decodeChars(char[] encoded, boolean reverse, int shift, int delta, int length, Object[] out) {
        FailureCounts state = new FailureCounts();
        char[] decoded = new char[length];
        state.index = 0;
        while (state.index < length) {
            state.current = encoded[state.index];
            decoded[state.index] = (char) (state.current + delta);
            // keySeed is widened to long before the XOR; only the low 32 bits survive the int
            // cast.
            decoded[state.index] -= (int) (keySeed ^ 0x3049bbf7c1cd9473L);
            state.index++;
        }
        if (shift > 0) {
            state.shift = shift;
            char[] copy = new char[length];
            System.arraycopy(decoded, 0, copy, 0, length);
            System.arraycopy(copy, 0, decoded, length - state.shift, state.shift);
            System.arraycopy(copy, state.shift, decoded, 0, length - state.shift);
        }
        if (reverse) {
            char[] reversed = new char[length];
            state.index = 0;
            while (state.index < length) {
                reversed[state.index] = decoded[length - state.index - 1];
                state.index++;
            }
            decoded = reversed;
        }
        out[0] = new String(decoded);
    }

    /**
     * Emits 34 - 3 * lengthKey bytes. The first is startKey * 17 + 65, and each later one adds the
     * next stringData entry minus 1, reading from index 64 - 3 * offsetKey upward. For example,
     * lengthKey 10 gives 4 bytes and startKey 1 gives a first byte of 82.
     */
    private static String decodeString(byte lengthKey, byte startKey, int offsetKey) {
        int length = 34 - lengthKey * 3;
        int value = startKey * 17 + 65;
        byte[] data = stringData;
        int position = 64 - offsetKey * 3;
        byte[] result = new byte[length];
        int running = length - 1;
        done: {
            int step;
            int index;
            int last;
            if (data == null) {
                step = value;
                index = 0;
                last = running;
            } else {
                int current = 0;
                result[current] = (byte) value;
                index = current + 1;
                if (current == running) {
                    break done;
                }
                step = data[position];
                last = running;
                running = value;
            }
            while (true) {
                position++;
                int current = index;
                running = running + step - 1;
                result[current] = (byte) running;
                index = current + 1;
                if (current == last) {
                    break;
                }
                step = data[position];
            }
        }
        // The hibyte-0 String constructor maps each byte to a character from 0 to 255, so negative
        // bytes become characters above 127.
        return new String(result, 0);
    }

    /**
     * Emits 16 - 4 * lengthKey bytes starting from startKey + 105. Each later byte subtracts the
     * next seedBytes entry and adds 2, reading from index 19 - 15 * offsetKey upward because
     * position is bumped before use. For example, lengthKey 3 gives 4 bytes.
     */
    private static void decodeBytes(byte startKey, short lengthKey, int offsetKey, Object[] out) {
        int position = 18 - offsetKey * 15;
        int length = 16 - lengthKey * 4;
        byte[] data = seedBytes;
        int value = startKey + 105;
        byte[] result = new byte[length];
        int last = length - 1;
        int index;
        if (data == null) {
            value = value - last + 2;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            position++;
            result[index] = (byte) value;
            if (index == last) {
                out[0] = new String(result, 0);
                return;
            }
            index++;
            value = value - data[position] + 2;
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The cast to T is erased, so a checked throwable leaves unwrapped; callers put throw in
        // front only to satisfy the compiler.
        throw (T) thrown;
    }
}
