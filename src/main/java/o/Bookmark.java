/*
 * Holds a page bookmark with an optional name and sort key, and uses only its uuid for equality
 * and hashing. Bookmarks sort by sort key when both have one and by page otherwise. The mutable
 * fields are read through synchronized getters. getPage runs a reflective check before it returns
 * the page: it reloads a shared state array when a reflected timestamp is unset or has expired,
 * keeps both in static fields of a class it looks up, and compares two counters from that state.
 * The private decoders rebuild the class, field and method names for those reflective calls from
 * the byte and char tables.
 */
package o;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.tk;
import com.pspdfkit.internal.uf;

import java.util.ArrayList;

public class Bookmark implements Comparable {
    /**
     * Table that unscramble reads; some of its entries also serve as seeds in getPage.
     */
    public static final byte[] encodedBytes = {};
    public static final int encodedSize = 254;
    /**
     * Table that decodeString reads; its entries at 5 and 8 also produce that method's seeds in
     * getPage.
     */
    private static byte[] keyBytes = new byte[]{};
    public static final int keySize = 102;
    /**
     * keyA to keyD are each XORed with the same 64-bit constant and truncated to a char, which
     * gives the four round keys used in decryptInto.
     */
    private static char keyA = '\u2dce';
    private static char keyB = '\u810e';
    private static char keyC = '\u9181';
    private static char keyD = '\u20a7';
    public Listener listener;
    public boolean deleted = false;
    public String name = null;
    private final Integer page;
    /**
     * compareTo uses this first; if either side's sortKey is null, ordering falls back to page.
     */
    public Integer sortKey;
    /**
     * equals and hashCode read only this field.
     */
    public final String uuid;

    public interface Listener {
        void onChange();
    }

    /**
     * name and sortKey stay null here, so compareTo orders these bookmarks by page.
     */
    public Bookmark(int i) {
        this.page = Integer.valueOf(i);
        this.uuid = ((tk) uf.v()).a();
    }

    public final synchronized String getName() {
        return this.name;
    }

    // Reloads the reflected state when its timestamp is unset or outdated, then verifies it.
    public final Integer getPage() {
        try {
            Object[] state;
            boolean stale;
            try {
                Class holder = (Class) ReflectionLoader.findClass(View.resolveSize(0, 0) + 36,
                        (char) Color.green(0), 164 - KeyEvent.getDeadChar(0, 0));
                byte nameByte = encodedBytes[11];
                byte seedByte = encodedBytes[15];
                long stamp = holder.getField(unscramble(nameByte, seedByte, seedByte)).getLong(null);
                // A stamp of -1 means the state was never loaded, so it must be rebuilt.
                stale = stamp == -1L;
                if (!stale) {
                    Object[] className = new Object[1];
                    decryptInto((ViewConfiguration.getMinimumFlingVelocity() >> 16) + 22, new char[]{}, className);
                    Class<?> clock = Class.forName((String) className[0]);
                    Object[] methodName = new Object[1];
                    decryptInto(15 - (ViewConfiguration.getKeyRepeatDelay() >> 16), new char[]{}, methodName);
                    // A set stamp counts as stale once the reflected no-argument method returns
                    // more than stamp + 1901; with stamp 1000, a reading of 2902 is stale and 2901
                    // is not.
                    stale = stamp + 1901L < ((Long) clock.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
                }
            } catch (Exception e) {
                throw new RuntimeException();
            }
            // The state is still fresh, so the cached array is reused from the same static field
            // that the rebuild path writes.
            if (!stale) {
                float friction = ViewConfiguration.getScrollFriction();
                Class holder = (Class) ReflectionLoader.findClass(36 - KeyEvent.getDeadChar(0, 0),
                        (char) View.resolveSizeAndState(0, 0, 0),
                        165 - (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1));
                byte seedByte = encodedBytes[15];
                state = (Object[]) holder.getField(unscramble(seedByte, seedByte, encodedBytes[35])).get(null);
            } else {
                int key;
                try {
                    // On rebuild, an int key comes first: a static one-Object method on a decoded
                    // class is called with this bookmark.
                    Object[] args = {this};
                    Object[] className = new Object[1];
                    decodeString(keyBytes[5], (byte) (keyBytes[8] + 1), (byte) (keyBytes[5] - 1), className);
                    Class<?> keyClass = Class.forName((String) className[0]);
                    byte startSeed = (byte) (keyBytes[5] - 1);
                    byte indexSeed = (byte) -keyBytes[5];
                    Object[] methodName = new Object[1];
                    decodeString(startSeed, indexSeed, (byte) (indexSeed + 1), methodName);
                    key = ((Integer) keyClass.getMethod((String) methodName[0], Object.class).invoke(null, args)).intValue();
                } catch (Throwable e) {
                    // Reflection wraps a target's exception in InvocationTargetException, so the
                    // cause is thrown when there is one and the outer catch passes it on
                    // unchanged.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // A second reflective call turns the key into the new state array.
                    Object[] args = {key};
                    state = (Object[]) ((Class) ReflectionLoader.findClass(-16777180 - Color.rgb(0, 0, 0),
                            (char) (ViewConfiguration.getTapTimeout() >> 16), (android.os.Process.myPid() >> 22) + 164))
                            .getMethod(unscramble(encodedBytes[33], encodedBytes[11], (byte) -encodedBytes[38]), int.class)
                            .invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Class holder = (Class) ReflectionLoader.findClass(36 - TextUtils.indexOf("", "", 0, 0),
                        (char) (ViewConfiguration.getWindowTouchSlop() >> 8), Color.red(0) + 164);
                byte seedByte = encodedBytes[15];
                // The state is stored before the stamp, so if anything fails in between, the old
                // stamp stays and the next call rebuilds again.
                holder.getField(unscramble(seedByte, seedByte, encodedBytes[35])).set(null, state);
                long now;
                try {
                    float friction = ViewConfiguration.getScrollFriction();
                    Object[] className = new Object[1];
                    decryptInto(23 - (friction > 0.0F ? 1 : friction == 0.0F ? 0 : -1), new char[]{}, className);
                    Class<?> clock = Class.forName((String) className[0]);
                    Object[] methodName = new Object[1];
                    decryptInto(ExpandableListView.getPackedPositionType(0L) + 15, new char[]{}, methodName);
                    // The new stamp comes from the same reflected method that the staleness test
                    // reads.
                    now = ((Long) clock.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Class stampHolder = (Class) ReflectionLoader.findClass((android.os.Process.myTid() >> 22) + 36,
                        (char) Color.green(0), 164 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
                byte nameByte = encodedBytes[11];
                byte stampSeed = encodedBytes[15];
                stampHolder.getField(unscramble(nameByte, stampSeed, stampSeed)).set(null, Long.valueOf(now));
            }
            // The state array holds an int array at 0 and at 1 and a String at 2; only the first
            // ints of the two arrays are compared.
            int expected = ((int[]) state[1])[0];
            int actual = ((int[]) state[0])[0];
            if (actual != expected) {
                new ArrayList<>().add((String) state[2]);
                int[] slots = new int[actual];
                int last = actual - 1;
                slots[last] = 1;
                Toast.makeText(null, slots[actual * last % 2 - 1], 1).show();
            }
            return this.page;
        } catch (Throwable thrown) {
            // rethrow lets checked throwables from the unwrapped causes leave this method without
            // a throws clause.
            throw rethrow(thrown);
        }
    }

    public final synchronized Integer getSortKey() {
        return this.sortKey;
    }

    /**
     * The raw Comparable cast throws ClassCastException for any argument that is not a Bookmark.
     */
    @Override
    public int compareTo(Object other) {
        return compareTo((Bookmark) other);
    }

    /**
     * Holds this bookmark's monitor, then compares sort keys (2 against 5 gives a negative
     * result), then pages, else returns 0; a null argument also gives 0. The other bookmark's page
     * is read through getPage, so its reflective check runs, but this bookmark's page is read
     * directly.
     */
    private int compareTo(Bookmark bookmark) {
        synchronized (this) {
            if (bookmark != null) {
                if (this.sortKey != null && bookmark.getSortKey() != null) {
                    return this.sortKey.compareTo(bookmark.getSortKey());
                }
                if (this.page != null && bookmark.getPage() != null) {
                    return this.page.compareTo(bookmark.getPage());
                }
                return 0;
            }
        }
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Bookmark)) {
            return false;
        }
        // Two bookmarks with the same sort key but different uuids compare as 0 yet are not equal.
        return this.uuid.equals(((Bookmark) obj).uuid);
    }

    @Override
    public int hashCode() {
        return this.uuid.hashCode();
    }

    @Override
    public synchronized String toString() {
        StringBuilder sb;
        sb = new StringBuilder();
        sb.append("Bookmark{uuid='");
        sb.append(this.uuid);
        sb.append('\'');
        sb.append(", page=");
        sb.append(this.page);
        sb.append(", name='");
        sb.append(this.name);
        sb.append('\'');
        sb.append(", sortKey=");
        sb.append(this.sortKey);
        sb.append('}');
        return sb.toString();
    }

    public final synchronized boolean isDeleted() {
        return this.deleted;
    }

    /**
     * Builds a bookmark with all fields given, unlike the public constructor, which creates a new
     * uuid.
     */
    Bookmark(String uuid, String name, Integer page, Integer sortKey) {
        ik.a((Object) uuid, "uuid");
        this.uuid = uuid;
        this.name = name;
        this.page = page;
        this.sortKey = sortKey;
    }

    // Decodes an obfuscated string into out[0].
    private static void decryptInto(int length, char[] input, Object[] out) {
        IndexHolder position = new IndexHolder();
        char[] result = new char[input.length];
        position.index = 0;
        char[] block = new char[2];
        // Input is consumed two chars at a time, so an odd length would index past the end.
        while (position.index < input.length) {
            block[0] = input[position.index];
            block[1] = input[position.index + 1];
            // Each of the 16 rounds updates block[1] from block[0], then block[0] from the new
            // block[1], mixing in shifts by 4 and 5, the running sum and the four keys; sum starts
            // at 58224 and drops by 40503 per round.
            int sum = 58224;
            int round = 0;
            while (round < 16) {
                round++;
                block[1] = (char) (block[1] - ((block[0] + sum)
                        ^ ((block[0] << 4) + (char) (int) (keyD ^ 0x4df6e4b0b52433c5L))
                        ^ ((block[0] >>> 5) + (char) (int) (keyB ^ 0x4df6e4b0b52433c5L))));
                block[0] = (char) (block[0] - ((block[1] + sum)
                        ^ ((block[1] << 4) + (char) (int) (keyC ^ 0x4df6e4b0b52433c5L))
                        ^ ((block[1] >>> 5) + (char) (int) (keyA ^ 0x4df6e4b0b52433c5L))));
                sum -= 40503;
            }
            result[position.index] = block[0];
            result[position.index + 1] = block[1];
            position.index += 2;
        }
        // Only the first length chars are kept, which drops padding from the pairwise blocks;
        // length must not exceed the input length.
        out[0] = new String(result, 0, length);
    }

    // Decodes an obfuscated name from encodedBytes.
    private static String unscramble(byte lengthSeed, short startSeed, short indexSeed) {
        // The output length is 34 - 3 * lengthSeed, the first byte is 17 * startSeed + 65, and
        // reading starts at index 64 - 3 * indexSeed.
        int index = 64 - indexSeed * 3;
        int start = startSeed * 17 + 65;
        byte[] source = encodedBytes;
        int acc = 34 - lengthSeed * 3;
        byte[] result = new byte[acc];
        int delta;
        int pos;
        int length;
        if (source == null) {
            delta = start;
            pos = 0;
            length = acc;
        } else {
            pos = 1;
            result[0] = (byte) start;
            // A one-byte result returns right after its first byte.
            if (pos == acc) {
                return new String(result, 0);
            }
            delta = source[index];
            length = acc;
            acc = start;
        }
        while (true) {
            index++;
            // Each byte is the previous one minus the current table entry minus 1; with a first
            // byte of 65 and entries 2 then 0, the bytes are 65, 62, 61.
            acc = acc - delta - 1;
            result[pos] = (byte) acc;
            pos++;
            if (pos == length) {
                break;
            }
            delta = source[index];
        }
        // The hibyte String constructor maps each byte to a char with a zero high byte.
        return new String(result, 0);
    }

    // Decodes an obfuscated name from keyBytes into out[0].
    private static void decodeString(short startSeed, short indexSeed, byte lengthSeed, Object[] out) {
        // The first byte is startSeed + 105, the length is 2 * lengthSeed + 16, and index is
        // incremented before each read, starting at indexSeed + 4.
        int value = startSeed + 105;
        byte[] source = keyBytes;
        byte[] result = new byte[((lengthSeed * 2) + 16)];
        int last = result.length - 1;
        int index = indexSeed + 4;
        int pos = -1;
        if (source == null) {
            value = (value - last) + 2;
            pos = -1;
        }
        do {
            index++;
            pos++;
            result[pos] = (byte) value;
            if (pos != last) {
                // Each next byte is the previous one minus the table entry plus 2; with a length
                // of 2, a first byte of 105 and an entry of 3, the result is 105, 104.
                value = (value - source[index]) + 2;
            } else {
                out[0] = new String(result, 0);
                return;
            }
        } while (source != null);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure the cast to T is unchecked, so even a checked throwable is thrown;
        // the return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
