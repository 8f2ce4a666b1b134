package o;

final class BooleanByteWriter {

    /**
     * One byte per written value: 1 for true, 0 for false.
     */
    final byte[] data;

    private int position;

    BooleanByteWriter(final int bits) {
        this.data     = new byte[bits];
        this.position = 0;
    }

    /**
     * Writes count bytes from the current position; overrunning the array throws
     * ArrayIndexOutOfBoundsException.
     */
    final void fill(final boolean value, final int count) {
        for (int i = 0; i < count; ++i)
            this.data[this.position++] = (byte) (value ? 1 : 0);
    }
}
