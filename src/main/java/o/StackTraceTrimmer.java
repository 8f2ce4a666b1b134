/*
 * Shortens a stack trace that exceeds a frame limit by keeping its first and last frames, in an
 * array exactly the limit long. The array's element type comes from a class name that unpack
 * builds at run time from the byte table.
 */
package o;

import java.lang.reflect.Array;

public final class StackTraceTrimmer implements TraceTrimStrategy {
    private static byte[] encodedBytes = new byte[]{26, 43, 14, -72, 11, -19, 23, 53, -60, 13, -11, 9, 59, -35, -31, 21,
            0, -6, 25, -28, 19, 0, 0, 34, -37, 9, -6, 10, -7, -4};
    public static final int MARKER = 213;
    private final int maxFrames;

    public StackTraceTrimmer(int maxFrames) {
        this.maxFrames = maxFrames;
    }

    @Override
    public final StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        try {
            int maxFrames = this.maxFrames;
            // A trace at or under the limit is returned as is, not copied.
            if (stackTrace.length <= maxFrames) {
                return stackTrace;
            }
            // The front gets the extra frame when the limit is odd: a limit of 5 on 20 frames
            // keeps frames 0 to 2 and 18 to 19.
            int backFrames = maxFrames / 2;
            int frontFrames = maxFrames - backFrames;
            byte seed = encodedBytes[16];
            Object[] objArr = new Object[1];
            unpack(seed, seed, seed, objArr);
            StackTraceElement[] trimmed = (StackTraceElement[]) Array.newInstance(Class.forName((String) objArr[0]), maxFrames);
            System.arraycopy(stackTrace, 0, trimmed, 0, frontFrames);
            System.arraycopy(stackTrace, stackTrace.length - backFrames, trimmed, frontFrames, backFrames);
            return trimmed;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    // Decodes a string from encodedBytes into out[0].
    private static void unpack(short offsetSeed, int lengthSeed, int valueSeed, Object[] out) {
        // Each output byte is the running value; after each one the next table byte is subtracted
        // and 2 added, until lengthSeed * 4 + 27 bytes exist.
        int value = 106 - valueSeed * 3;
        int length = lengthSeed * 4 + 27;
        int offset = 4 - offsetSeed * 4;
        byte[] source = encodedBytes;
        byte[] decoded = new byte[length];
        int index;
        if (source == null) {
            int previousOffset = offset;
            offset++;
            value = previousOffset - length + 2;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            int next = index + 1;
            decoded[index] = (byte) value;
            if (next == length) {
                out[0] = new String(decoded, 0);
                return;
            }
            byte delta = source[offset];
            offset++;
            value = value - delta + 2;
            index = next;
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is inferred as an unchecked type at the call, checked throwables pass through
        // undeclared; the return type lets callers write throw.
        throw (T) thrown;
    }
}
