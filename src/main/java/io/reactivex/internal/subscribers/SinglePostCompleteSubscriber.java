/*
 * Delivers one final value and then completion to a downstream subscriber, holding the value until
 * downstream has requested. The inherited AtomicLong is the shared state: its sign bit marks that
 * a value is held, and its low bits carry the requested amount. emit and request race on that
 * state through compare-and-set loops, so whichever runs second performs the single onNext and
 * onComplete pair. Before any of this, onSubscribe fetches an object table through readFromCache,
 * which reads it from a reflected static field or rebuilds it when a stored long is -1 or too far
 * behind a current value.
 */
package io.reactivex.internal.subscribers;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

import o.BackpressureHelper;
import o.Subscriber;
import o.ReflectionHelper;
import o.Counter;
import o.DownstreamSubscriber;
import o.Subscription;

/**
 * A subscriber that holds a single final item and emits it together with completion once
 * downstream has requested.
 * @param <T> the upstream value type
 * @param <R> the downstream value type
 */
public abstract class SinglePostCompleteSubscriber<T, R> extends AtomicLong
implements Subscriber<T>, Subscription {

    private static char[] encodedChars = {};
    private static byte[] encodedBytes = {};
    /**
     * Mixed into every decoded char by decodeChars, scaled by the char's position.
     */
    private static long xorKey = -7085713161728312632L;
    public static final byte[] encodedData = {};
    /**
     * Required because AtomicLong is Serializable.
     */
    private static final long serialVersionUID = 7917814472626990048L;
    public static final int encodedOffset = 248;

    public static final int wordOffset = 123;

    /** The downstream subscriber. */
    public final DownstreamSubscriber<? super R> downstream;

    /** The upstream subscription. */
    public Subscription upstream;

    /** The single item to keep. */
    private R item;

    /** The amount already produced, taken from the requested amount before the item is emitted. */
    public long pendingProduced;

    /**
     * Construct a SinglePostCompleteSubscriber by wrapping the given subscriber.
     * @param downstream the downstream subscriber to wrap
     */
    public SinglePostCompleteSubscriber(DownstreamSubscriber<? super R> downstream) {
        // The other fields start unset; upstream stays null until onSubscribe stores a
        // subscription.
        this.downstream = downstream;
    }

    @Override
    public void onSubscribe(Subscription s) {
        try {
            Object[] objArrayData = readFromCache();
            // The table holds an int array in slots 1 and 0 and a String in slot 2; the two counts
            // are compared below.
            int expected = ((int[]) objArrayData[1])[0];
            int actual = ((int[]) objArrayData[0])[0];

            // differing counts end in a toast with an invalid resource id
            if (actual != expected) {
                List<String> list = new ArrayList<String>();
                list.add((String) objArrayData[2]);
                int[] flags = new int[actual];

                int last = actual - 1;

                flags[last] = 1;

                int factor = ((actual * last) % 2) - 1;

                int resourceId = flags[factor];

                Toast.makeText(null, resourceId, Toast.LENGTH_LONG).show();
            }
            // The subscription is stored, and this object is handed downstream as its
            // Subscription, only when SubscriptionHelper.write returns true.
            if (SubscriptionHelper.write(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
            }
        } catch (Throwable thrown) {
            // Lets checked throwables from the reflective calls in readFromCache escape without
            // being declared or wrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Called with an item that arrives while another item is already held; that item is not delivered.
     * @param item the item that was not kept
     */
    protected void onEmit(R item) {

    }

    /**
     * Emits the item followed by completion if downstream has requested, otherwise holds it
     * until a request arrives.
     * @param item the item to emit
     */
    protected final void emit(R item) {
        // Any amount recorded in pendingProduced is handed to BackpressureHelper.produced before
        // the state is read, so the request check below sees the value left after that call.
        long p = pendingProduced;
        if (p != 0L) {
            BackpressureHelper.produced(this, p);
        }

        for (;;) {
            long r = get();

            // The sign bit is set in two states: Long.MIN_VALUE (a value is already held) and
            // Long.MIN_VALUE + 1 (the value was already sent); in both this item goes to onEmit
            // instead.
            if ((r & Long.MIN_VALUE) != 0L) {
                onEmit(item);
                return;
            } else
            if ((r & Long.MAX_VALUE) != 0L) {
                // The terminal state is written before onNext, so a request arriving during
                // delivery sees the sign bit and its compare-and-set from Long.MIN_VALUE fails, so
                // nothing is sent twice.
                lazySet(Long.MIN_VALUE + 1);
                downstream.onNext(item);
                downstream.onComplete();
                return;
            }
            // The item is stored before the compare-and-set so that a request succeeding right
            // after the switch to Long.MIN_VALUE finds it.
            this.item = item;
            if (compareAndSet(0L, Long.MIN_VALUE)) {
                return;
            }
            // The compare-and-set fails only when the state left 0, meaning a request raced in;
            // the item is cleared and the loop retries, taking the requested branch next time.
            this.item = null;
        }
    }

    @Override
    public final void request(long n) {
        if (SubscriptionHelper.read(n)) {
            for (;;) {
                long r = get();

                if ((r & Long.MIN_VALUE) != 0L) {
                    // Only the change from Long.MIN_VALUE (held, not yet sent) wins; in state
                    // Long.MIN_VALUE + 1 it fails, so at most one onNext and onComplete reach
                    // downstream.
                    if (compareAndSet(Long.MIN_VALUE, Long.MIN_VALUE + 1)) {
                        downstream.onNext(item);
                        downstream.onComplete();
                    }
                    return;
                }

                // A sum that overflows is capped: r = Long.MAX_VALUE - 1 and n = 5 wrap to a
                // negative value, so u becomes Long.MAX_VALUE.
                long u = r + n;
                if (u < 0) {
                    u = Long.MAX_VALUE;
                }
                if (compareAndSet(r, u)) {
                    // Only requests made before a value is held are forwarded upstream; once the
                    // sign bit is set, the request is used to release the held value.
                    upstream.request(n);
                    return;
                }
            }
        }
    }

    @Override
    public void cancel() {
        upstream.cancel();
    }

    /**
     * Produces a String of the given length in out[0] by XORing each char of encodedChars,
     * starting at offset, with a fixed constant, with its position times that constant XOR xorKey,
     * and with key.
     */
    private static void decodeChars(int length, char key, int offset, Object[] out) {
        Counter counter = new Counter();
        long[] values = new long[length];
        counter.index = 0;

        while (counter.index < length) {
            values[counter.index] = (char) (int) (encodedChars[counter.index + offset] ^ 0xe82378a7f3c12e8dL)
                    ^ counter.index * (0xe82378a7f3c12e8dL ^ xorKey) ^ key;
            counter.index++;
        }

        char[] chars = new char[length];
        counter.index = 0;

        // The longs are narrowed to chars in a second pass; only the low 16 bits of each survive.
        while (counter.index < length) {
            chars[counter.index] = (char) (int) values[counter.index];
            counter.index++;
        }

        out[0] = new String(chars);
    }

    /**
     * Builds a byte string as a running sum: it starts at 82 - valueSeed * 17, and each next byte
     * is the previous one plus the next encodedData byte minus 1.
     */
    private static String decryptString(byte indexSeed, short lengthSeed, int valueSeed) {
        byte[] data = encodedData;
        // For example, lengthSeed 0 gives 28 bytes, and indexSeed 2 starts reading encodedData at
        // index 10.
        int length = lengthSeed * 3 + 28;
        int index = indexSeed * 3 + 4;
        int value = 82 - valueSeed * 17;
        byte[] result = new byte[length];
        int position = 0;

        if (data == null) {
            index++;
            value = value + length - 1;
        }

        do {
            int next = position + 1;
            result[position] = (byte) value;
            if (next == length) {
                break;
            }
            byte delta = data[index];
            index++;
            position = next;
            value = value + delta - 1;
        } while (true);

        // This String constructor uses each byte as the low 8 bits of a char, with the high byte
        // set to hibyte 0.
        return new String(result, 0);
    }

    /**
     * Works like decryptString on encodedBytes: the length is 16 - lengthSeed * 4, reading starts
     * after index 18 - indexSeed * 15, and each step adds the read byte plus 2.
     */
    private static void decryptInto(int indexSeed, short valueSeed, byte lengthSeed, Object[] out) {
        byte[] bytes = encodedBytes;
        byte[] values = new byte[16 - lengthSeed * 4];
        int index = 18 - indexSeed * 15;
        int value = valueSeed + 105;
        int position = 0;

        if (bytes == null) {
            value = value + index + 2;
        }

        do {
            values[position] = (byte) value;
            position++;
            if (position == values.length) {
                out[0] = new String(values, 0);
                break;
            }
            // The index is advanced before the first read, so the byte at the starting index
            // itself is never used.
            index++;
            value = value + bytes[index] + 2;
        } while (true);
    }

    /**
     * Returns the table stored in a reflected field; when the stored value there is -1 or more than
     * 1974 below the current one, the table is built again and both fields are written.
     */
    private Object[] readFromCache() throws Throwable {
        boolean rebuild;
        try {
            // Each reflective lookup takes its arguments from platform calls; the resulting values
            // are used as they stand.
            int length = 36 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
            long uptime = SystemClock.uptimeMillis();
            Class<?> holder = (Class<?>) ReflectionHelper.resolveClass(length,
                    (char) (1 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1)),
                    TextUtils.getTrimmedLength("") + 164);
            byte first = encodedData[14];
            byte second = encodedData[10];
            // The long stored in this static field is compared below to decide whether the cached
            // table can be reused.
            long stored = holder.getField(decryptString(first, second, second)).getLong(null);
            if (stored == -1L) {
                rebuild = true;
            } else {
                long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                int nameLength = 23 - (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1);
                char nameKey = (char) Color.red(0);
                long uptimeAgain = SystemClock.uptimeMillis();
                int nameOffset = (uptimeAgain < 0L ? -1 : uptimeAgain == 0L ? 0 : 1) - 1;
                Object[] className = new Object[1];
                decodeChars(nameLength, nameKey, nameOffset, className);
                Class<?> source = Class.forName((String) className[0]);
                double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                int methodLength = (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 15;
                char methodKey = (char) (7087 - KeyEvent.keyCodeFromString(""));
                int methodOffset = View.MeasureSpec.makeMeasureSpec(0, 0) + 22;
                Object[] methodName = new Object[1];
                decodeChars(methodLength, methodKey, methodOffset, methodName);
                // The cache counts as stale when the current value returned by the reflected
                // static method exceeds the stored one by more than 1974.
                rebuild = stored + 1974L
                        < ((Long) source.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
            }
        } catch (Exception e) {
            // Lookup and invocation failures here become a RuntimeException with no message or
            // cause.
            throw new RuntimeException();
        }

        if (!rebuild) {
            float complex = TypedValue.complexToFloat(0);
            Class<?> holder = (Class<?>) ReflectionHelper.resolveClass(
                    36 - (complex > 0.0F ? 1 : complex == 0.0F ? 0 : -1),
                    (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0)),
                    ExpandableListView.getPackedPositionType(0L) + 164);
            // The fast path returns the table already held in the reflected static field, without
            // rebuilding.
            return (Object[]) holder.getField(
                    decryptString(encodedData[15], (byte) -encodedData[33], encodedData[10])).get(null);
        }

        int seed;
        try {
            Object[] args = {this};
            byte first = (byte) (encodedBytes[5] + 1);
            byte second = (byte) -encodedBytes[5];
            Object[] className = new Object[1];
            decryptInto(first, second, (byte) (second - 1), className);
            Class<?> source = Class.forName((String) className[0]);
            byte third = (byte) -encodedBytes[5];
            byte fourth = (byte) (third - 1);
            Object[] methodName = new Object[1];
            decryptInto(third, fourth, fourth, methodName);
            // This object is passed to the reflected method, and its int result seeds the table
            // built next.
            seed = (Integer) source.getMethod((String) methodName[0], Object.class).invoke(null, args);
        } catch (Throwable e) {
            // Reflective invocation wraps thrown exceptions, so the cause is rethrown when
            // present, keeping the original exception type.
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        }

        Object[] table;
        try {
            Object[] args = {seed};
            Class<?> holder = (Class<?>) ReflectionHelper.resolveClass(
                    (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 36,
                    (char) KeyEvent.keyCodeFromString(""),
                    KeyEvent.getDeadChar(0, 0) + 164);
            byte index = encodedData[15];
            // The new table comes from a reflected static method that takes the int seed.
            table = (Object[]) holder.getMethod(decryptString((byte) 11, index, index), int.class).invoke(null, args);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        }

        double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
        Class<?> tableHolder = (Class<?>) ReflectionHelper.resolveClass(
                36 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1),
                (char) (48 - AndroidCharacter.getMirror('0')),
                164 - (ViewConfiguration.getJumpTapTimeout() >> 16));
        // The table is stored before the time value, so the field holds a table whenever the
        // stored value is no longer -1.
        tableHolder.getField(decryptString(encodedData[15], (byte) -encodedData[33], encodedData[10])).set(null, table);

        long current;
        try {
            int nameLength = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 22;
            char nameKey = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
            int nameOffset = ViewConfiguration.getMinimumFlingVelocity() >> 16;
            Object[] className = new Object[1];
            decodeChars(nameLength, nameKey, nameOffset, className);
            Class<?> source = Class.forName((String) className[0]);
            int methodLength = 15 - TextUtils.getOffsetBefore("", 0);
            char methodKey = (char) (7087 - TextUtils.indexOf("", ""));
            int methodOffset = KeyEvent.getDeadChar(0, 0) + 22;
            Object[] methodName = new Object[1];
            decodeChars(methodLength, methodKey, methodOffset, methodName);
            // The current value is read again here and stored below, so the staleness check in
            // later calls measures from this rebuild.
            current = ((Long) source.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
        } catch (Exception e) {
            throw new RuntimeException();
        }

        Long currentValue = current;
        long uptime = SystemClock.uptimeMillis();
        int length = 37 - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1);
        char key = (char) (ViewConfiguration.getScrollBarSize() >> 8);
        float distance = PointF.length(0.0F, 0.0F);
        Class<?> valueHolder = (Class<?>) ReflectionHelper.resolveClass(length, key,
                (distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1) + 164);
        // This writes the same long field that the staleness check reads at the start of
        // readFromCache.
        valueHolder.getField(decryptString(encodedData[14], encodedData[10], encodedData[10])).set(null, currentValue);
        return table;
    }

    /** Rethrows any throwable without declaring it. */
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        // Java's generic erasure turns the cast into a no-op, so the original throwable propagates
        // while callers see a RuntimeException return type.
        throw (E) thrown;
    }
}
