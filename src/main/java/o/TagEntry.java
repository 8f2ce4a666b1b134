/*
 * A Map.Entry of a trimmed String key and a String value, optionally linked to an EntryTable whose
 * names array holds the slot for the key. setValue goes through replaceValue, which first checks,
 * through reflection, static state held by other classes: a long stamp and a pair of int counters.
 * That state is rebuilt when the stamp is -1 or too old and read back otherwise. Unequal counters
 * end the call with an exception; otherwise the new value goes into the table slot and the value
 * field. decode and decodeString build, from the static char and byte tables, the names these
 * lookups use.
 */
package o;

import android.graphics.Color;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import java.util.Map;

public final class TagEntry implements Map.Entry, Cloneable
{
    /**
     * Read by decodeString, whose first lookup for a given offset is at index 11 minus that
     * offset.
     */
    public static final byte[] dataTable;
    public static final int seedValue;
    /**
     * decode XORs this table into a new array before slicing, so the table itself is left
     * unchanged.
     */
    private static char[] charData;
    /**
     * Stored trimmed by the constructor and used as the lookup key into table on every setValue.
     */
    public String key;
    public String value;
    /**
     * When null, setValue skips the table write and returns an empty string as the previous value.
     */
    private EntryTable table;
    
    static {
        seedValue = 39;
        dataTable = new byte[]{};
        charData = new char[]{};
    }
    
    /**
     * The copy is shallow: it shares table with this entry, so setValue on either one writes into
     * the same names array.
     */
    @Override
    public final Object clone() throws CloneNotSupportedException {
        return this.copy();
    }
    
    /**
     * Casts to String before the call, so a non-String argument throws ClassCastException; the
     * returned previous value comes from the table's description, not from the value field.
     */
    @Override
    public final Object setValue(final Object o) {
        return this.replaceValue((String)o);
    }
    
    public TagEntry(final String s, final String value, final EntryTable table) {
        super();
        if (s == null) {
            throw new IllegalArgumentException("Object must not be null");
        }
        this.key = s.trim();
        if (s == null || s.length() == 0) {
            throw new IllegalArgumentException("String must not be empty");
        }
        this.value = value;
        this.table = table;
    }
    
    /**
     * Runs the counter check first, then finds the key's slot, keeps EntryTable.describe of the
     * old name as the return value, overwrites the slot and sets value. The lookup is repeated
     * before the write, and both lookups read this.table. Every throwable, checked or not, leaves
     * through sneakyThrow unchanged.
     */
    private String replaceValue(final String s) {
        try {
            Object[] counters;
            verified: {
                stale: {
                    try {
                        // A stored stamp of -1 goes straight to the refresh path without reading
                        // the current stamp.
                        final long stamp = ((Class) ReflectionHelper.classFor(3 - (ViewConfiguration.getPressedStateDuration() >> 16), (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24), 129 - (ViewConfiguration.getMaximumFlingVelocity() >> 16))).getField(decodeString((byte) TagEntry.dataTable[18], (byte) -TagEntry.dataTable[6], (byte) TagEntry.dataTable[35])).getLong(null);
                        if (stamp == -1L) {
                            break stale;
                        }
                        final int[] classSpec = {};
                        final byte[] classFlags = {};
                        // decode hands back its string through this one-slot array; the class it
                        // names supplies the current stamp from a static no-argument method.
                        final Object[] className = new Object[1];
                        decode(false, classSpec, classFlags, className);
                        final Class<?> stampSource = Class.forName((String) className[0]);
                        final int[] methodSpec = {};
                        final byte[] methodFlags = {};
                        final Object[] methodName = new Object[1];
                        decode(false, methodSpec, methodFlags, methodName);
                        // the stored stamp is stale once the current one is more than 2025 ahead of it
                        if (stamp + 2025L < ((Long) stampSource.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                            break stale;
                        }
                    } catch (Exception e) {
                        // Any reflective failure in this block becomes a bare RuntimeException,
                        // dropping the original cause.
                        throw new RuntimeException();
                    }
                    // When the stamp is still fresh, the counters array already published in a
                    // static field is reused.
                    final float scrollFriction = ViewConfiguration.getScrollFriction();
                    final Class counterHolder = (Class) ReflectionHelper.classFor((scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 2, (char) (ViewConfiguration.getDoubleTapTimeout() >> 16), 129 - Color.argb(0, 0, 0, 0));
                    final byte nameOffset = (byte) TagEntry.dataTable[35];
                    final byte nameLength = (byte) (nameOffset | 0x1b);
                    counters = (Object[]) counterHolder.getField(decodeString(nameOffset, nameLength, (byte) (nameLength << 1))).get(null);
                    break verified;
                }
                Object counterSource;
                try {
                    final float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                    final int sourceOffset = (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1) + 36;
                    final char sourceKey = (char) (Color.red(0) + 3217);
                    final float scrollFriction = ViewConfiguration.getScrollFriction();
                    // On the refresh path the class is instantiated through its no-argument
                    // constructor, and the instance is passed to the counting method below.
                    counterSource = ((Class) ReflectionHelper.classFor(sourceOffset, sourceKey, (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 233)).getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable t) {
                    // Reflective calls wrap the callee's exception, so its cause is rethrown when
                    // there is one, and otherwise the throwable itself.
                    final Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                int count;
                try {
                    final Object[] arguments = { counterSource };
                    count = (Integer) ((Class) ReflectionHelper.classFor(3 - (ViewConfiguration.getKeyRepeatDelay() >> 16), (char) (-1 - TextUtils.indexOf("", '0', 0, 0)), 129 - (ViewConfiguration.getScrollDefaultDelay() >> 16))).getMethod(decodeString((byte) TagEntry.dataTable[7], (byte) TagEntry.dataTable[35], (byte) TagEntry.dataTable[37]), (Class) ReflectionHelper.classFor(View.MeasureSpec.getSize(0) + 32, (char) (ViewConfiguration.getTapTimeout() >> 16), (android.os.Process.getThreadPriority(0) + 20 >> 6) + 132)).invoke(null, arguments);
                } catch (Throwable t) {
                    final Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                // Fresh counters start at 0 and count, so the check below passes on this path only
                // when count is 0.
                counters = new Object[]{ new int[1], new int[1] };
                ((int[]) counters[0])[0] = 0;
                ((int[]) counters[1])[0] = count;
                final Class counterTarget = (Class) ReflectionHelper.classFor(2 - TextUtils.lastIndexOf("", '0', 0), (char) View.MeasureSpec.makeMeasureSpec(0, 0), (ViewConfiguration.getScrollDefaultDelay() >> 16) + 129);
                final byte nameOffset = (byte) TagEntry.dataTable[35];
                final byte nameLength = (byte) (nameOffset | 0x1b);
                // Publishing the array lets later calls inside the same window reuse it instead of
                // counting again.
                counterTarget.getField(decodeString(nameOffset, nameLength, (byte) (nameLength << 1))).set(null, counters);
                long current;
                try {
                    final int[] classSpec = {};
                    final byte[] classFlags = {};
                    final Object[] className = new Object[1];
                    decode(false, classSpec, classFlags, className);
                    final Class<?> stampSource = Class.forName((String) className[0]);
                    final int[] methodSpec = {};
                    final byte[] methodFlags = {};
                    final Object[] methodName = new Object[1];
                    decode(false, methodSpec, methodFlags, methodName);
                    current = ((Long) stampSource.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                final Long stamp = current;
                final double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                final int stampOffset = (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1) + 3;
                final char stampKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                final long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                final Class stampHolder = (Class) ReflectionHelper.classFor(stampOffset, stampKey, 130 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
                final byte[] bytes = TagEntry.dataTable;
                // The current stamp becomes the stored one, so later calls take the reuse path
                // until it falls behind again.
                stampHolder.getField(decodeString((byte) bytes[18], (byte) -bytes[6], (byte) bytes[35])).set(null, stamp);
            }
            final int secondCount = ((int[]) counters[1])[0];
            final int firstCount = ((int[]) counters[0])[0];
            if (firstCount != secondCount) {
                new CounterMismatch(firstCount, secondCount, 4096);
                // The divisor (n - 1) * n % 2 is always 0, since one of two consecutive ints is
                // even and int overflow keeps the low bit, so the division throws
                // ArithmeticException before any Toast is made.
                Toast.makeText(null, firstCount / ((firstCount - 1) * firstCount % 2), 0).show();
            }
            final EntryTable table = this.table;
            // indexOf yields -1 for a missing key; then the previous value is the empty string and
            // no slot is written.
            final int index = table == null ? -1 : table.indexOf(this.key);
            final String previous = index == -1 ? "" : EntryTable.describe(table.names[index]);
            final EntryTable currentTable = this.table;
            if (currentTable != null) {
                final int currentIndex = currentTable.indexOf(this.key);
                if (currentIndex != -1) {
                    this.table.names[currentIndex] = s;
                }
            }
            // The field is updated even when there is no table or no slot for the key.
            this.value = s;
            return previous;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }
    
    @Override
    public final boolean equals(final Object o) {
        final boolean b = true;
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final TagEntry tagEntry = (TagEntry)o;
        // Keys and values are compared null-safely: two nulls match, while a null and a non-null
        // do not.
        keyCheck: {
            if (this.key != null) {
                if (this.key.equals(tagEntry.key)) {
                    break keyCheck;
                }
            }
            else if (tagEntry.key == null) {
                break keyCheck;
            }
            return false;
        }
        if (this.value != null) {
            return this.value.equals(tagEntry.value);
        }
        return tagEntry.value == null && b;
    }
    
    @Override
    public final int hashCode() {
        // A null key or value contributes 0; key "a" with a null value gives 97 * 31 + 0 = 3007.
        // This matches equals, which compares the same two fields.
        int keyHashCode = 0;
        keyPart: {
            if (this.key != null) {
                keyHashCode = this.key.hashCode();
                break keyPart;
            }
            keyHashCode = 0;
            break keyPart;
        }
        int hashCode = 0;
        valuePart: {
            if (this.value != null) {
                hashCode = this.value.hashCode();
                break valuePart;
            }
            hashCode = 0;
            break valuePart;
        }
        return keyHashCode * 31 + hashCode;
    }
    
    private TagEntry copy() {
        try {
            // The exception cannot occur because the class implements Cloneable; Object.clone
            // copies the fields, so key, value and table are shared.
            return (TagEntry)super.clone();
        }
        catch (CloneNotSupportedException ex) {
            throw new RuntimeException(ex);
        }
    }
    
    @Override
    public final Object getKey() {
        return this.key;
    }
    
    @Override
    public final Object getValue() {
        return this.value;
    }
    
    /**
     * Builds a string from a slice of charData in a fixed order: unmask, slice from spec[0] for
     * spec[1] chars, expand by flags, rotate left by spec[3], optionally reverse, then subtract
     * spec[2] from each char. Each step works on the previous step's output, so reordering them
     * changes the result, which goes to out[0].
     */
    private static void decode(final boolean reverse, final int[] spec, final byte[] flags, final Object[] out) {
        final IndexHolder counter = new IndexHolder();
        final int offset = spec[0];
        final int length = spec[1];
        final int shift = spec[2];
        final int rotation = spec[3];
        char[] source = TagEntry.charData;
        if (source != null) {
            final int sourceLength = source.length;
            final char[] unmasked = new char[sourceLength];
            for (int i = 0; i < sourceLength; ++i) {
                // The char is widened, XORed with the long and narrowed again, so only the low 16
                // bits of the constant affect the result.
                unmasked[i] = (char) (int) (source[i] ^ 0xbb53aef1dc744119L);
            }
            source = unmasked;
        }
        char[] chars = new char[length];
        System.arraycopy(source, offset, chars, 0, length);
        if (flags != null) {
            // each char is doubled, plus one where flagged, minus the previous result
            final char[] expanded = new char[length];
            counter.index = 0;
            char previous = '\0';
            while (counter.index < length) {
                if (flags[counter.index] == 1) {
                    // Example: chars {3, 5} with flags {1, 0} give 3*2+1-0 = 7, then 5*2-7 = 3.
                    expanded[counter.index] = (char) ((chars[counter.index] << 1) + 1 - previous);
                } else {
                    expanded[counter.index] = (char) ((chars[counter.index] << 1) - previous);
                }
                previous = expanded[counter.index];
                counter.index++;
            }
            chars = expanded;
        }
        // Rotates left by rotation places: with "abcde" and rotation 2, split is 3, so "ab" moves
        // to the end and the result is "cdeab"; rotation must not exceed length.
        if (rotation > 0) {
            final char[] copy = new char[length];
            System.arraycopy(chars, 0, copy, 0, length);
            final int split = length - rotation;
            System.arraycopy(copy, 0, chars, split, rotation);
            System.arraycopy(copy, rotation, chars, 0, split);
        }
        if (reverse) {
            final char[] reversed = new char[length];
            counter.index = 0;
            while (counter.index < length) {
                reversed[counter.index] = chars[length - counter.index - 1];
                counter.index++;
            }
            chars = reversed;
        }
        if (shift > 0) {
            counter.index = 0;
            while (counter.index < length) {
                chars[counter.index] = (char) (chars[counter.index] - spec[2]);
                counter.index++;
            }
        }
        out[0] = new String(chars);
    }
    
    /**
     * Builds lengthDelta + 4 bytes: the first is 119 - seed, and each next one is the previous
     * minus the next table byte plus 2, reading the table upward from index 11 - offset. Example:
     * seed 0 and a next table byte of 5 give 119, then 119 - 5 + 2 = 116.
     */
    private static String decodeString(final int offset, final int lengthDelta, final short seed) {
        final int initial = 119 - seed;
        final int length = lengthDelta + 4;
        final byte[] dataTable = TagEntry.dataTable;
        int position = 10 - offset;
        final byte[] result = new byte[length];
        int index = -1;
        final int last = length - 1;
        int value = initial;
        if (dataTable == null) {
            index = -1;
            value = initial + -position + 2;
        }
        while (true) {
            // The cast keeps the low 8 bits, so a running value of 300 is stored as 44.
            result[++index] = (byte)value;
            if (index == last) {
                break;
            }
            value = value + -dataTable[++position] + 2;
        }
        // This String constructor sets each char's high byte to 0 and its low byte to the byte's
        // unsigned value, so byte -1 becomes char 255.
        return new String(result, 0);
    }
    
    // rethrows a checked throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
