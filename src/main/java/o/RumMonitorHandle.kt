/*
 * Closeable source contract that reads into an okio Buffer given a timeoutMs argument and exposes
 * its Timeout.
 */
package o

import java.io.Closeable
import java.io.IOException
import okio.Buffer
import okio.Timeout

interface RumMonitorHandle : Closeable {

    @Throws(IOException::class)
    override fun close()

    @Throws(IOException::class)
    fun read(strategy: Buffer, timeoutMs: Long): Long

    fun timeout(): Timeout
}
