/*
 * Forwards reads, skip and close to the wrapped stream, while available() returns a fixed count
 * that drops to 0 once any read overload gets -1 back.
 */
package o

import java.io.InputStream

// Reports a large available() count until the delegate reaches the end of the stream.
internal class LimitedInputStream(private val delegate: InputStream) : InputStream() {
    /**
     * Starts at 1,073,741,824; skip() never resets it, so only a read that returns -1 sets it to
     * 0.
     */
    private var limit: Int = 1024 * 1024 * 1024

    override fun read(): Int {
        val read = delegate.read()
        if (read == -1) {
            limit = 0
        }
        return read
    }

    override fun read(b: ByteArray?): Int {
        val read = delegate.read(b)
        if (read == -1) {
            limit = 0
        }
        return read
    }

    override fun read(b: ByteArray?, off: Int, len: Int): Int {
        val read = delegate.read(b, off, len)
        if (read == -1) {
            limit = 0
        }
        return read
    }

    override fun skip(n: Long): Long {
        return delegate.skip(n)
    }

    override fun available(): Int {
        return limit
    }

    override fun close() {
        delegate.close()
    }
}
