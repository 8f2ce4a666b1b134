/*
 * Reads bit fields of any width, high bits of each byte first, from a ByteBuffer, counting bits
 * from the buffer's position at construction and advancing that position as bits are used.
 */
package o;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class BitReader {
    ByteBuffer buffer;
    int bitPosition;
    private int startPosition;

    public BitReader(ByteBuffer buffer) {
        this.buffer = buffer;
        this.startPosition = buffer.position();
    }

    public final int readBits(int count) {
        int firstByte;
        int firstByte2 = this.buffer.get(this.startPosition + (this.bitPosition / 8));
        if (firstByte2 < 0) {
            firstByte2 += 256;
        }
        int bitOffsetInFirstByte = this.bitPosition % 8;
        int bitsInFirstByte = 8 - bitOffsetInFirstByte;
        // If the field fits in the current byte, e.g. byte 0xB4, bitPosition 2, count 3:
        // (180<<2)&255 = 208, then 208>>(2+3) = 6, the bits 110.
        if (count <= bitsInFirstByte) {
            int value = (firstByte2 << bitOffsetInFirstByte) & 255;
            firstByte = value >> (bitOffsetInFirstByte + (bitsInFirstByte - count));
            this.bitPosition += count;
        } else {
            int count2 = count - bitsInFirstByte;
            // Otherwise it reads the rest of this byte, then recurses for the remaining bits and
            // places the first part above them.
            int firstByte3 = readBits(bitsInFirstByte);
            int firstByte4 = readBits(count2);
            firstByte = (firstByte3 << count2) + firstByte4;
        }
        ((Buffer) this.buffer).position(this.startPosition + ((int) Math.ceil(((double) this.bitPosition) / 8.0d)));
        return firstByte;
    }
}
