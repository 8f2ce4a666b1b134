/*
 * An okio Sink that consumes and drops every byte written to it; flush and close do nothing, and
 * it never times out.
 */
package app
import okio.Buffer
import okio.Sink
import okio.Timeout

import java.io.EOFException

class DiscardingSink : Sink {
    @Throws(EOFException::class)
    override fun write(source: Buffer, byteCount: Long) {
        source.skip(byteCount)
    }

    override fun flush() {}
    override fun timeout(): Timeout {
        return Timeout.NONE
    }

    override fun close() {}
}
