/*
 * Builds the AES S-box, its inverse, four rotated inverse MixColumns tables and the round
 * constants in the static initializer. expandKey expands a 16-byte key into the forward round-key
 * schedule and passes it to createDecryptionKey. createDecryptionKey reverses the round keys and
 * runs the inner ones through the tables, giving a schedule for the equivalent inverse cipher.
 * splitWord stands apart and cuts an int into one-byte arrays.
 */
package o;

public final class Aes {
    private static byte[] SBOX = new byte[256];
    static final byte[] INV_SBOX = new byte[256];
    /**
     * T0 holds, at index SBOX[v], the inverse MixColumns column for byte v; T1 to T3 hold that
     * same word rotated right by 8, 16 and 24 bits.
     */
    static final int[] T0 = new int[256];
    static final int[] T1 = new int[256];
    static final int[] T2 = new int[256];
    static final int[] T3 = new int[256];
    private static int[] RCON = new int[10];

    static {
        // p walks the powers of 3 in GF(2^8), q the matching powers of its inverse
        byte p = 1;
        byte q = 1;
        do {
            // Multiplies by 3: p xor p doubled, reduced by 27 when the top bit overflows.
            p = (byte)(((p & 128) != 0 ? 27 : 0) ^ (p << 1 ^ p));
            final byte q1 = (byte)(q ^ q << 1);
            final byte q2 = (byte)(q1 ^ q1 << 2);
            final byte q3 = (byte)(q2 ^ q2 << 4);
            q = (byte)(q3 ^ ((q3 & 128) != 0 ? 9 : 0));
            final byte[] sbox = Aes.SBOX;
            final int index = p & 0xFF;
            final int inverse = q & 0xFF;
            sbox[index] = (byte)(q ^ 99 ^ (inverse << 1 | inverse >> 7) ^ (inverse << 2 | inverse >> 6) ^ (inverse << 3 | inverse >> 5) ^ (inverse >> 4 | inverse << 4));
            // Powers of 3 reach all 255 nonzero bytes before returning to 1, so every entry but 0
            // is filled here; 0 has no inverse and maps to 99.
            if (index == 1) {
                Aes.SBOX[0] = 99;
                break;
            }
        } while (true);
        for (int value = 0; value < 256; ++value) {
            final int n = Aes.SBOX[value] & 0xFF;
            Aes.INV_SBOX[n] = (byte)value;
            int x2 = value << 1;
            // 283 is the field polynomial; for example 128 doubles to 256, which reduces to 27.
            if (x2 >= 256) {
                x2 ^= 283;
            }
            int x4 = x2 << 1;
            if (x4 >= 256) {
                x4 ^= 283;
            }
            int x8 = x4 << 1;
            if (x8 >= 256) {
                x8 ^= 283;
            }
            final int x9 = x8 ^ value;
            // inverse MixColumns column (0e, 09, 0d, 0b), stored under the S-box output
            final int word = (x2 ^ (x4 ^ x8)) << 24 | x9 << 16 | (x9 ^ x4) << 8 | x9 ^ x2;
            Aes.T0[n] = word;
            Aes.T1[n] = word >>> 8 | word << 24;
            Aes.T2[n] = word >>> 16 | word << 16;
            Aes.T3[n] = word << 8 | word >>> 24;
        }
        // Constants sit in the top byte: 1, 2, 4 up to 128, then 27 and 54.
        RCON[0] = 16777216;
        int rcon = 1;
        for (int i = 1; i < 10; ++i) {
            rcon <<= 1;
            if (rcon >= 256) {
                rcon ^= 283;
            }
            Aes.RCON[i] = rcon << 24;
        }
    }

    static int[] expandKey(final byte[] key, final int rounds) throws IllegalArgumentException {
        // rounds can be at most 10 here, since every fourth word uses the next of the ten RCON
        // entries and an eleventh would throw ArrayIndexOutOfBoundsException.
        if (key.length != 16) {
            throw new IllegalArgumentException();
        }
        final int words = (rounds + 1) * 4;
        final int[] schedule = new int[words];
        for (int i = 0; i < 4; ++i) {
            schedule[i] = key[i * 4] << 24 | (key[i * 4 + 1] & 0xFF) << 16 | (key[i * 4 + 2] & 0xFF) << 8 | (key[i * 4 + 3] & 0xFF);
        }
        int untilNext = 0;
        int rconIndex = 0;
        for (int i = 4; i < words; ++i) {
            int word = schedule[i - 1];
            if (untilNext == 0) {
                final byte[] sbox = Aes.SBOX;
                // Moving each S-box byte up one position and the old top byte to the bottom
                // performs the one-byte rotation together with the substitution.
                final int substituted = sbox[word >>> 16 & 0xFF] << 24 | (sbox[word >>> 8 & 0xFF] & 0xFF) << 16 | (sbox[word & 0xFF] & 0xFF) << 8;
                word = ((sbox[word >>> 24] & 0xFF) | substituted) ^ Aes.RCON[rconIndex];
                rconIndex++;
                untilNext = 4;
            }
            schedule[i] = word ^ schedule[i - 4];
            untilNext--;
        }
        return createDecryptionKey(key, schedule, rounds);
    }

    private static int[] createDecryptionKey(final byte[] key, final int[] schedule, final int rounds) throws IllegalArgumentException {
        if (key.length != 16) {
            throw new IllegalArgumentException();
        }
        final int[] result = new int[(rounds + 1) * 4];
        // For rounds of 10, words 40 to 43 come first, the loop reads words 36 down to 4, and
        // words 0 to 3 come last.
        int in = rounds * 4;
        result[0] = schedule[in];
        result[1] = schedule[in + 1];
        result[2] = schedule[in + 2];
        result[3] = schedule[in + 3];
        in -= 4;
        int out = 4;
        // inner round keys in reverse order, run through inverse MixColumns
        for (int round = 1; round < rounds; ++round) {
            final int w0 = schedule[in];
            // Looking up SBOX first, then a T table indexed by S-box output, yields the inverse
            // MixColumns contribution of the raw byte; xoring the four lookups applies it to the
            // whole word.
            result[out++] = Aes.T0[Aes.SBOX[w0 >>> 24] & 0xFF] ^ Aes.T1[Aes.SBOX[w0 >>> 16 & 0xFF] & 0xFF] ^ Aes.T2[Aes.SBOX[w0 >>> 8 & 0xFF] & 0xFF] ^ Aes.T3[Aes.SBOX[w0 & 0xFF] & 0xFF];
            final int w1 = schedule[in + 1];
            result[out++] = Aes.T0[Aes.SBOX[w1 >>> 24] & 0xFF] ^ Aes.T1[Aes.SBOX[w1 >>> 16 & 0xFF] & 0xFF] ^ Aes.T2[Aes.SBOX[w1 >>> 8 & 0xFF] & 0xFF] ^ Aes.T3[Aes.SBOX[w1 & 0xFF] & 0xFF];
            final int w2 = schedule[in + 2];
            result[out++] = Aes.T0[Aes.SBOX[w2 >>> 24] & 0xFF] ^ Aes.T1[Aes.SBOX[w2 >>> 16 & 0xFF] & 0xFF] ^ Aes.T2[Aes.SBOX[w2 >>> 8 & 0xFF] & 0xFF] ^ Aes.T3[Aes.SBOX[w2 & 0xFF] & 0xFF];
            final int w3 = schedule[in + 3];
            result[out++] = Aes.T0[Aes.SBOX[w3 >>> 24] & 0xFF] ^ Aes.T1[Aes.SBOX[w3 >>> 16 & 0xFF] & 0xFF] ^ Aes.T2[Aes.SBOX[w3 >>> 8 & 0xFF] & 0xFF] ^ Aes.T3[Aes.SBOX[w3 & 0xFF] & 0xFF];
            in -= 4;
        }
        result[out] = schedule[in];
        result[out + 1] = schedule[in + 1];
        result[out + 2] = schedule[in + 2];
        result[out + 3] = schedule[in + 3];
        return result;
    }

    public static byte[][] splitWord(final int n) {
        // Index 0 gets the lowest byte: 0x11223344 gives {0x44}, {0x33}, {0x22}, {0x11}.
        final byte[][] array = new byte[4][];
        for (int i = 0; i < 4; ++i) {
            final int shifted = n >>> (i << 3);
            array[i] = new byte[] {(byte) shifted};
        }
        return array;
    }
}
