/*
 * Assembles URL strings from four parts: a prefix, a decoded middle segment, the caller's value
 * and a decoded suffix. The prefix is triggerUploadWorker.RemoteActionCompatParcelizer when that
 * is set; otherwise read() decodes a default. Every decoded piece comes from
 * AudioAttributesCompatParcelizer, a 16-round Feistel-style block decoder. Its keys come from the
 * static table that write() installs during class initialization. Its round function, key mapping
 * and block advance are all reached by reflection. The static counters are shared by every method
 * and rewritten on each call.
 */
package o;

import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

public final class resolveViewUrl {
    /**
     * When non-null, each entry is first mapped through a reflected static int method. Decoding
     * then indexes the schedule up to position 17, so the table needs at least 18 entries.
     */
    private static int[] RemoteActionCompatParcelizer;
    public static final byte[] NAME_BYTES = {};
    public static final int NAME_SEED;
    private static int cipherCounter;
    private static int cipherState;
    private static int AudioAttributesCompatParcelizer;
    private static int IconCompatParcelizer;

    static {
        NAME_SEED = 34;
        cipherCounter = 0;
        cipherState = 1;
        AudioAttributesCompatParcelizer = 0;
        IconCompatParcelizer = 1;
        // Must run before any decode, because AudioAttributesCompatParcelizer reads this table and
        // clones it.
        write();
        android.os.Process.getGidForName("");
        int counter = AudioAttributesCompatParcelizer + 29;
        IconCompatParcelizer = counter % 128;
        int parity = counter % 2;
    }

    static void write() {
        RemoteActionCompatParcelizer = new int[]{};
    }

    // Builds a method name from NAME_BYTES for reflective lookup.
    private static String decodeName(byte seed, int offset, byte size) {
        // The output length is 2*size+1. The first byte is 111 - 4*seed, and each later byte
        // subtracts the next table entry from the previous byte, starting at table index 4 -
        // 2*offset. A null table instead negates the start value against the last position and
        // shifts the index by one. With size 0, as at both call sites, only the seed byte is
        // produced and the table is never read.
        int index = 4 - offset * 2;
        byte[] table = NAME_BYTES;
        int length = size * 2 + 1;
        int value = 111 - seed * 4;
        byte[] out = new byte[length];
        int last = length - 1;
        int position;
        if (table == null) {
            value = -value + last;
            index++;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            out[position] = (byte) value;
            if (position == last) {
                // The String(byte[], int hibyte) constructor with hibyte 0 maps each byte b to
                // char (b & 0xFF), so every output char falls in 0..255.
                return new String(out, 0);
            }
            position++;
            value = -table[index] + value;
            index++;
        }
    }

    // Configured prefix, or the decoded default when none is set.
    private static String read() {
        int counter = IconCompatParcelizer + 69;
        AudioAttributesCompatParcelizer = counter % 128;
        int parity = counter % 2;
        String prefix;
        // A set global prefix wins. Otherwise a default of length 30 is decoded, because
        // getMaxKeyCode() is below 65536 and shifting it right by 16 gives 0.
        if (triggerUploadWorker.RemoteActionCompatParcelizer == null) {
            int length = 30 - (KeyEvent.getMaxKeyCode() >> 16);
            Object[] result = new Object[1];
            AudioAttributesCompatParcelizer(length, new int[]{}, result);
            // intern() makes repeated calls share one String instance for the decoded default.
            prefix = ((String) result[0]).intern();
        } else {
            prefix = triggerUploadWorker.RemoteActionCompatParcelizer;
            int nextCounter = AudioAttributesCompatParcelizer + 21;
            IconCompatParcelizer = nextCounter % 128;
            int nextParity = nextCounter % 2;
        }
        return prefix;
    }

    public static String read(String value) {
        StringBuilder sb = new StringBuilder();
        // Layout is prefix + decoded middle + value + decoded suffix. The middle has length 20,
        // since MeasureSpec.getSize(0) is 0. A null value is appended as the text null.
        sb.append(read());
        int middleLength = View.MeasureSpec.getSize(0) + 20;
        Object[] middle = new Object[1];
        AudioAttributesCompatParcelizer(middleLength, new int[]{}, middle);
        sb.append(((String) middle[0]).intern());
        sb.append(value);
        int suffixLength = ExpandableListView.getPackedPositionChild(0L) + 6;
        Object[] suffix = new Object[1];
        AudioAttributesCompatParcelizer(suffixLength, new int[]{}, suffix);
        sb.append(((String) suffix[0]).intern());
        String url = sb.toString();
        int counter = IconCompatParcelizer + 57;
        AudioAttributesCompatParcelizer = counter % 128;
        int parity = counter % 2;
        return url;
    }

    public static String write(String str) {
        StringBuilder sb = new StringBuilder();
        sb.append(read());
        long uptimeNanos = SystemClock.elapsedRealtimeNanos();
        // Same layout as read(String) with different decoded pieces. elapsedRealtimeNanos is
        // positive once the device has booted, so the sign term is 1 and the middle length is 21 -
        // 1 = 20.
        int middleLength = 21 - (uptimeNanos < 0L ? -1 : uptimeNanos == 0L ? 0 : 1);
        Object[] middle = new Object[1];
        AudioAttributesCompatParcelizer(middleLength, new int[]{}, middle);
        sb.append(((String) middle[0]).intern());
        sb.append(str);
        int suffixLength = 17 - TextUtils.getTrimmedLength("");
        Object[] suffix = new Object[1];
        AudioAttributesCompatParcelizer(suffixLength, new int[]{}, suffix);
        sb.append(((String) suffix[0]).intern());
        String url = sb.toString();
        int counter = AudioAttributesCompatParcelizer + 59;
        IconCompatParcelizer = counter % 128;
        int parity = counter % 2;
        return url;
    }

    // Decodes the encoded blocks into a string of the given length and stores it in result[0].
    private static void AudioAttributesCompatParcelizer(int length, int[] encoded, Object[] result) {
        // Every throwable, including checked ones from reflection, leaves through rethrow with its
        // type unchanged.
        try {
            DirectExecutor block = new DirectExecutor();
            char[] chunk = new char[4];
            char[] decoded = new char[encoded.length << 1];
            int[] keys = RemoteActionCompatParcelizer;
            if (keys != null) {
                int counter = cipherCounter + 49;
                cipherState = counter % 128;
                int keyCount = keys.length;
                int[] resolvedKeys = new int[keyCount];
                // With cipherCounter 0 the counter is 49, which is odd, so k starts at 0 and every
                // key is resolved. An even counter would start k at 1 and leave resolvedKeys[0] as
                // 0.
                int k = counter % 2 == 0 ? 1 : 0;
                for (; k < keyCount; k++) {
                    int key = keys[k];
                    int resolved;
                    try {
                        Object[] args = {key};
                        Class keyClass = (Class) RealImageLoader$enqueue$job$1.IconCompatParcelizer(2
                                - (byte) KeyEvent.getModifierMetaStateMask(), (char) TextUtils.indexOf("", ""),
                                1243 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                        byte one = (byte) 1;
                        byte zero = (byte) (one - 1);
                        // decodeName(1, 0, 0) gives a one-character name for a static method
                        // taking an int. Its Integer result becomes the resolved key.
                        resolved = (Integer) keyClass.getMethod(decodeName(one, zero, zero), int.class).invoke(null, args);
                    } catch (Throwable e) {
                        // invoke wraps target exceptions in InvocationTargetException, so the
                        // cause is rethrown to surface the real error. The same pattern guards
                        // both other reflective calls.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    resolvedKeys[k] = resolved;
                }
                keys = resolvedKeys;
            }
            // Working on a clone keeps RemoteActionCompatParcelizer untouched by anything done to
            // schedule during the rounds.
            int[] schedule = keys.clone();
            block.read = 0;
            // The loop has no increment of its own; block.read changes only inside calls that are
            // given the block. Each pass reads encoded[read] and encoded[read + 1] and writes four
            // chars starting at 2*read.
            while (block.read < encoded.length) {
                int counter = cipherCounter + 13;
                cipherState = counter % 128;
                int parity = counter % 2;
                // Splitting the two ints into 16-bit chars and rejoining them reproduces them as
                // the left half (write) and the right half (IconCompatParcelizer).
                chunk[0] = (char) (encoded[block.read] >> 16);
                chunk[1] = (char) encoded[block.read];
                chunk[2] = (char) (encoded[block.read + 1] >> 16);
                chunk[3] = (char) encoded[block.read + 1];
                block.write = (chunk[0] << 16) + chunk[1];
                block.IconCompatParcelizer = (chunk[2] << 16) + chunk[3];
                DirectExecutor.AudioAttributesCompatParcelizer(schedule);
                int roundCounter = cipherCounter + 125;
                cipherState = roundCounter % 128;
                int roundParity = roundCounter % 2;
                // Each round XORs the left half with schedule[round] and passes it through the
                // mixing function and a reflected call. It then shifts the halves: the right half
                // becomes the left, and the call's result becomes the new right.
                for (int round = 0; round < 16; round++) {
                    block.write ^= schedule[round];
                    int mixed = DirectExecutor.AudioAttributesCompatParcelizer(block.write);
                    int next;
                    try {
                        Object[] args = new Object[4];
                        args[3] = block;
                        args[2] = block;
                        args[1] = mixed;
                        args[0] = block;
                        next = (Integer) ((Class) RealImageLoader$enqueue$job$1.IconCompatParcelizer(24
                                - Color.blue(0), (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                1457 - TextUtils.indexOf("", '0', 0, 0)))
                                .getMethod("", Object.class, int.class, Object.class, Object.class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    block.write = block.IconCompatParcelizer;
                    block.IconCompatParcelizer = next;
                }
                // Undoing the last swap and XORing with schedule[16] and schedule[17] finishes the
                // block before its four chars are stored.
                int left = block.write;
                block.write = block.IconCompatParcelizer;
                block.IconCompatParcelizer = left;
                block.IconCompatParcelizer ^= schedule[16];
                block.write ^= schedule[17];
                int outLeft = block.write;
                int outRight = block.IconCompatParcelizer;
                chunk[0] = (char) (block.write >>> 16);
                chunk[1] = (char) block.write;
                chunk[2] = (char) (block.IconCompatParcelizer >>> 16);
                chunk[3] = (char) block.IconCompatParcelizer;
                DirectExecutor.AudioAttributesCompatParcelizer(schedule);
                decoded[block.read << 1] = chunk[0];
                decoded[(block.read << 1) + 1] = chunk[1];
                decoded[(block.read << 1) + 2] = chunk[2];
                decoded[(block.read << 1) + 3] = chunk[3];
                try {
                    Object[] args = new Object[2];
                    args[1] = block;
                    args[0] = block;
                    Class advanceClass = (Class) RealImageLoader$enqueue$job$1.IconCompatParcelizer(2
                            - TextUtils.indexOf("", '0', 0), (char) (TextUtils.indexOf("", '0', 0) + 1),
                            Color.red(0) + 1243);
                    byte zero = (byte) 0;
                    advanceClass.getMethod(decodeName(zero, zero, zero), Object.class, Object.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // Only the first length chars are kept. A length larger than decoded.length throws
            // StringIndexOutOfBoundsException, which rethrow passes on.
            result[0] = new String(decoded, 0, length);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The unchecked cast to T lets any Throwable propagate without wrapping or a throws clause.
     * The RuntimeException return type only lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
