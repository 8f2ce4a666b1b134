/*
 * Reads a raw byte payload from a buffer and prints it as hex. Its size is derived from the base
 * descriptor's length fields.
 */
package o;

import java.io.IOException;
import java.nio.ByteBuffer;

// A descriptor that keeps its payload as raw bytes.
@FieldSpec(id = 19) public class ExtensionDescriptor extends BaseDescriptor {
    private byte[] bytes;

    @Override public final void readFrom(final ByteBuffer bb) throws IOException {
        // For example, baseLength 3 and extraLength 0 give 4 bytes. A total of zero or less leaves
        // bytes null and does not advance the buffer, so toString prints "null".
        int length = this.baseLength + 1 + this.extraLength;
        if (length > 0) {
            this.bytes = new byte[length];
            bb.get(this.bytes);
        }
    }

    @Override public String toString() {
        StringBuilder sb = new StringBuilder("ExtensionDescriptor");
        sb.append("{bytes=").append(this.bytes == null ? "null" : HexFormatter.toHex(this.bytes));
        sb.append('}');
        return sb.toString();
    }
}
