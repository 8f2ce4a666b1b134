/*
 * Forwards thumbnail-grid page taps to the fragment's handlePageClick after preparing a two-slot
 * state array. The array held in a static field of a reflectively loaded class is reused while a
 * stored timestamp is still fresh; otherwise a factory is called with the application context, the
 * page index and 4, and the result and a new timestamp are stored. When the first ints of the
 * array's two int arrays differ, two more static methods run on the array first. Class and member
 * names come from the private decoders below.
 */
package o;

import android.content.Context;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.prirero.android.pdf.showpdf.ShowPdfFragment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class PageClickListener implements ThumbnailGrid.OnPageClickListener {
    private ShowPdfFragment fragment;

    public PageClickListener(ShowPdfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPageClick(ThumbnailGrid grid, int pageIndex) {
        try {
            Object[] state;
            boolean useCachedState;

            // The stored state is reused only while its timestamp is set and recent enough.
            try {
                Class<?> timestampClass = (Class<?>) ReflectionHelper.loadClass(34 + (ViewConfiguration.getLongPressTimeout() >> 16), (char) Gravity.getAbsoluteGravity(0, 0), 201 + TextUtils.lastIndexOf("", '0', 0, 0));
                // The timestamp field name is decoded with the argument pattern (c-1, c, c-1),
                // which is the same pattern used when writing it below. A value of -1 means no
                // timestamp has been stored.
                long cachedAt = timestampClass.getField(decodeStringFromCipher((byte) (cipherBytes[6] - 1), (byte) cipherBytes[6], (byte) (cipherBytes[6] - 1))).getLong(null);
                // Starting from false means a missing timestamp or a clock failure path always
                // leads to recomputing the state.
                useCachedState = false;
                if (cachedAt != -1L) {
                    Object[] clockClassName = new Object[1];
                    decodeString(22 + (ViewConfiguration.getTapTimeout() >> 16), new char[]{}, clockClassName);
                    Class<?> clockClass = Class.forName((String) clockClassName[0]);
                    Object[] clockMethodName = new Object[1];
                    decodeString(15 + TextUtils.getOffsetBefore("", 0), new char[]{}, clockMethodName);
                    // The cached state is kept while now is at most cachedAt + 1857. For example,
                    // with cachedAt 10000, a reading of 11500 reuses it and 12000 recomputes it.
                    useCachedState = (cachedAt + 1857L) >= ((Long) clockClass.getDeclaredMethod((String) clockMethodName[0]).invoke(null)).longValue();
                }
            } catch (Exception e) {
                // Any reflection failure becomes a RuntimeException with no message and no cause.
                throw new RuntimeException();
            }

            if (useCachedState) {
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                Class<?> stateClass = (Class<?>) ReflectionHelper.loadClass(34 + (complexToFraction > 0.0F ? 1 : (complexToFraction == 0.0F ? 0 : -1)), (char) (ViewConfiguration.getTouchSlop() >> 8), 200 - View.resolveSizeAndState(0, 0, 0));
                // The state field name uses the pattern (c, c-1, c), matching the write in the
                // recompute branch.
                state = (Object[]) stateClass.getField(decodeStringFromCipher((byte) cipherBytes[6], (byte) (cipherBytes[6] - 1), (byte) cipherBytes[6])).get(null);
            } else {
                // Recompute the state and store it together with a fresh timestamp.
                Object[] providerClassName = new Object[1];
                decodeString(26 - View.getDefaultSize(0, 0), new char[]{}, providerClassName);
                Class<?> contextProvider = Class.forName((String) providerClassName[0]);
                Object[] providerMethodName = new Object[1];
                decodeString(18 - View.resolveSize(0, 0), new char[]{}, providerMethodName);
                Method method = contextProvider.getMethod((String) providerMethodName[0]);
                Object[] objArr = null;
                Context context = (Context) method.invoke(null, objArr);
                Context applicationContext = context != null ? context.getApplicationContext() : null;
                // Without a context there is nothing to build state from, so the click is
                // forwarded and no state or timestamp is stored.
                if (applicationContext == null) {
                    this.fragment.handlePageClick(grid, pageIndex);
                    return;
                }
                try {
                    Class<?> stateFactory = Class.forName(decodeStringFromData((byte) (-dataBytesEmpty[41]), dataBytesEmpty[29], (byte) (-dataBytesEmpty[41])));
                    String factoryMethod = decodeStringFromData(dataBytesEmpty[29], (byte) (-dataBytesEmpty[41]), dataBytesEmpty[29]);
                    Object[] parameterClassName = new Object[1];
                    decodeLookup(parameterClassName);
                    // The factory is found by its signature (type named by decodeLookup, int, int)
                    // and invoked statically with the page index and a fixed 4.
                    state = (Object[]) stateFactory.getMethod(factoryMethod, Class.forName((String) parameterClassName[0]), int.class, int.class).invoke(null, applicationContext, Integer.valueOf(pageIndex), 4);
                } catch (Throwable e) {
                    // Reflection wraps the target's exception, so the cause is rethrown when
                    // present to surface the factory's own failure.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                Class<?> stateClass = (Class<?>) ReflectionHelper.loadClass(34 + View.resolveSizeAndState(0, 0, 0), (char) ((elapsedRealtimeNanos < 0L ? -1 : (elapsedRealtimeNanos == 0L ? 0 : 1)) - 1), 200 + (ViewConfiguration.getEdgeSlop() >> 16));
                // The state is written before the timestamp, so on this thread a fresh timestamp
                // is never recorded ahead of its state.
                stateClass.getField(decodeStringFromCipher((byte) cipherBytes[6], (byte) (cipherBytes[6] - 1), (byte) cipherBytes[6])).set(null, state);
                Long timestamp;
                try {
                    long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                    Object[] clockClassName = new Object[1];
                    // getPackedPositionForChild(0, 0) sets the top child-type bit and is negative,
                    // so the length here is 22. Likewise the positive scroll friction makes the
                    // next length 15, the same values as in the freshness check, keeping one time
                    // base.
                    decodeString(21 - (packedPosition < 0L ? -1 : (packedPosition == 0L ? 0 : 1)), new char[]{}, clockClassName);
                    Class<?> clockClass = Class.forName((String) clockClassName[0]);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    Object[] clockMethodName = new Object[1];
                    decodeString(16 - (scrollFriction > 0.0F ? 1 : (scrollFriction == 0.0F ? 0 : -1)), new char[]{}, clockMethodName);
                    timestamp = Long.valueOf(((Long) clockClass.getDeclaredMethod((String) clockMethodName[0]).invoke(null)).longValue());
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Class<?> timestampClass = (Class<?>) ReflectionHelper.loadClass(34 - ExpandableListView.getPackedPositionType(0L), (char) ((Process.getThreadPriority(0) + 20) >> 6), 199 - TextUtils.indexOf("", '0'));
                timestampClass.getField(decodeStringFromCipher((byte) (cipherBytes[6] - 1), (byte) cipherBytes[6], (byte) (cipherBytes[6] - 1))).set(null, timestamp);
            }

            // The state must hold non-empty int arrays at index 0 and 1; anything else fails with
            // a cast or index exception.
            int secondValue = ((int[]) state[1])[0];
            int firstValue = ((int[]) state[0])[0];

            // When the two values are equal, the click goes straight to the fragment.
            if (firstValue != secondValue) {
                List results = new ArrayList();
                Object firstResult;
                try {
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    // The state is wrapped in a one-element Object[] so that invoke passes it as
                    // the single Object[] parameter instead of spreading its elements as
                    // arguments.
                    firstResult = ((Class<?>) ReflectionHelper.loadClass(17 + KeyEvent.keyCodeFromString(""), (char) (ViewConfiguration.getKeyRepeatDelay() >> 16), 1639 + (scrollFriction > 0.0F ? 1 : (scrollFriction == 0.0F ? 0 : -1)))).getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, new Object[]{state});
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                results.add(firstResult);
                Object secondResult;
                try {
                    // This uses the same lookup-and-invoke pattern as above, with a different
                    // method name.
                    secondResult = ((Class<?>) ReflectionHelper.loadClass(17 - (Process.myPid() >> 22), (char) KeyEvent.normalizeMetaState(0), 1640 - (ViewConfiguration.getScrollBarFadeDuration() >> 16))).getMethod("IconCompatParcelizer", Object[].class).invoke(null, new Object[]{state});
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                results.add(secondResult);
                Toast.makeText(null, firstValue + ((Integer) null).intValue(), Toast.LENGTH_LONG).show();
            }

            this.fragment.handlePageClick(grid, pageIndex);
        } catch (Throwable t) {
            // T is inferred as RuntimeException here, so the compiler accepts rethrowing any
            // Throwable. The method never returns normally.
            throw rethrowUnchecked(t);
        }
    }

    // Decrypts the chars pairwise with 16 rounds of a TEA-style cipher.
    private static void decodeString(int length, char[] encoded, Object[] result) {
        // Characters are processed two at a time, so the encoded array is expected to have even
        // length.
        IndexHolder cursor = new IndexHolder();
        char[] charArray = new char[encoded.length];
        cursor.index = 0;
        char[] charArray2 = new char[2];

        while (cursor.index < encoded.length) {
            charArray2[0] = encoded[cursor.index];
            charArray2[1] = encoded[cursor.index + 1];
            // The int round constant starts at 58224 and drops by 40503 after each of the 16
            // rounds.
            int sum = 58224;

            for (int round = 0; round < 16; round++) {
                // Each key char is XORed with the long constant and cast back to char, so only its
                // low 16 bits matter. The compound assignment narrows to char, so the arithmetic
                // wraps modulo 65536.
                charArray2[1] -= (charArray2[0] + sum) ^ ((charArray2[0] << 4) + (char) (keyFour ^ 0x4df6e4b0b52433c5L)) ^ ((charArray2[0] >>> 5) + (char) (keyTwo ^ 0x4df6e4b0b52433c5L));
                charArray2[0] -= (charArray2[1] + sum) ^ ((charArray2[1] << 4) + (char) (keyThree ^ 0x4df6e4b0b52433c5L)) ^ ((charArray2[1] >>> 5) + (char) (keyOne ^ 0x4df6e4b0b52433c5L));
                sum -= 40503;
            }

            charArray[cursor.index] = charArray2[0];
            charArray[cursor.index + 1] = charArray2[1];
            cursor.index += 2;
        }

        // Only the first length decoded chars form the result; length must not exceed the encoded
        // length.
        result[0] = new String(charArray, 0, length);
    }

    public static final byte[] dataBytesEmpty = new byte[0];
    public static final int stepValue = 40;
    public static final int cipherSeed = 81;
    public static final int xorSeedA = 54;
    public static final byte[] cipherBytes = new byte[0];

    /**
     * This builds length 5 + 15*lengthSeed bytes, starting at 73 + 46*valueSeed and subtracting
     * each source byte from offset 4 + 19*offsetSeed onward. For example, seeds (0, 0, 0) give 5
     * bytes, the first being 73.
     */
    private static String decodeStringFromCipher(byte offsetSeed, int lengthSeed, int valueSeed) {
        int offset = 4 + offsetSeed * 19;
        int value = 73 + (valueSeed * 46);
        int length = 5 + (lengthSeed * 15);
        byte[] source = cipherBytes;
        byte[] output = new byte[length];

        int last = length - 1;
        int index = 0;

        if (source == null) {
            value = -value + offset;
            offset++;
        }

        while (true) {
            output[index] = (byte) value;
            if (index == last) {
                break;
            }
            index++;
            value += -source[offset];
            offset++;
        }

        // The hibyte constructor sets each char's high byte to 0, so bytes -128..-1 map to chars
        // 128..255.
        return new String(output, 0);
    }

    private static byte[] lookupBytes = new byte[0];

    /**
     * This writes exactly 23 bytes. With a non-null source it starts at 97 and subtracts
     * source[offset] + 8 for each next byte, with offset pre-incremented from 4.
     */
    private static void decodeLookup(Object[] result) {
        byte[] source = lookupBytes;
        byte[] output = new byte[23];
        int offset = 3;
        int value;
        int index;

        if (source == null) {
            index = 0;
            value = offset - 22 - 8;
        } else {
            value = 97;
            index = 0;
        }

        while (true) {
            offset++;
            output[index] = (byte) value;
            if (index == 22) {
                result[0] = new String(output, 0);
                return;
            }
            index++;
            value = value - source[offset] - 8;
        }
    }

    /**
     * The length is 20 + 24*lengthSeed, the first value 111 - 38*valueSeed, and each next byte
     * subtracts source[offset] + 3, starting at offset 47 - 43*offsetSeed.
     */
    private static String decodeStringFromData(int offsetSeed, short valueSeed, int lengthSeed) {
        byte[] source = dataBytesEmpty;
        int offset = 47 - (offsetSeed * 43);
        int value = 111 - (valueSeed * 38);
        int length = (lengthSeed * 24) + 20;
        byte[] result = new byte[length];
        int index = 0;

        if (source == null) {
            value = length + (-value) - 3;
            offset++;
        }

        while (true) {
            result[index] = (byte) value;
            index++;
            if (index == length) {
                break;
            }
            value = value + -source[offset] - 3;
            offset++;
        }

        return new String(result, 0);
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * These are the decodeString keys, used only through their low 16 bits after the XOR.
     */
    private static char keyOne = '\u4571';
    private static char keyFour = '\u1167';
    private static char keyTwo = '\ud210';
    private static char keyThree = '\ucb3d';

}
