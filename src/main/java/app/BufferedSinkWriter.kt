/*
 * Buffers outgoing bytes in a ByteQueue and forwards them to a DownstreamSink, so many small
 * writes reach the sink as fewer, larger writes. Each typed write first checks that the writer is
 * still open, then appends to the queue, then calls emitCompleteSegments, which passes on only the
 * bytes the queue counts as complete segments and keeps the partial tail buffered. emit pushes the
 * whole queue without flushing, flush pushes it and flushes the sink, and close pushes any
 * remainder before closing the sink.
 */
package app

import java.nio.ByteBuffer

import okio.ByteString

class BufferedSinkWriter(private var sink: DownstreamSink) : SinkWriter {
    /**
     * Also returned by buffer(), so callers can write into it directly; such bytes reach the sink
     * only on a later emit, emitCompleteSegments, flush or close.
     */
    @JvmField val byteQueue: ByteQueue = ByteQueue()
    /**
     * Set by close and never cleared; from then on each check(!closed) guard throws
     * IllegalStateException with the message "closed".
     */
    private var closed = false

    override fun buffer(): ByteQueue = byteQueue

    override fun write(source: ByteBuffer): Int {
        check(!closed) {
            "closed".toString()
        }
        // The count comes from the queue's own write and is returned even if fewer bytes are then
        // passed downstream.
        val result = byteQueue.write(source)
        emitCompleteSegments()
        return result
    }

    override fun isOpen(): Boolean = !closed

    override fun write(source: ByteQueue, byteCount: Long) {
        check(!closed) {
            "closed".toString()
        }
        byteQueue.write(source, byteCount)
        emitCompleteSegments()
    }

    override fun write(byteString: ByteString): SinkWriter {
        check(!closed) {
            "closed".toString()
        }
        byteString.read(byteQueue, 0, byteString.size)
        return emitCompleteSegments()
    }

    override fun write(string: String): SinkWriter {
        check(!closed) {
            "closed".toString()
        }
        byteQueue.write(string, 0, string.length)
        return emitCompleteSegments()
    }

    override fun write(source: ByteArray): SinkWriter {
        check(!closed) {
            "closed".toString()
        }
        byteQueue.write(source, 0, source.size)
        return emitCompleteSegments()
    }

    override fun write(source: ByteArray, offset: Int, byteCount: Int): SinkWriter {
        check(!closed) {
            "closed".toString()
        }
        byteQueue.write(source, offset, byteCount)
        return emitCompleteSegments()
    }

    /**
     * Pulls up to 8192 bytes per read into the queue until the source returns -1, emitting
     * complete segments after each chunk, and returns the running total; a source that is empty at
     * once yields 0.
     */
    override fun writeAll(source: ByteSource): Long {
        var totalBytesRead = 0L
        while (true) {
            val readCount = source.read(byteQueue, 8192L)
            if (readCount == -1L) return totalBytesRead
            totalBytesRead += readCount
            emitCompleteSegments()
        }
    }

    override fun writeByte(b: Int): SinkWriter {
        check(!closed) {
            "closed".toString()
        }
        byteQueue.writeByte(b)
        return emitCompleteSegments()
    }

    override fun writeShort(i: Int): SinkWriter {
        check(!closed) {
            "closed".toString()
        }
        byteQueue.writeShort(i)
        return emitCompleteSegments()
    }

    override fun writeInt(i: Int): SinkWriter {
        check(!closed) {
            "closed".toString()
        }
        byteQueue.writeInt(i)
        return emitCompleteSegments()
    }

    /**
     * Writes the int returned by mapCodePoint through writeInt, not the code point itself.
     */
    fun writeCodePoint(codePoint: Int): SinkWriter {
        check(!closed) {
            "closed".toString()
        }
        byteQueue.writeInt(mapCodePoint(codePoint))
        return emitCompleteSegments()
    }

    override fun writeLong(longValue: Long): SinkWriter {
        check(!closed) {
            "closed".toString()
        }
        byteQueue.writeLong(longValue)
        return emitCompleteSegments()
    }

    override fun writeLongLe(longValue: Long): SinkWriter {
        check(!closed) {
            "closed".toString()
        }
        byteQueue.writeLongLe(longValue)
        return emitCompleteSegments()
    }

    override fun emitCompleteSegments(): SinkWriter {
        check(!closed) { "closed".toString() }
        // Zero means nothing has filled a whole segment yet, so the sink is not called at all.
        val emitByteCount = byteQueue.completeSegmentByteCount()
        if (emitByteCount > 0L) sink.write(byteQueue, emitByteCount)
        return this
    }

    /**
     * Hands over every buffered byte, partial segments included, but does not flush the sink.
     */
    override fun emit(): SinkWriter {
        check(!closed) { "closed".toString() }
        val emitByteCount = byteQueue.size
        if (emitByteCount > 0L) sink.write(byteQueue, emitByteCount)
        return this
    }

    override fun flush() {
        check(!closed) { "closed".toString() }
        if (byteQueue.size > 0L) {
            sink.write(byteQueue, byteQueue.size)
        }
        sink.flush()
    }

    override fun close() {
        // Repeated calls return at once, because closed is set even when writing or closing threw.
        if (closed) return

        // Emit buffered data to the underlying sink. If this fails, we still need
        // to close the sink; otherwise we risk leaking resources.
        var thrown: Throwable? = null
        try {
            if (byteQueue.size > 0L) {
                sink.write(byteQueue, byteQueue.size)
            }
        } catch (e: Throwable) {
            thrown = e
        }

        try {
            sink.close()
        } catch (e: Throwable) {
            // The exception from the write step takes precedence; a later failure from sink.close
            // is then dropped.
            if ( thrown == null) thrown = e
        }

        closed = true

        if (thrown != null) throw thrown
    }

    /**
     * No timeout of its own; the sink's policy is returned as is.
     */
    override fun timeout(): TimeoutPolicy = sink.timeout()

    override fun toString() = "buffer($sink)"

}
