/*
 * Reads a tag-6 descriptor whose only content is one unsigned byte, and compares descriptors by
 * that value.
 */
package o;

import java.io.IOException;
import java.nio.ByteBuffer;

@DescriptorTag(tag = 6)
public class SLConfigDescriptor extends BaseDescriptor {
    public int predefined;

    @Override
    public final void parse(ByteBuffer byteBuffer) throws IOException {
        // get returns a signed byte; adding 256 to negatives maps it to 0..255, e.g. -1 becomes
        // 255. It advances the buffer by one and throws if none remain.
        int read = byteBuffer.get();
        this.predefined = read < 0 ? read + 256 : read;
    }

    @Override
    public String toString() {
        return "SLConfigDescriptor" + "{predefined=" + this.predefined + '}';
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null) {
            return false;
        }
        // An exact class match is required, so a subclass is never equal to this class.
        if (getClass() != object.getClass()) {
            return false;
        }
        return this.predefined == ((SLConfigDescriptor) object).predefined;
    }

    @Override
    public int hashCode() {
        return this.predefined;
    }
}
