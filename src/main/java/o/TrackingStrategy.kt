/*
 * Compresses bytes written to it with the given Deflater and writes the compressed output into the
 * buffer of the wrapped BufferingSink. write feeds each source segment to the deflater and drains
 * the output with deflate before consuming the next one. flush forces a sync flush so that the
 * data written so far can be decoded downstream. close finishes the stream, ends the deflater and
 * closes the wrapped sink.
 */
package o

import java.io.IOException
import java.util.zip.Deflater

class TrackingStrategy(private val level: BufferingSink, internal val deflater: Deflater) : TelemetryEventHandler {
    private var closed = false

    constructor(handler: TelemetryEventHandler, deflater: Deflater)
            : this(DefaultBufferingSink(handler), deflater)

    @Throws(IOException::class)
    override fun write(strategy: ViewTrackingStrategy, byteCount: Long) {
        strategy.size.checkOffsetAndCount(0L, byteCount)

        var remaining = byteCount
        while (remaining > 0) {
            val head = strategy.head!!
            // This takes no more than what is left in the current head segment, so with pos 100,
            // limit 8192 and 500 bytes remaining, 500 are copied.
            val toCopy = minOf(remaining, (head.limit - head.pos).toLong()).toInt()

            deflater.setInput(head.data, head.pos, toCopy)
            // deflate returns only once the deflater needs input, so the segment's bytes have been
            // consumed before pos is advanced and the segment is recycled.
            deflate(false)

            strategy.size -= toCopy.toLong()
            head.pos += toCopy
            if (head.pos == head.limit) {
                strategy.head = head.pop()
                SegmentRecycler.recycle(head)
            }
            remaining -= toCopy.toLong()
        }
    }

    @Throws(IOException::class)
    internal fun deflate(syncFlush: Boolean) {
        val buffer = level.buffer()

        while (true) {
            // The output goes into the tail segment, and 8192 minus its limit is the free room
            // that deflate may fill.
            val s = buffer.writableSegment(1)
            val deflated = if (syncFlush) {
                deflater.deflate(s.data, s.limit,
                    8192 - s.limit, Deflater.SYNC_FLUSH)
            } else {
                deflater.deflate(s.data, s.limit,
                    8192 - s.limit)
            }

            if (deflated > 0) {
                s.limit += deflated
                buffer.size += deflated.toLong()
                level.emitCompleteSegments()
            } else if (deflater.needsInput()) {
                if (s.pos == s.limit) {
                    buffer.head = s.pop()
                    SegmentRecycler.recycle(s)
                }
                return
            }
        }
    }

    @Throws(IOException::class)
    override fun flush() {
        deflate(true)
        level.flush()
    }

    @Throws(IOException::class)
    override fun close() {
        if (closed) return

        // Each step runs even if an earlier one failed, and only the first failure is rethrown,
        // after closed is set.
        var thrown: Throwable? = null
        try {
            deflater.finish()
            deflate(false)
        } catch (e: Throwable) { thrown = e }
        try {
            deflater.end()
        } catch (e: Throwable) { if (thrown == null) thrown = e }
        try {
            level.close()
        } catch (e: Throwable) { if (thrown == null) thrown = e }
        closed = true

        if (thrown != null) throw thrown
    }

    override fun timeout() = level.timeout()

    override fun toString() = "DeflaterSink($level)"
}
