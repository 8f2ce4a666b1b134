/*
 * Wraps one MediaCodec output buffer so callers can read its bytes, timestamp, size and key-frame
 * flag until they close it, and supplies a comparator ranking integers by closeness to a target.
 * Closing returns the buffer index to the codec and settles closeFuture.
 */
package o;

import android.media.MediaCodec;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class CodecOutputs implements CodecSupport {
    public static final class EncodedOutput implements CodecOutputData {
        private final MediaCodec codec;
        /**
         * Set on the first close so the buffer index is released to the codec at most once.
         */
        private final AtomicBoolean released;
        public final CompletionFuture<Void> closeFuture;
        private final CallbackToFutureAdapter.Completer<Void> completer;
        private final MediaCodec.BufferInfo info;
        private final ByteBuffer buffer;
        private final int index;

        public EncodedOutput(MediaCodec codec, int index, MediaCodec.BufferInfo info) throws MediaCodec.CodecException {
            this.released = new AtomicBoolean(false);
            this.codec = codec;
            this.index = index;
            this.buffer = codec.getOutputBuffer(index);
            this.info = info;
            AtomicReference atomic = new AtomicReference();
            // the resolver stores the future's completer in the reference
            this.closeFuture = CallbackToFutureAdapter.getFuture(new CompleterReferenceResolver(atomic));
            // getFuture runs the resolver before returning, so the completer is already stored
            // here and closeFuture can be settled from close.
            CallbackToFutureAdapter.Completer<Void> captured = (CallbackToFutureAdapter.Completer<Void>) atomic.get();
            this.completer = captured;
        }

        @Override
        public final MediaCodec.BufferInfo bufferInfo() {
            return this.info;
        }

        @Override
        public final void close() {
            // Repeated or concurrent calls see true and do nothing, so closeFuture is settled
            // exactly once.
            if (!this.released.getAndSet(true)) {
                try {
                    this.codec.releaseOutputBuffer(this.index, false);
                } catch (IllegalStateException e) {
                    // If the codec rejects the release, closeFuture fails with that exception
                    // instead of completing normally.
                    this.completer.setException(e);
                    return;
                }
                this.completer.set(null);
            }
        }

        @Override
        public final ByteBuffer byteBuffer() {
            if (this.released.get()) {
                throw new IllegalStateException("encoded data is closed.");
            }
            ByteBuffer data = this.buffer;
            ((Buffer) data).position(this.info.offset);
            ((Buffer) data).limit(this.info.offset + this.info.size);
            return data;
        }

        @Override
        public final long presentationTimeUs() {
            return this.info.presentationTimeUs;
        }

        @Override
        public final long size() {
            return (long) this.info.size;
        }

        // flag 1 marks a key frame
        @Override
        public final boolean isKeyFrame() {
            return (this.info.flags & 1) != 0;
        }
    }

    // Orders integers by their distance to the target; equally distant values are ordered by value.
    public static final class DistanceComparator implements Comparator {
        public final int target;

        public DistanceComparator(int target) {
            this.target = target;
        }

        @Override
        public final int compare(Object o1, Object o2) {
            int i = this.target;
            Integer a = (Integer) o1;
            Integer b = (Integer) o2;
            int diff = Math.abs(a.intValue() - i) - Math.abs(b.intValue() - i);
            // With target 10, values 8 and 12 are both 2 away, so the signum of 8 minus 12 gives
            // -1 and 8 sorts first.
            return (int) (diff == 0 ? Math.signum(a.intValue() - b.intValue()) : Math.signum(diff));
        }
    }
}
