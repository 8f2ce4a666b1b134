/*
 * Wraps an encrypted byte stream and decrypts it lazily in 16-byte blocks, using round keys
 * expanded from the key by AesTables and that class's lookup tables. fill reads one block,
 * decrypts it into buffer and reads one byte ahead so it can tell whether that block is the last
 * one. All of read, skip and available take their plaintext from buffer through fill. On the last
 * block, the final decrypted byte gives the number of trailing bytes to drop. Marking is not
 * supported.
 */
package app;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DecryptingInputStream extends FilterInputStream {
    private static final byte[] SBOX = AesTables.SBOX;

    /**
     * block holds the ciphertext of the current block and buffer its plaintext; bufferPos starting
     * at 16 makes the first fill read a block.
     */
    private final byte[] block = new byte[16];
    private final byte[] buffer = new byte[16];
    private int bufferLimit = 16;
    private int bufferPos = 16;
    /**
     * Inverted permutation rows: decryptBlock takes byte r of new state word c from state word
     * inverseKeyBytes[r][c].
     */
    private final byte[][] inverseKeyBytes;
    /**
     * Integer.MAX_VALUE means no look-ahead byte has been read yet; after that this holds the
     * first byte of the next block, or -1 at end of input.
     */
    private int nextByte = Integer.MAX_VALUE;
    /**
     * The four 32-bit words of the block being decrypted, reused across blocks.
     */
    private final int[] state = new int[4];

    // ===============================================================
    // Constructors

    /**
     * Construct an instance of this input stream, given an underlying encrypted stream.
     * Each row of {@code inverseKeys} is a permutation that is inverted on construction.
     */
    public DecryptingInputStream(InputStream in, int rounds, byte[] key, byte[][] inverseKeys) {
        super(in);
        this.rounds = rounds;
        this.roundKeys = AesTables.expandKey(key, rounds);
        this.inverseKeyBytes = invert(inverseKeys);
    }

    /**
     * Builds the inverse of each row: if row i maps j to v, the result maps v back to j, so row
     * {2,0,1} becomes {1,2,0}. Entries are used as indexes, so each row must hold every index from
     * 0 to length-1 exactly once; a negative or too-large entry throws
     * ArrayIndexOutOfBoundsException.
     */
    private static byte[][] invert(byte[][] inverseKeys) {
        byte[][] inverse = new byte[inverseKeys.length][];
        for (int i = 0; i < inverseKeys.length; i++) {
            byte[] keysRow = new byte[inverseKeys[i].length];
            inverse[i] = keysRow;
            for (int j = 0; j < inverseKeys[i].length; j++) {
                keysRow[inverseKeys[i][j]] = (byte) j;
            }
        }
        return inverse;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read() throws IOException {
        // fill decrypts a new block only when the buffer is used up, so most calls just return the
        // next buffered byte, masked to the range 0..255.
        fill();
        if (bufferPos >= bufferLimit) {
            return -1; // end of stream
        } else {
            byte[] buf = buffer;
            int pos = bufferPos;
            bufferPos = pos + 1;
            return buf[pos] & 0xff;
        }
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int read(byte[] b, int off, int len) throws IOException {
        // Copies one byte at a time through fill, so a single request can span several blocks; at
        // end of input it returns -1 if nothing was copied, otherwise i - off, the count copied so
        // far.
        for (int i = off; i < off + len; i++) {
            fill();
            if (bufferPos >= bufferLimit) {
                // end of stream
                if (i == off) {
                    return -1;
                } else {
                    return len - (off + len - i);
                }
            } else {
                byte[] buf = buffer;
                int pos = bufferPos;
                bufferPos = pos + 1;
                b[i] = buf[pos];
            }
        }
        return len;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final void close() throws IOException {
        super.close();
    }

    @Override // java.io.InputStream
    public final synchronized void mark(int readlimit) {
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final boolean markSupported() {
        return false;
    }

    @Override // java.io.InputStream
    public final synchronized void reset() throws IOException {
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final long skip(long n) throws IOException {
        // Skips by reading single bytes, so skipped blocks are still decrypted; the loop stops
        // early at end of input and returns 0 when n is 0 or negative.
        long skipped = 0;
        while (skipped < n) {
            if (read() == -1) {
                break;
            }
            skipped++;
        }
        return skipped;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public final int available() throws IOException {
        // Decrypts a block first if the buffer is empty, so the result counts plaintext bytes left
        // in the current block, not bytes waiting in the wrapped stream.
        fill();
        return bufferLimit - bufferPos;
    }

    /**
     * Total rounds including the final S-box round; decryptBlock reads 4 * (rounds + 1) words of
     * roundKeys, for example 44 when rounds is 10.
     */
    private final int rounds;
    private final int[] roundKeys;
    private static final int[] TABLE_0 = AesTables.TABLE_0;
    private static final int[] TABLE_1 = AesTables.TABLE_1;
    private static final int[] TABLE_2 = AesTables.TABLE_2;
    private static final int[] TABLE_3 = AesTables.TABLE_3;

    private int fill() throws IOException {
        // Primes the look-ahead byte on the first call only.
        if (nextByte == Integer.MAX_VALUE) {
            nextByte = in.read();
        }
        // A block is fetched only once all 16 buffered bytes are used; after a padded last block
        // bufferPos stops at bufferLimit, so later calls read nothing more.
        if (bufferPos == 16) {
            block[0] = (byte) nextByte;
            // The look-ahead byte is this block's first byte, so -1 here means input ended where a
            // block was expected; even an empty input throws rather than reporting end of stream.
            if (nextByte < 0) {
                throw new IllegalStateException("unexpected block size");
            }

            int pos = 1;
            // InputStream.read may return fewer bytes than asked, so the loop keeps reading until
            // 16 bytes are in or the input ends, and a partial block throws.
            do {
                int count = in.read(block, pos, 16 - pos);
                if (count <= 0) {
                    break;
                }
                pos += count;
            } while (pos < 16);
            if (pos < 16) {
                throw new IllegalStateException("unexpected block size");
            }

            // get a new 16 bytes block and decrypt it into the buffer.
            decryptBlock(block, buffer);

            // look ahead one byte; at EOF nextByte is -1 and the last block's padding is dropped.
            nextByte = in.read();
            bufferPos = 0;
            // Example: if no byte follows and the last decrypted byte is 4, bufferLimit becomes 12
            // and the last four bytes are never returned, while any block with more input after it
            // keeps all 16.
            bufferLimit = nextByte >= 0 ? 16 : 16 - (buffer[15] & 0xff);
        }
        return bufferLimit;
    }

    private void decryptBlock(byte[] input, byte[] output) {
        int[] s = this.state;
        // Packs the bytes big-endian into four words and XORs in the first four key words;
        // input[0] needs no mask because << 24 shifts its sign bits out.
        s[0] = (input[3] & 0xff) | (input[0] << 24) | ((input[1] & 0xff) << 16) | ((input[2] & 0xff) << 8);
        int[] keys = this.roundKeys;
        s[0] = s[0] ^ keys[0];
        s[1] = ((input[6] & 0xff) << 8) | (input[4] << 24) | ((input[5] & 0xff) << 16) | (input[7] & 0xff);
        s[1] = s[1] ^ keys[1];
        s[2] = ((input[10] & 0xff) << 8) | (input[8] << 24) | ((input[9] & 0xff) << 16) | (input[11] & 0xff);
        s[2] = s[2] ^ keys[2];
        s[3] = (input[12] << 24) | ((input[13] & 0xff) << 16) | ((input[14] & 0xff) << 8) | (input[15] & 0xff);
        s[3] = s[3] ^ keys[3];
        int round = 1;
        int keyIndex = 4;
        // Runs rounds - 1 table rounds: word c takes byte r of state word p[r][c] through TABLE_r,
        // XORed with the next four key words.
        while (round < this.rounds) {
            byte[][] p = this.inverseKeyBytes;
            // all four words are computed from the previous state before it is overwritten
            int t0 = TABLE_0[s[p[0][0]] >>> 24] ^ TABLE_1[(s[p[1][0]] >>> 16) & 255] ^ TABLE_2[(s[p[2][0]] >>> 8) & 255]
                    ^ TABLE_3[s[p[3][0]] & 255] ^ keys[keyIndex];
            int t1 = TABLE_0[s[p[0][1]] >>> 24] ^ TABLE_1[(s[p[1][1]] >>> 16) & 255] ^ TABLE_2[(s[p[2][1]] >>> 8) & 255]
                    ^ TABLE_3[s[p[3][1]] & 255] ^ keys[keyIndex + 1];
            int t2 = TABLE_0[s[p[0][2]] >>> 24] ^ TABLE_1[(s[p[1][2]] >>> 16) & 255] ^ TABLE_2[(s[p[2][2]] >>> 8) & 255]
                    ^ TABLE_3[s[p[3][2]] & 255] ^ keys[keyIndex + 2];
            int t3 = TABLE_0[s[p[0][3]] >>> 24] ^ TABLE_1[(s[p[1][3]] >>> 16) & 255] ^ TABLE_2[(s[p[2][3]] >>> 8) & 255]
                    ^ TABLE_3[s[p[3][3]] & 255] ^ keys[keyIndex + 3];
            s[0] = t0;
            s[1] = t1;
            s[2] = t2;
            s[3] = t3;
            round++;
            keyIndex += 4;
        }

        // The final round uses SBOX instead of the tables and XORs the key word bytes in directly;
        // the byte cast keeps only the low 8 bits, so the shifted key values need no mask.
        int k0 = this.roundKeys[keyIndex];
        output[0] = (byte)  (SBOX[this.state[this.inverseKeyBytes[0][0]] >>> 24] ^ k0 >>> 24);
        output[1] = (byte)  (SBOX[(this.state[this.inverseKeyBytes[1][0]] >>> 16) & 255] ^ k0 >>> 16);
        output[2] = (byte)  (SBOX[(this.state[this.inverseKeyBytes[2][0]] >>> 8) & 255] ^ k0 >>> 8);
        output[3] = (byte)  (SBOX[this.state[this.inverseKeyBytes[3][0]] & 255] ^ k0);

        int k1 = this.roundKeys[keyIndex + 1];
        output[4] = (byte)  (SBOX[this.state[this.inverseKeyBytes[0][1]] >>> 24] ^ k1 >>> 24);
        output[5] = (byte)  (SBOX[(this.state[this.inverseKeyBytes[1][1]] >>> 16) & 255] ^ k1 >>> 16);
        output[6] = (byte)  (SBOX[(this.state[this.inverseKeyBytes[2][1]] >>> 8) & 255] ^ k1 >>> 8);
        output[7] = (byte)  (SBOX[this.state[this.inverseKeyBytes[3][1]] & 255] ^ k1);

        int k2 = this.roundKeys[keyIndex + 2];
        output[8] = (byte)  (SBOX[this.state[this.inverseKeyBytes[0][2]] >>> 24] ^ k2 >>> 24);
        output[9] = (byte)  (SBOX[(this.state[this.inverseKeyBytes[1][2]] >>> 16) & 255] ^ k2 >>> 16);
        output[10] = (byte)  (SBOX[(this.state[this.inverseKeyBytes[2][2]] >>> 8) & 255] ^ k2 >>> 8);
        output[11] = (byte)  (SBOX[this.state[this.inverseKeyBytes[3][2]] & 255] ^ k2);

        int k3 = this.roundKeys[keyIndex + 3];
        output[12] = (byte)  (SBOX[this.state[this.inverseKeyBytes[0][3]] >>> 24] ^ k3 >>> 24);
        output[13] = (byte)  (SBOX[(this.state[this.inverseKeyBytes[1][3]] >>> 16) & 255] ^ k3 >>> 16);
        output[14] = (byte)  (SBOX[(this.state[this.inverseKeyBytes[2][3]] >>> 8) & 255] ^ k3 >>> 8);
        output[15] = (byte) (SBOX[this.state[this.inverseKeyBytes[3][3]] & 255] ^ k3);
    }
}
