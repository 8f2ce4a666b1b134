/*
 * Builds an error value from an integer code and a message, and formats it as "code: message" in
 * toString. Before formatting, toString fetches a shared state array from a static field of a
 * class found by reflection. It reuses that array unless the stored stamp is -1 or older than the
 * time source allows, in which case it rebuilds the array, stores it, and records a new stamp. It
 * then compares two int values held in the array and fails when they differ. Private helpers
 * rebuild the class, method and field names from the static byte and char tables.
 */
package o;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import java.util.ArrayList;

public final class ActionEvent$Cellular$Companion {
    public static final int keySeed;
    public static final int offset;
    public static final byte[] encodedData;

    private static byte[] chunkData;
    private static char[] segmentData;

    private int code;
    private String msg;

    static {
        keySeed = 177;
        encodedData = new byte[]{};
        offset = 73;
        chunkData = new byte[]{};
        segmentData = new char[]{};
    }

    ActionEvent$Cellular$Companion(int i, String str) {
        this.msg = str;
        this.code = i;
    }

    /**
     * Formats str with objArr through String.format before storing it, so a bad pattern or
     * mismatched arguments throw here rather than later in toString.
     */
    ActionEvent$Cellular$Companion(int i, String str, Object... objArr) {
        this.msg = String.format(str, objArr);
        this.code = i;
    }

    @Override
    public final String toString() {
        try {
            Object[] state;
            // Breaking out of refresh falls through to the rebuild path below, while breaking out
            // of resolved skips the rebuild once a cached state has been read.
            resolved: {
                refresh: {
                    // Reuse the stored state unless its timestamp is missing or stale.
                    try {
                        int holderKey = 36 - Gravity.getAbsoluteGravity(0, 0);
                        char holderFlag = (char) (ViewConfiguration.getWindowTouchSlop() >> 8);
                        long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        // The sign of the global action key timeout picks 162, 163 or 164 as the
                        // third argument, and the result is cast to Class so that a static long
                        // field can be read from it.
                        Class holder = (Class) RealImageLoader$enqueue$job$1.IconCompatParcelizer(holderKey, holderFlag,
                                (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1) + 163);
                        byte nameSeed = (byte) encodedData[14];
                        byte nameOffset = (byte) encodedData[10];
                        long stamp = holder.getField(decodeText(nameSeed, nameOffset, (byte) nameOffset)).getLong(null);
                        // A stamp of -1 means none has been recorded yet, so the state is rebuilt.
                        if (stamp == -1L) {
                            break refresh;
                        }
                        int[] sourceParams = {};
                        byte[] sourceFlags = {};
                        Object[] sourceName = new Object[1];
                        decodeSegment(false, sourceParams, sourceFlags, sourceName);
                        Class<?> timeSource = Class.forName((String) sourceName[0]);
                        int[] methodParams = {};
                        byte[] methodFlags = {};
                        Object[] methodName = new Object[1];
                        decodeSegment(false, methodParams, methodFlags, methodName);
                        // The state is rebuilt once more than 1999 units of the time source have
                        // passed since the stamp: with stamp 1000 and now 3000, 2999 < 3000, so it
                        // refreshes.
                        if (stamp + 1999L < ((Long) timeSource.getDeclaredMethod((String) methodName[0]).invoke(null))
                                .longValue()) {
                            break refresh;
                        }
                    } catch (Exception e) {
                        // Any reflective failure becomes an unchecked exception without a cause,
                        // so the original error is not carried along.
                        throw new RuntimeException();
                    }
                    int cacheKey = 36 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                    char cacheFlag = (char) KeyEvent.keyCodeFromString("");
                    float maxVolume = AudioTrack.getMaxVolume();
                    Class cacheHolder = (Class) RealImageLoader$enqueue$job$1.IconCompatParcelizer(cacheKey, cacheFlag,
                            (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 163);
                    byte[] data = encodedData;
                    byte fieldSeed = (byte) data[15];
                    // This is the same static field that the rebuild path writes below.
                    state = (Object[]) cacheHolder.getField(decodeText(fieldSeed, (byte) fieldSeed, (byte) data[10]))
                            .get(null);
                    break resolved;
                }
                int selfValue;
                try {
                    Object[] selfArgs = {this};
                    byte chunkStart = (byte) (chunkData[8] + 1);
                    byte chunkLength = (byte) (chunkData[5] - 1);
                    Object[] className = new Object[1];
                    decodeChunk(chunkStart, chunkLength, (byte) chunkLength, className);
                    Class<?> target = Class.forName((String) className[0]);
                    byte methodStart = (byte) -chunkData[5];
                    byte methodKey = (byte) chunkData[5];
                    Object[] methodName = new Object[1];
                    decodeChunk(methodStart, (byte) (methodStart + 1), methodKey, methodName);
                    // A static method takes this object as its only argument and returns the int
                    // that selects which state to build.
                    selfValue = (Integer) target.getMethod((String) methodName[0], Object.class).invoke(null, selfArgs);
                } catch (Throwable e) {
                    // Method.invoke wraps what the callee throws, so rethrowing the cause lets the
                    // callee's own exception surface instead of the wrapper.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] valueArgs = {selfValue};
                    float maxVolume = AudioTrack.getMaxVolume();
                    // A static method that takes an int turns selfValue into the fresh state
                    // array.
                    state = (Object[]) ((Class) RealImageLoader$enqueue$job$1.IconCompatParcelizer((maxVolume > 0.0F ? 1
                            : maxVolume == 0.0F ? 0 : -1) + 35, (char) TextUtils.getCapsMode("", 0, 0),
                            164 - KeyEvent.keyCodeFromString("")))
                            .getMethod(decodeText((byte) 11, (byte) -encodedData[33], (byte) encodedData[15]), int.class)
                            .invoke(null, valueArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int storeKey = 36 - ExpandableListView.getPackedPositionType(0L);
                float scrollFriction = ViewConfiguration.getScrollFriction();
                Class store = (Class) RealImageLoader$enqueue$job$1.IconCompatParcelizer(storeKey,
                        (char) ((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) - 1),
                        (android.os.Process.myTid() >> 22) + 164);
                byte[] data = encodedData;
                byte fieldSeed = (byte) data[15];
                // Publishes the new state so that later calls within the freshness window take the
                // cached path.
                store.getField(decodeText(fieldSeed, (byte) fieldSeed, (byte) data[10])).set(null, state);
                long now;
                try {
                    int[] sourceParams = {};
                    byte[] sourceFlags = {};
                    Object[] sourceName = new Object[1];
                    decodeSegment(false, sourceParams, sourceFlags, sourceName);
                    Class<?> timeSource = Class.forName((String) sourceName[0]);
                    int[] methodParams = {};
                    byte[] methodFlags = {};
                    Object[] methodName = new Object[1];
                    decodeSegment(false, methodParams, methodFlags, methodName);
                    now = ((Long) timeSource.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long stamp = now;
                int stampKey = 36 - Gravity.getAbsoluteGravity(0, 0);
                long uptimeMillis = SystemClock.uptimeMillis();
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                Class stampHolder = (Class) RealImageLoader$enqueue$job$1.IconCompatParcelizer(stampKey,
                        (char) (1 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                        (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 164);
                byte[] stampData = encodedData;
                byte stampSeed = (byte) stampData[14];
                byte stampOffset = (byte) stampData[10];
                // Storing the current time as the stamp restarts the freshness window checked at
                // the top.
                stampHolder.getField(decodeText(stampSeed, stampOffset, (byte) stampOffset)).set(null, stamp);
            }
            // Integrity check: crashes when the stored values disagree.
            int expected = ((int[]) state[1])[0];
            // The state array must hold int arrays at indexes 0 and 1 and a String at index 2;
            // only element 0 of each int array is compared.
            int actual = ((int[]) state[0])[0];
            if (actual != expected) {
                new ArrayList<>().add((String) state[2]);
                int[] trap = new int[actual];
                int lastIndex = actual - 1;
                trap[lastIndex] = 1;
                Toast.makeText(null, trap[actual * lastIndex % 2 - 1], 1).show();
            }
            // Reached only when the check passes; code 404 with msg "Not found" yields "404: Not
            // found".
            return new StringBuilder().append(code).append(": ").append(msg).toString();
        } catch (Throwable thrown) {
            // Every failure, checked or not, propagates unchanged and unwrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * Rebuilds a string from a slice of segmentData and returns it in out[0]. The steps run in a
     * fixed order: XOR unmasking, then chaining by flags, then rotation, then optional reversal,
     * and last subtraction of params[2].
     */
    private static void decodeSegment(boolean reverse, int[] params, byte[] flags, Object[] out) {
        char[] source = segmentData;
        if (source != null) {
            int length = source.length;
            char[] decoded = new char[length];
            for (int i = 0; i < length; i++) {
                // XOR with the long constant widens the char, and the casts keep only its low 16
                // bits.
                decoded[i] = (char) (int) (source[i] ^ 0xbb53aef1dc744119L);
            }
            source = decoded;
        }

        // params needs at least four entries (start, length, amount to subtract, rotation), and
        // start plus length must fit inside the source array.
        int start = params[0];
        int length = params[1];
        int min = params[2];
        int rotation = params[3];

        WorkerParameters accessFlag = new WorkerParameters();
        char[] segment = new char[length];
        System.arraycopy(source, start, segment, 0, length);

        if (flags != null) {
            char[] decoded = new char[length];
            accessFlag.write = 0;
            char prev = 0;
            // Each output char depends on the one decoded before it, so the loop must run from
            // left to right; flags must be at least as long as the slice.
            while (accessFlag.write < length) {
                if (flags[accessFlag.write] == 1) {
                    decoded[accessFlag.write] = (char) (1 + (segment[accessFlag.write] << 1) - prev);
                } else {
                    decoded[accessFlag.write] = (char) ((segment[accessFlag.write] << 1) - prev);
                }
                prev = decoded[accessFlag.write];
                accessFlag.write++;
            }
            segment = decoded;
        }

        // Rotates left by rotation: with length 5 and rotation 2, "abcde" becomes "cdeab".
        if (rotation > 0) {
            char[] tail = new char[length];
            System.arraycopy(segment, 0, tail, 0, length);
            int mid = length - rotation;
            System.arraycopy(tail, 0, segment, mid, rotation);
            System.arraycopy(tail, rotation, segment, 0, mid);
        }

        if (reverse) {
            char[] decoded = new char[length];
            accessFlag.write = 0;
            while (accessFlag.write < length) {
                decoded[accessFlag.write] = segment[length - accessFlag.write - 1];
                accessFlag.write++;
            }
            segment = decoded;
        }

        // Lowers every char by params[2]; a value of 0 or less leaves the slice unchanged.
        if (min > 0) {
            accessFlag.write = 0;
            while (accessFlag.write < length) {
                segment[accessFlag.write] = (char) (segment[accessFlag.write] - params[2]);
                accessFlag.write++;
            }
        }

        out[0] = new String(segment);
    }

    /**
     * Builds a string whose first byte is 82 - base * 17 and whose length is 34 - offset * 3; each
     * following byte is read from encodedData, starting at len * 3 + 4. For example, base 1 and
     * offset 10 give a first byte of 65 and a length of 4.
     */
    private static String decodeText(short len, byte offset, short base) {
        byte[] data = encodedData;
        int key = 82 - base * 17;
        int dataOffset = len * 3 + 4;
        int index = 0;
        byte[] buffer = new byte[34 - offset * 3];

        if (data == null) {
            key = key + dataOffset - 1;
            dataOffset++;
        }

        // Each byte is the previous one plus the next data value minus one.
        buffer[0] = (byte) key;
        while (index < buffer.length - 1) {
            buffer[index + 1] = (byte) (buffer[index] + data[dataOffset + index] - 1);
            index++;
        }
        // This constructor maps each byte to the char with that unsigned value (0 to 255), with no
        // charset involved.
        return new String(buffer, 0);
    }

    /**
     * Builds a string of 16 - lengthSeed * 3 bytes whose first byte is 106 - seed, reading
     * chunkData from index start + 5 on; for example, seed 6 and lengthSeed 4 give four bytes
     * starting at 100.
     */
    private static void decodeChunk(int start, short lengthSeed, byte seed, Object[] out) {
        byte[] chunkArray = chunkData;
        int offset = 106 - seed;
        int len = 16 - lengthSeed * 3;
        int base = start + 4;

        byte[] result = new byte[len];
        int last = len - 1;
        int index = 0;
        if (chunkArray == null) {
            offset = base - offset + 2;
        }

        // Each byte is the previous one minus the next chunk value plus two.
        while (true) {
            // base is incremented before each read, so the first value used sits at start + 5, not
            // start + 4.
            base++;
            result[index] = (byte) offset;
            if (index == last) {
                out[0] = new String(result, 0);
                return;
            }
            index++;
            offset = offset - chunkArray[base] + 2;
        }
    }

    /**
     * The unchecked cast to an erased T lets any Throwable, checked ones included, escape without
     * being wrapped, and the RuntimeException return type lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
