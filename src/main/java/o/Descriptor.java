/*
 * Base for tagged binary descriptors. parse stores the tag and reads a variable-length body size,
 * then lets the subclass parse a slice bounded to that size and finally moves the buffer past the
 * body.
 */
package o;

import java.io.IOException;
import java.nio.ByteBuffer;

@DescriptorTag(tag = 0)
public abstract class Descriptor {
    int tag;
    int sizeOfInstance;
    int sizeLength;

    public final void parse(int tag, ByteBuffer bb) throws IOException {
        this.tag = tag;
        int i = bb.get();
        // Java bytes are signed, so adding 256 maps them into 0..255 before the high bit is
        // tested.
        if (i < 0) {
            i += 256;
        }
        sizeOfInstance = i & 127;
        int sizeLength = 1;
        // the size is stored in 7-bit groups; a set high bit means another byte follows
        while (i >>> 7 == 1) {
            i = bb.get();
            if (i < 0) {
                i += 256;
            }
            sizeLength += 1;
            // For bytes 0x81 0x05, the first gives 1 with the high bit set and the second makes (1
            // << 7) | 5 = 133, with sizeLength 2.
            sizeOfInstance = (sizeOfInstance << 7) | (i & 127);
        }
        this.sizeLength = sizeLength;
        ByteBuffer detailSlice = bb.slice();
        detailSlice.limit(sizeOfInstance);
        parseBody(detailSlice);
        // The position advances by the declared size whatever parseBody consumed, because
        // parseBody read only through the slice.
        bb.position(bb.position() + sizeOfInstance);

    }

    public abstract void parseBody(ByteBuffer bb) throws IOException;

    @Override
    public String toString() {
        return "BaseDescriptor" +
               "{tag=" + tag +
               ", sizeOfInstance=" + sizeOfInstance +
               '}';
    }
}
