/*
 * Wraps an InputStream in a pooled buffered stream marked at its start, so the same data can be
 * rewound and read again; StreamFactory creates one wrapper per input, and all of them share its
 * ArrayPool.
 */
package o;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;

public final class RecyclableStreamWrapper implements Rewinder {
    public final RecyclableBufferedInputStream stream;

    public final static class StreamFactory implements Rewinder.Factory {
        private final ArrayPool arrayPool;

        @Override
        public final Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @Override
        public final Rewinder build(Object obj) {
            // The object must be an InputStream, or the cast throws ClassCastException.
            return new RecyclableStreamWrapper((InputStream) obj, this.arrayPool);
        }

        public StreamFactory(ArrayPool arrayPool) {
            this.arrayPool = arrayPool;
        }
    }

    @Override
    public final void cleanup() {
        this.stream.AudioAttributesCompatParcelizer();
    }

    @Override
    public final Object rewindAndGet() throws IOException {
        // Returns to the mark set in the constructor, so each caller starts from the first byte.
        this.stream.reset();
        return this.stream;
    }

    public RecyclableStreamWrapper(InputStream inputStream, ArrayPool arrayPool) {
        this.stream = new RecyclableBufferedInputStream(inputStream, arrayPool);
        // Up to 5 MiB can be read and still rewound.
        this.stream.mark(5242880);
    }
}
