package o

import java.io.Closeable
import java.io.IOException

/**
 * Callers must close this. Both close and read may throw IOException.
 */
interface RumMonitorHandle : Closeable {

    @Throws(IOException::class)
    override fun close()

    @Throws(IOException::class)
    fun read(strategy: ReadBuffer, timeoutMs: Long): Long

    fun timeout(): Identity
}
