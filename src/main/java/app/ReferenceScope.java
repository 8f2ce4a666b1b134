/*
 * A Closeable scope tied to a ReferenceOwner. The constructor uses decode to build a class name
 * and a method name from the static byte array, invokes that static no-argument method by
 * reflection, and stores the result in the owner's AtomicReference. A state check fails if the
 * reference already held a value. close empties the reference and then calls the owner's onClosed.
 */
package app;

import com.google.android.gms.common.internal.Preconditions;

import java.io.Closeable;
import java.util.concurrent.atomic.AtomicReference;

final class ReferenceScope implements Closeable {
    private static byte[] encodedBytes = {};
    public static final int MAGIC_NUMBER;
    private ReferenceOwner owner;

    static {
        MAGIC_NUMBER = 220;
    }

    ReferenceScope(ReferenceOwner referenceOwner) {
        try {
            this.owner = referenceOwner;
            AtomicReference reference = ReferenceOwner.referenceOf(referenceOwner);
            boolean valid;
            Object value;
            try {
                // Both the seeds and the keys are derived from the byte at index 15, either
                // negated or offset by one, and passed to decode.
                byte classSeed = (byte) -encodedBytes[15];
                byte classKey = (byte) (classSeed - 1);
                valid = true;
                Object[] className = new Object[1];
                decode(classSeed, classKey, (byte) classKey, className);
                Class<?> type = Class.forName((String) className[0]);
                byte methodSeed = (byte) (encodedBytes[15] + 1);
                byte methodKey = (byte) -encodedBytes[15];
                Object[] methodName = new Object[1];
                decode(methodSeed, methodKey, (byte) methodKey, methodName);
                value = type.getMethod((String) methodName[0], null).invoke(null, null);
            } catch (Throwable th) {
                // Method.invoke wraps anything the target throws in InvocationTargetException, so
                // a non-null cause is rethrown in place of its wrapper.
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            // getAndSet stores the new value before the check runs, so the value is already
            // replaced even when checkState throws because the old value was non-null.
            Preconditions.checkState(reference.getAndSet(value) != null ? false : valid);
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves unchanged through sneakyThrow, so the
            // constructor needs no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        // The reference is cleared before onClosed runs, so the owner already sees an empty slot
        // when it is notified and a new scope can be constructed from that callback.
        ReferenceOwner.referenceOf(this.owner).set(null);
        this.owner.onClosed();
    }

    // Decodes a string from the encoded bytes into out[0].
    private static void decode(short seed, short lengthKey, byte offsetKey, Object[] out) {
        // The output length is 16 minus three times lengthKey and the read start is 16 minus
        // twelve times offsetKey; lengthKey 2 and offsetKey 1, for example, give 10 output bytes
        // read from index 4. Each output byte is the running value, which then moves by 2 minus
        // the next source byte.
        int length = 16 - lengthKey * 3;
        int current = seed * 7 + 99;
        byte[] source = encodedBytes;
        int index = 16 - offsetKey * 12;
        byte[] result = new byte[length];
        int position;
        if (source == null) {
            current = current - index + 2;
            index++;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            int next = position + 1;
            result[position] = (byte) current;
            if (next == length) {
                // The deprecated String(byte[], int) constructor with hibyte 0 turns each byte
                // into a char from 0 to 255, its low eight bits.
                out[0] = new String(result, 0);
                return;
            }
            current = current - source[index] + 2;
            index++;
            position = next;
        }
    }

    /**
     * T is inferred as an unchecked type at the call site and the cast is erased, so the original
     * throwable escapes unwrapped; the RuntimeException return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
