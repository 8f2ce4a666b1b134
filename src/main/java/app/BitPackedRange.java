/*
 * Emits a slice of a shared byte array, given by start and count, into a BitWriter as 8-bit values
 * with length headers in front, and links to the previous token through the superclass.
 */
package app;

final class BitPackedRange extends OutputToken {
  private final short count;
  private final short start;

  BitPackedRange(OutputToken previous, int start, int count) {
    super(previous);
    this.start = (short)start;
    this.count = (short)count;
  }

  @Override
  public final void appendTo(BitWriter bits, byte[] bytes) {
    int i = 0;

    while(i < this.count) {
      // Перед первым байтом (и перед 32-м при длине до 62) пишется заголовок с длиной.
      if (i == 0 || i == 31 && this.count <= 62) {
        // Example: count 40 writes 31 and 31 before byte 0, then 31 and 9 before byte 31; count
        // 100 writes 31 and then 69 in 16 bits, once.
        bits.writeBits(31, 5);
        short byteCount = this.count;
        if (byteCount > 62) {
          bits.writeBits(byteCount - 31, 16);
        } else if (i == 0) {
          bits.writeBits(Math.min(this.count, 31), 5);
        } else {
          bits.writeBits(this.count - 31, 5);
        }
      }

      bits.writeBits(bytes[this.start + i], 8);
      ++i;
    }

  }

  @Override
  public final String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append('<');
    builder.append(this.start);
    builder.append("::");
    // The end index is inclusive, so start 10 with count 3 prints <10::12>.
    builder.append(this.start + this.count - 1);
    builder.append('>');
    return builder.toString();
  }
}
